/*
 * Tests SearchImpl against the embedded OpenEJB DataSource on a PERSON table refilled with ids 1
 * to 10 before the class runs. It covers an unpaged search with a bind parameter and an order, a
 * paged search that returns one page plus the total count, and failures from bad SQL or an unknown
 * DataSource, both thrown as WAFSQLException.
 */
package kr.co.privirix.common.sql.search;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import kr.co.privirix.Hosts;
import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.WAFSQLException;

import org.junit.BeforeClass;
import org.junit.Test;

public class SearchTest {

	@BeforeClass
	public static void fill() throws Exception {
		Connection conn = Hosts.connect();
		Statement st = conn.createStatement();
		st.execute("CREATE TABLE IF NOT EXISTS PERSON (ID NUMBER(10), NAME VARCHAR2(20))");
		// Rows are deleted first because the in-memory database outlives each test class.
		st.execute("DELETE FROM PERSON");
		PreparedStatement insert = conn.prepareStatement("INSERT INTO PERSON VALUES (?, ?)");
		for (int i = 1; i <= 10; i++) {
			insert.setInt(1, i);
			insert.setString(2, "p" + i);
			insert.execute();
		}
		conn.close();
	}

	private Search search(String sql) {
		Search search = new SearchImpl();
		search.setDSName(Hosts.DS);
		search.setEnv(Hosts.jndiEnv());
		search.setStatement(sql);
		return search;
	}

	@Test
	public void wholeSearchHonoursOrder() throws Exception {
		Search search = search("SELECT ID, NAME FROM PERSON WHERE ID > ?");
		search.addParameter(2);
		search.setOrder("ID DESC");
		RowSet rows = search.execute();
		assertEquals(8, rows.size());
		assertEquals("p10", rows.getRow(0).get("NAME"));
		assertEquals(3, rows.getRow(7).getInt("ID"));
	}

	@Test
	public void pagedSearchGivesOnePageAndTotalCount() throws Exception {
		Search search = search("SELECT ID, NAME FROM PERSON");
		search.setOrder("ID");
		// With range 3 and page 2, the rows are ids 4 to 6: the page starts at (2 - 1) * 3 + 1 =
		// 4, while getTotalCount still reports all 10 rows.
		search.setRange(3);
		search.setPageNo(2);
		RowSet rows = search.execute();
		assertEquals(3, rows.size());
		assertEquals(4, rows.getRow(0).getInt("ID"));
		assertEquals(6, rows.getRow(2).getInt("ID"));
		assertEquals(10, search.getTotalCount());
	}

	@Test
	public void badSqlAndUnknownDataSourceFail() {
		Search search = search("SELECT NOPE FROM PERSON");
		try {
			search.execute();
			fail();
		} catch (WAFSQLException e) {
			assertEquals("SELECT NOPE FROM PERSON", e.getStatement());
		}
		search = search("SELECT ID FROM PERSON");
		search.setDSName("java:openejb/Resource/none");
		try {
			search.execute();
			fail();
		} catch (WAFSQLException e) {
			// The message names the JNDI resource that was not found.
			assertTrue(e.getMessage(), e.getMessage().indexOf("Resource/none") >= 0);
		}
	}
}
