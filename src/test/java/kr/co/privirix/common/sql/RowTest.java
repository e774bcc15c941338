/*
 * Tests the in-memory Row and RowSet types and RowSetUtility: typed getters by index or
 * case-insensitive name, lenient defaults for unknown or unparsable columns, the string and
 * printed forms of a row set, and sorting by a column.
 */
package kr.co.privirix.common.sql;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;

import kr.co.privirix.common.sql.util.RowSetUtility;

import org.junit.Test;

public class RowTest {

	private Row row(String name, String amount) {
		Row row = new RowImpl();
		row.addColumn("name", name);
		row.addColumn("amount", amount);
		return row;
	}

	@Test
	public void typedGettersByIndexAndName() {
		Row row = row("kim", "1234567");
		row.addColumn("flag", "TRUE");
		row.addColumn("made", Timestamp.valueOf("2004-01-01 16:54:00"), Types.TIMESTAMP);
		// A null value is stored with type Types.NULL whatever type is passed, as a later
		// assertion checks.
		row.addColumn("nothing", null, Types.VARCHAR);

		assertEquals("kim", row.get(0));
		assertEquals(1234567, row.getInt("Amount"));
		assertEquals(1234567L, row.getLong(1));
		assertEquals(1234567.0, row.getDouble("amount"), 0);
		assertEquals("1,234,567", row.getCurrency("amount"));
		assertEquals("-", row.getCurrency(0, "-"));
		// Text that does not parse as a number gives 0 from getInt.
		assertEquals(0, row.getInt("name"));
		assertTrue(row.getBoolean("flag"));
		assertEquals("2004/01/01", row.getDate("made", "yyyy/MM/dd"));
		assertTrue(row.isNull("nothing"));
		assertEquals(Types.NULL, row.getColumn("nothing").getType());
		assertEquals("", row.getDate("nothing", "yyyy"));

		// An unknown name returns a Column that reports null, so get gives "" and getInt gives 0
		// instead of throwing; only an index past the end throws.
		Column unknown = row.getColumn("unknown");
		assertTrue(unknown.isNull());
		assertEquals("", row.get("unknown"));
		assertEquals(0, row.getInt("unknown"));
		// Five columns were added; the unknown lookups above added none.
		assertEquals(5, row.size());
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void indexPastTheEndThrows() {
		row("kim", "1").get(2);
	}

	@Test
	public void rowSetAndItsStringForms() {
		RowSet rowset = new RowSetImpl();
		assertEquals("[RowSet: false]", rowset.toString());
		rowset.addRow(row("kim", "1"));
		rowset.addRow(row("lee", null));
		// EXTRA is added to row 1 only, yet getColumnSize reports 2, the first row's count rather
		// than row 1's three.
		rowset.addColumn(1, "extra", "x");

		assertEquals(2, rowset.getColumnSize());
		assertEquals("lee", rowset.getColumn(1, "NAME").get());
		assertEquals("x", rowset.getColumn(1, 2).get());
		// toString upper-cases column names, renders a null value as null and joins rows with
		// CRLF.
		assertEquals("ROWSET(0)={NAME=kim, AMOUNT=1}\r\nROWSET(1)={NAME=lee, AMOUNT=null, EXTRA=x}", rowset.toString());
		assertEquals("Column is null ", RowSetUtility.getColumn(null));
		assertEquals("RowSet is Null", RowSetUtility.getRowSet(null));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		RowSetUtility.printRowSet(rowset, new PrintStream(out, true));
		assertEquals("0 =>    NAME=kim AMOUNT=1 " + System.lineSeparator()
				+ "1 =>    NAME=lee AMOUNT=null EXTRA=x " + System.lineSeparator(), out.toString());

		out.reset();
		RowSetUtility.printRow(rowset.getRow(0), new PrintStream(out));
		assertEquals("    NAME=kim AMOUNT=1 ", out.toString());
	}

	@Test
	public void sortListAndValueObject() {
		RowSet rowset = new RowSetImpl();
		rowset.addRow(row("lee", "1"));
		rowset.addRow(row("Kim", "2"));
		rowset.addRow(row("park", "3"));
		rowset.addRow(row("lee", "4"));

		RowSet sorted = RowSetUtility.sortRowSet(rowset, "name");
		assertEquals(Arrays.asList(new String[] { "Kim", "lee", "lee", "park" }), RowSetUtility.toList(sorted, "NAME"));
		// The two lee rows keep their insertion order: the row with amount 4 is still third after
		// sorting.
		assertEquals("4", sorted.getRow(2).get("amount"));
		assertEquals("{NAME=Kim, AMOUNT=2}", RowSetUtility.getValueObject(sorted.getRow(0)).toString());
		// Null inputs give empty results instead of exceptions.
		assertEquals(0, RowSetUtility.getValueObject(null).size());
		assertEquals(0, RowSetUtility.toList(null, "name").size());
	}
}
