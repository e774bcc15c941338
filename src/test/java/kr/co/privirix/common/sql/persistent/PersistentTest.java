/*
 * Tests PersistentImpl, which runs a statement with positional parameters, and RowSetManager,
 * which turns result sets and callable outputs into rows, on an H2 in-memory database opened for
 * each test. Each test starts with five ITEM rows with ids 1 to 5; the database is dropped when
 * the connection closes afterwards, since no close delay is set.
 */
package kr.co.privirix.common.sql.persistent;

import static org.junit.Assert.*;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;

import kr.co.privirix.common.sql.Row;
import kr.co.privirix.common.sql.RowImpl;
import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.WAFSQLException;
import kr.co.privirix.common.sql.util.RowSetManager;
import kr.co.privirix.common.util.ValueObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PersistentTest {

	private Connection conn;

	@Before
	public void open() throws Exception {
		conn = DriverManager.getConnection("jdbc:h2:mem:persist;MODE=Oracle", "sa", "");
		Persistent p = new PersistentImpl(conn);
		p.setStatement("CREATE TABLE ITEM (ID NUMBER(10), NAME VARCHAR2(4000), MADE TIMESTAMP)");
		p.ddl();
		for (int i = 1; i <= 5; i++) {
			p.clear();
			p.setStatement("INSERT INTO ITEM VALUES (?, ?, ?)");
			p.addParameter(i);
			p.addParameter("item" + i);
			// i supplies the single day digit, so the pattern stays valid only while i is below
			// 10.
			p.addParameter(Timestamp.valueOf("2004-01-0" + i + " 10:00:00"));
			p.execute();
		}
	}

	@After
	public void close() throws Exception {
		conn.close();
	}

	@Test
	public void executeAndQuery() throws Exception {
		// A 1500-character name checks that a long string round-trips intact through the
		// VARCHAR2(4000) column.
		char[] longName = new char[1500];
		Arrays.fill(longName, 'x');
		Persistent p = new PersistentImpl(conn);
		p.setStatement("INSERT INTO ITEM VALUES (?, ?, ?)");
		p.addParameter(new Integer(6));
		p.addParameter(new String(longName));
		// A null parameter is stored as SQL NULL and read back by getObject as null.
		p.addParameter(null);
		p.execute();

		p.clear();
		p.setStatement("SELECT id, name, made FROM ITEM WHERE ID IN (?, ?) ORDER BY ID");
		p.addParameter(1);
		// An int and a numeric string both match ID values here, giving the rows with ids 1 and 6.
		p.addParameter("6");
		RowSet rows = p.query();
		assertEquals(2, rows.size());
		// Column names come back upper-cased, yet lookups by lower-case name still work.
		assertEquals("ID", rows.getRow(0).getColumns()[0].getName());
		assertEquals("1", rows.getRow(0).get("id"));
		assertEquals(Types.TIMESTAMP, rows.getRow(0).getColumn("MADE").getType());
		assertEquals("2004/01/01", rows.getRow(0).getDate("made", "yyyy/MM/dd"));
		assertEquals(new String(longName), rows.getRow(1).get("name"));
		assertNull(rows.getRow(1).getObject("made"));
		assertTrue(rows.getSuccess());
	}

	@Test
	public void badSqlCarriesStatementAndParameters() {
		Persistent p = new PersistentImpl(conn);
		p.setStatement("SELECT * FROM NO_SUCH_TABLE WHERE ID = ?");
		p.addParameter(1);
		try {
			p.query();
			fail();
		} catch (WAFSQLException e) {
			assertEquals("SELECT * FROM NO_SUCH_TABLE WHERE ID = ?", e.getStatement());
			// The exception carries the SQL text and the parameter list rendered as [1].
			assertEquals("[1]", e.getParameter());
			assertNotNull(e.getSQLState());
		}
		// DDL failures are reported through the same exception type, carrying the failing
		// statement.
		p.setStatement("CREATE TABLE");
		try {
			p.ddl();
			fail();
		} catch (WAFSQLException e) {
			assertEquals("CREATE TABLE", e.getStatement());
		}
	}

	@Test
	public void rowSetManagerFirstRowAndPages() throws Exception {
		// A scrollable result set is used. getRowSet(rs, 2, 2) returns ids 3 and 4 and
		// getRowSet(rs, 4, 2) nothing out of five rows, so the second argument is the page number
		// and the third the page size: page 4 would start at row 7.
		Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		RowSetManager manager = new RowSetManager();
		// getValueObject reads only the first row, with one entry per column, and an empty result
		// gives an empty object.
		ValueObject vo = manager.getValueObject(st.executeQuery("SELECT ID, NAME FROM ITEM ORDER BY ID"));
		assertEquals(2, vo.size());
		assertEquals("item1", vo.get("name"));
		assertEquals(0, manager.getValueObject(st.executeQuery("SELECT ID FROM ITEM WHERE 1 = 0")).size());

		RowSet page = manager.getRowSet(st.executeQuery("SELECT ID FROM ITEM ORDER BY ID"), 2, 2);
		assertEquals(2, page.size());
		assertEquals(3, page.getRow(0).getInt("ID"));
		assertEquals(4, page.getRow(1).getInt("ID"));
		assertEquals(0, manager.getRowSet(st.executeQuery("SELECT ID FROM ITEM"), 4, 2).size());
	}

	@Test
	public void callableOutParameterBecomesColumn() throws Exception {
		CallableStatement cs = conn.prepareCall("{? = call UPPER(?)}");
		cs.registerOutParameter(1, Types.VARCHAR);
		cs.setString(2, "abc");
		cs.execute();
		Row row = new RowImpl();
		// The column is named after the parameter index, so the OUT value is read back as "1".
		new RowSetManager().addColumn(row, cs, 1, Types.VARCHAR);
		assertEquals("ABC", row.get("1"));
	}
}
