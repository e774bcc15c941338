/*
 * Sets the lookup rules of ValueObject and TransferObject. By default keys are case-insensitive
 * and stored upper-cased. Typed getters fall back to a given default or to a fixed value when an
 * entry is missing or will not convert. Dates stored as strings are parsed when they are read.
 */
package kr.co.privirix.common.util;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ValueObjectTest {

	@Test
	public void typedGettersWithDefaultsAndCaseRules() {
		ValueObject vo = new ValueObject();
		vo.set("Name", "kim");
		vo.set("age", 30);
		vo.set("bad", "abc");
		assertEquals("kim", vo.get("NAME"));
		assertEquals(30, vo.getInt("Age"));
		assertEquals(7, vo.getInt("bad", 7));
		assertEquals(7L, vo.getLong("missing", 7L));
		assertEquals("none", vo.get("missing", "none"));
		vo.set("money", "1234567");
		assertEquals("1,234,567", vo.getCurrency("money"));
		assertEquals("-", vo.getCurrency("bad", "-"));
		// getKey returns the stored form of the key set as Name, upper-cased.
		assertEquals("NAME", vo.getKey(0));

		ValueObject cs = new ValueObject(true);
		cs.set("a", "x");
		assertEquals("x", cs.get("a"));
		// With the case-sensitive constructor, a key that does not match gives an empty string,
		// not null.
		assertEquals("", cs.get("A"));
	}

	@Test
	public void dateStoredAsStringIsParsed() throws Exception {
		ValueObject vo = new ValueObject();
		// The trailing .0 fraction, as Timestamp's string form writes it, still parses to the same
		// instant.
		vo.set("d", "2004-01-01 16:54:00.0");
		vo.set("empty", "");
		Date expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2004-01-01 16:54:00");
		assertEquals(expected, vo.getDate("d"));
		assertEquals("20040101", vo.getDate("d", "yyyyMMdd"));
		assertNull(vo.getDate("empty"));
		assertEquals("", vo.getDate("missing", "yyyyMMdd"));

		TransferObject to = new TransferObject();
		to.set("d", "2004-01-01 16:54:00.0");
		to.set("when", expected);
		to.set("bad", "not a date");
		assertEquals(expected, to.getDate("D"));
		// TransferObject stores a Date as a Timestamp and keeps its millisecond time.
		assertTrue(to.getObject("when") instanceof Timestamp);
		assertEquals(expected.getTime(), to.getDate("when").getTime());
		assertNull(to.getDate("bad"));
	}

	@Test
	public void removeCopyAdd() {
		ValueObject vo = new ValueObject();
		vo.set("a", "1");
		vo.set("b", "2");
		assertEquals("1", vo.remove("A"));
		// Removal uses the same case-insensitive match and returns the removed value, or null once
		// it is gone.
		assertNull(vo.remove("a"));
		assertEquals(1, vo.size());

		ValueObject copy = vo.copy();
		copy.set("b", "changed");
		// The copy is independent, so changing it leaves vo untouched.
		assertEquals("2", vo.get("b"));

		ValueObject other = new ValueObject();
		other.set("c", "3");
		vo.add(other);
		assertEquals("{B=2, C=3}", vo.toString());
	}

	@Test
	public void transferObjectMissingValues() {
		TransferObject to = new TransferObject();
		to.set("n", "12");
		to.set("x", "abc");
		assertEquals(12, to.getInt("N"));
		// TransferObject reports missing or non-numeric numbers as -1 and takes no default.
		assertEquals(-1, to.getInt("x"));
		assertEquals(-1, to.getInt("missing"));
		assertEquals(-1.0, to.getDouble("missing"), 0);
		assertEquals("", to.get("missing"));
		assertEquals("{N=12, X=abc}", to.toString());
		to.set("nothing", null);
		assertEquals("", to.get("nothing"));
	}
}
