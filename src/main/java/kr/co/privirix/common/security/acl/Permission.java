package kr.co.privirix.common.security.acl;

/**
* Access Control List Permission 클래스
*
*<pre>
*  ACL Entry별 사용자가 수행할 수 있는 권한정보.
*</pre>
*/
public class Permission {
	/**
	* 공통으로 주요권한이다.
	*/
	public static Permission READ = new Permission("read");
	/**
	 * Shared constants; isPermit matches them by equals, which compares hash codes.
	 */
	public static Permission WRITE = new Permission("write");
	
	/**
	* 실행권한.
	*/
	private String m_action;
	
	/**
	* 생성자
	*/
	public Permission(String action) {
		this.m_action = action;
	}
	
	/**
	* 객체정보 반환한다.
	*/
	public String getAction() {
		return m_action;
	}
	
	/**
	* 동일 객체 비교를 위하여 사용한다.
	*/
	public boolean equals(Object another) {
		if (!(another instanceof Permission))
			return false;
		
		// hashCode is not overridden, so two Permission objects only match when they are the same
		// instance; a new Permission("read") is not equal to READ.
		if (this.hashCode() == another.hashCode())
			return true;
		else
			return false;
	}
	
	/**
	* 객체정보를 출력한다.
	*/
	public String toString() {
		return new StringBuffer("{").append("Permission:")
		.append("action=")
		.append(m_action)
		.append("}")
		.toString();
	}
}
