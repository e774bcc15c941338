/*
 * Checks WAFConfig against the waf.properties on the test classpath: shipped keys read as string,
 * int, long and boolean, and missing or unparsable keys give null, the default, 0 or false.
 */
package kr.co.privirix.common.config;

import static org.junit.Assert.*;

import org.junit.Test;

public class WAFConfigTest {

	@Test
	public void shippedValues() {
		assertEquals("1", WAFConfig.get("waf.database"));
		assertEquals(15, WAFConfig.getInt("waf.anchor.pageRange", 0));
		assertEquals(2000L, WAFConfig.getLong("waf.sql.wafconnection.monitor.interval"));
		assertTrue(WAFConfig.getBoolean("waf.sql.wafconnection.monitor.run"));
		// The key is present with an empty value, so "" comes back instead of the default.
		assertEquals("", WAFConfig.get("waf.repository.path", "none"));
	}

	@Test
	public void missingKeysGiveDefaults() {
		assertNull(WAFConfig.get("no.such.key"));
		assertEquals("d", WAFConfig.get("no.such.key", "d"));
		assertEquals(3, WAFConfig.getInt("no.such.key", 3));
		// This key's value is not an integer, so getInt returns the default 3.
		assertEquals(3, WAFConfig.getInt("waf.formatter.date.Locale", 3));
		assertEquals(0L, WAFConfig.getLong("no.such.key"));
		assertFalse(WAFConfig.getBoolean("no.such.key"));
	}
}
