/*
 * Checks DateUtil and NumberFormatter against fixed inputs, mostly their fallbacks. Input that
 * does not fit a pattern comes back unchanged or as an empty string instead of raising an error,
 * except in parseDate, which throws.
 */
package kr.co.privirix.common.util;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class FormatterTest {

	@Test
	public void dateUtilForms() throws Exception {
		assertEquals("2002-08-06", DateUtil.formatDate("20020806", "-"));
		// Seven characters do not fit an eight-digit date, so the value is returned as given and
		// not split.
		assertEquals("2002806", DateUtil.formatDate("2002806", "-"));
		assertEquals("2002/08/06", DateUtil.formatDate("20020806", "yyyyMMdd", "yyyy/MM/dd"));
		assertEquals("xx", DateUtil.formatDate("xx", "yyyyMMdd", "yyyy/MM/dd"));
		assertEquals("2002/08/06 13:05:09",
				DateUtil.formatDate(new SimpleDateFormat("yyyyMMddHHmmss").parse("20020806130509"), DateUtil.PATTERN_2));
		assertEquals("", DateUtil.formatDate((java.util.Date) null, "yyyy"));
		assertEquals("13:05", DateUtil.formatTime("130509", "HH:mm"));
		// Blank input yields an empty string, while text that will not parse is returned
		// unchanged.
		assertEquals("", DateUtil.formatDateTime(" ", "HHmmss", "HH"));
		assertEquals("bad", DateUtil.formatDateTime("bad", "HHmmss", "HH"));
		assertEquals("08.06", DateUtil.formatMMdd("20020806"));
		assertEquals("0806", DateUtil.formatMMdd("0806"));
		assertEquals(Calendar.TUESDAY, DateUtil.getDay("20020806"));
		assertEquals(-1, DateUtil.getDay("2002"));
	}

	@Test(expected = java.text.ParseException.class)
	public void parseDateFailureThrows() throws Exception {
		DateUtil.parseDate("not a date", "yyyyMMdd");
	}

	@Test
	public void numberFormatterDefaultsFromSettings() throws Exception {
		assertEquals("1234.50", NumberFormatter.formatQty("1234.5"));
		// Currency has no decimals: 1234567.6 rounds to 1234568 and is then grouped in thousands.
		assertEquals("1,234,568", NumberFormatter.formatCurrency("1234567.6"));
		assertEquals("25.00%", NumberFormatter.formatPercent(0.25));
		assertEquals(" ", NumberFormatter.formatQty(" "));
		assertEquals("6", NumberFormatter.multiply("2", "3"));
		assertEquals("", NumberFormatter.multiply("x", "3"));
		assertEquals("0.3333", NumberFormatter.divide("1", "3"));
		assertEquals("", NumberFormatter.divide("1", "0"));
		// The double overload signals division by zero with Double.MIN_VALUE, and the string
		// overload signals it with an empty string.
		assertEquals(Double.MIN_VALUE, NumberFormatter.divide(1.0, 0.0), 0);
		assertEquals("25.00%", NumberFormatter.computePercent("1", "4"));
		assertEquals("", NumberFormatter.computePercent("x", "4"));
	}
}
