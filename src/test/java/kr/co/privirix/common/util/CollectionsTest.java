/*
 * Checks small utilities: PatternUtil splitting on commas with trimming and matching a trailing
 * wildcard or an exact path, the FIFO Queue and its EmptyQueueException, the insertion-ordered
 * ObjectMap, StringList, and Translator's charset round trip.
 */
package kr.co.privirix.common.util;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class CollectionsTest {

	@Test
	public void patternUtil() {
		assertEquals(Arrays.asList(new String[] { "/a/*", "/b", "c" }), Arrays.asList(PatternUtil.split("/a/*, /b,c")));
		assertTrue(PatternUtil.match("/admin/*", "/admin/list.do"));
		assertTrue(PatternUtil.match("/x.do", "/x.do"));
		assertFalse(PatternUtil.match("/admin/*", "/user/list.do"));
		// A pattern with inner stars does not match axbxc.
		assertFalse(PatternUtil.match("a*b*c", "axbxc"));
	}

	@Test
	public void queueIsFifoAndEmptyThrows() {
		Queue q = new Queue();
		q.enqueue("a");
		q.enqueue("b");
		assertEquals(1, q.search("b"));
		assertEquals("a", q.dequeue());
		assertEquals("b", q.peek());
		assertEquals("b", q.dequeue());
		assertTrue(q.empty());
		try {
			q.dequeue();
			fail();
		} catch (EmptyQueueException e) {
			assertEquals("", e.getMessage());
		}
	}

	@Test
	public void objectMapKeepsOrder() {
		ObjectMap map = new ObjectMap();
		map.set("b", "2");
		map.set("a", "1");
		// Setting an existing key replaces its value in place, so b stays first, and a null key is
		// ignored.
		map.set("b", "3");
		map.set(null, "x");
		assertEquals("{b=3, a=1}", map.toString());
		assertEquals("a", map.getKey(1));
		assertEquals("3", map.removeObject(0));
		assertEquals("1", map.getObject(0));
		assertFalse(map.containsKey("b"));
		map.removeObject("a");
		assertTrue(map.isEmpty());
	}

	@Test
	public void stringListAndTranslator() {
		StringList list = new StringList();
		list.add("가");
		assertEquals("가", list.getString(0));

		String eng = Translator.toENG("한글");
		// Two Korean characters become four characters, and toKSC restores the original.
		assertEquals(4, eng.length());
		assertEquals("한글", Translator.toKSC(eng));
		assertEquals("", Translator.toKSC(null));
		// When the conversion fails, the third argument is returned.
		assertEquals("x", Translator.translate("nope", "8859_1", "x"));
	}
}
