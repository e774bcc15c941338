package kr.co.privirix.common.security.acl;

import java.util.ArrayList;
import java.util.List;

/**
* Access Control List Entry 클래스
*
*<pre>
*  ACL안에 등록되어진 객체.
*</pre>
*/
public class ACLEntry {
	
	private String target = null;
	
	/**
	 * Duplicates are allowed and a null permission may be stored; contains uses Permission.equals.
	 */
	private List permissions = null;
	
	/**
	* 생성자
	*/
	public ACLEntry(String target, Permission permission) {
		this.permissions = new ArrayList();
		this.target = target;
		this.permissions.add(permission);
	}
	
	/**
	* entry의 target path정보를 반환한다.
	*/
	public String getTarget() {
		return this.target;
	}
	
	/**
	* entry의 permission 정보를 추가한다.
	*/
	public boolean addPermission(Permission permission) {
		// Always returns true because the list is an ArrayList.
		return this.permissions.add(permission);
	}
	
	/**
	* ACLEntry에 대한 실행 Permission이 있는지 검사한다.
	*/
	public boolean isPermit(Permission permission) {
		// Match depends on Permission.equals, which compares hash codes.
		return permissions.contains(permission);
	}
	
	/**
	* 객체정보를 출력한다.
	*/
	public String toString() {
		return new StringBuffer("ACLEntry{").append("target=")
		.append(target)
		.append(", ")
		.append("this.permissions=")
		.append(permissions)
		.append("}")
		.toString();
	}
}
