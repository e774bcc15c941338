/*
 * Checks that an ACL permits a resource only for permissions added to its entry, that a new
 * Permission with the same name as a shared constant is not accepted, and that removing the entry
 * revokes every permission.
 */
package kr.co.privirix.common.security.acl;

import static org.junit.Assert.*;

import org.junit.Test;

public class ACLTest {

	@Test
	public void permitsOnlyGrantedSharedPermissions() {
		ACL acl = new ACL("admin");
		ACLEntry entry = new ACLEntry("/admin/list.do", Permission.READ);
		acl.addEntry(entry);
		assertTrue(acl.isPermit("/admin/list.do", Permission.READ));
		assertFalse(acl.isPermit("/admin/list.do", Permission.WRITE));
		assertFalse(acl.isPermit("/admin/list.do", new Permission("read")));
		assertFalse(acl.isPermit("/unknown.do", Permission.READ));

		entry.addPermission(Permission.WRITE);
		assertTrue(acl.isPermit("/admin/list.do", Permission.WRITE));

		acl.removeEntry(entry);
		assertFalse(acl.isPermit("/admin/list.do", Permission.READ));
		assertTrue(acl.entries().isEmpty());
	}
}
