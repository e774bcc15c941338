package kr.co.privirix.common.security.acl;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
* Access Control List 클래스
*
*<pre>
*</pre>
*/
public class ACL {
	private String name = null;
	
	private Map entries = null;
	
	public ACL(String name) {
		this.name = name;
		this.entries = new Hashtable();
	}
	
	/**
	* ACLEntry 객체를 추가한다.
	*/
	public void addEntry(ACLEntry entry) {
		// Entries are keyed by target, so adding a second entry for the same target replaces the
		// first one.
		entries.put(entry.getTarget(), entry);
	}
	
	/**
	* ACLEntry 객체를 삭제한다.
	*/
	public void removeEntry(ACLEntry entry) {
		entries.remove(entry.getTarget());
	}
	
	/**
	* ACLEntry에 대한 실행 Permission이 있는지 검사한다.
	*/
	public boolean isPermit(String target, Permission permission) {
		// A target with no entry is always denied; there is no default permission.
		ACLEntry entry = (ACLEntry) entries.get(target);
		if (entry != null)
			return entry.isPermit(permission);
		else
			return false;
	}
	
	/**
	* ACL에 등록된 ACLEntry 객체 콜렉션을 반환한다.
	*/
	public Collection entries() {
		// Returns the live view of the map values, not a copy.
		return entries.values();
	}
	
	/**
	* ACL 이름을 반환한다.
	*/
	public String getName() {
		return name;
	}
}
