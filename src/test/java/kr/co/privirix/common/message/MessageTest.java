/*
 * Specifies MessageFormatter's pattern language, where {n} inserts argument n and
 * {n$number$pattern} or {n$date$pattern} formats it with a number or date pattern, and the Struts
 * MessageResources factory that reads property bundles. The edge cases covered are unmatched
 * braces, missing arguments, arguments the number pattern cannot format, and two threads
 * formatting with different patterns at once.
 */
package kr.co.privirix.common.message;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;
import org.junit.Test;

public class MessageTest {

	@Test
	public void formatsNumberAndDatePatterns() {
		MessageFormatter balance = new MessageFormatter("{0}님, 현재 잔액은 {1$number$#,###}원 입니다.");
		assertEquals("홍길동님, 현재 잔액은 1,234,567원 입니다.",
				balance.format(new Object[] { "홍길동", new Integer(1234567) }));

		Calendar cal = Calendar.getInstance();
		cal.set(2004, Calendar.JANUARY, 2);
		assertEquals("at 2004-01-02.",
				new MessageFormatter("at {0$date$yyyy-MM-dd}.").format(new Object[] { cal.getTime() }));
		// A Long beyond int range still formats: 1234567890123 is grouped into five
		// comma-separated blocks.
		assertEquals("1,234,567,890,123원", new MessageFormatter("{0$number$#,###}원").format(new Object[] { new Long(1234567890123L) }));
		// Arguments are picked by index, not by position in the pattern, so {1}, {0} swaps them.
		assertEquals("b, a", new MessageFormatter("{1}, {0}").format(new Object[] { "a", "b" }));
	}

	@Test
	public void unmatchedBracesStayLiteral() {
		// An opening brace with no closing one, or a closing brace before any opening one, is
		// copied as plain text.
		assertEquals("a {0", new MessageFormatter("a {0").format(new Object[] { "x" }));
		assertEquals("a} x", new MessageFormatter("a} {0}").format(new Object[] { "x" }));
	}

	@Test
	public void concurrentFormatsKeepTheirPatterns() throws Exception {
		final MessageFormatter money = new MessageFormatter("{0$number$#,###}");
		final MessageFormatter rate = new MessageFormatter("{0$number$0.00}");
		final List wrong = new Vector();
		Thread other = new Thread() {
			public void run() {
				for (int i = 0; i < 20000; i++) {
					if (!"1,234".equals(money.format(new Object[] { new Integer(1234) }))) wrong.add("money");
				}
			}
		};
		other.start();
		for (int i = 0; i < 20000; i++) {
			if (!"1234.00".equals(rate.format(new Object[] { new Integer(1234) }))) wrong.add("rate");
		}
		other.join();
		assertEquals(0, wrong.size());
	}

	@Test
	public void missingOrWrongArguments() {
		MessageFormatter balance = new MessageFormatter("{0}: {1$number$#,###}");
		// A missing argument prints {???}, while an argument the number pattern cannot format
		// falls back to the bare placeholder {1}.
		assertEquals("a: {???}", balance.format(new Object[] { "a" }));
		assertEquals("a: {1}", balance.format(new Object[] { "a", "abc" }));
	}

	@Test
	public void strutsResourcesFromFactory() {
		MessageResourcesFactory.setFactoryClass(PropertyMessageResourcesFactory.class.getName());
		MessageResourcesFactory factory = MessageResourcesFactory.createFactory();
		assertTrue(factory instanceof PropertyMessageResourcesFactory);

		// With returnNull true, an unknown key gives null; with false, the resources give
		// ???locale.key???, here ???en.nope???.
		factory.setReturnNull(true);
		MessageResources resources = factory.createResources("kr.co.privirix.common.message.TestMessages");
		assertEquals("Hello kim, you have 3 mails", resources.getMessage(Locale.ENGLISH, "greet", "kim", "3"));
		assertNull(resources.getMessage(Locale.ENGLISH, "nope"));

		factory.setReturnNull(false);
		resources = factory.createResources("kr.co.privirix.common.message.TestMessages");
		assertEquals("???en.nope???", resources.getMessage(Locale.ENGLISH, "nope"));
	}
}
