/*
 * Exercises PropertyLoader and FileMonitor on real files in a JUnit temporary folder: a properties
 * file read once is read again after it is rewritten, an unknown path gives null, loading a
 * watched classpath resource prints nothing to standard output, and a listener fires once per
 * change and stops after removal. Where a change must be noticed, the tests poll against a
 * deadline rather than sleep a fixed time.
 */
package kr.co.privirix.common.loader;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The modification time is set explicitly after writing, so a rewrite always carries a new
	 * stamp; the two stamps used in the tests are a minute apart.
	 */
	private static void write(File file, String text, long stamp) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("ISO-8859-1"));
		out.close();
		file.setLastModified(stamp);
	}

	@Test
	public void fileOnDiskIsReloadedWhenRewritten() throws Exception {
		File file = tmp.newFile("app.properties");
		write(file, "greeting=hello\n", 1000000000000L);
		PropertyLoader loader = PropertyLoader.getInstance();
		assertEquals("hello", loader.getProperties(file.getPath()).getProperty("greeting"));

		write(file, "greeting=bye\n", 1000000060000L);
		// Polls every 200 ms for up to 15 seconds, because the new value is not expected at once.
		long until = System.currentTimeMillis() + 15000;
		while (!"bye".equals(loader.getProperties(file.getPath()).getProperty("greeting"))
				&& System.currentTimeMillis() < until) {
			Thread.sleep(200);
		}
		assertEquals("bye", loader.getProperties(file.getPath()).getProperty("greeting"));
	}

	@Test
	public void unknownNameGivesNull() {
		assertNull(PropertyLoader.getInstance().getProperties(tmp.getRoot().getPath() + "/none.properties"));
	}

	@Test
	public void classpathResourceIsWatched() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			PropertyLoader.getInstance().load("/waf.properties", true);
		} finally {
			System.setOut(old);
		}
		assertEquals("", captured.toString());
	}

	@Test
	public void listenerIsCalledOnChangeUntilRemoved() throws Exception {
		File file = tmp.newFile("watched.txt");
		file.setLastModified(1000000000000L);
		Listener listener = new Listener();
		FileMonitor monitor = FileMonitor.getInstance();
		monitor.addFileChangeListener(listener, file.getPath(), 50);
		// Four 50 ms intervals pass with the stamp unchanged, so no call may have been made yet.
		Thread.sleep(200);
		assertTrue(listener.calls.isEmpty());

		file.setLastModified(1000000060000L);
		long until = System.currentTimeMillis() + 5000;
		while (listener.calls.isEmpty() && System.currentTimeMillis() < until) {
			Thread.sleep(50);
		}
		assertEquals(1, listener.calls.size());
		assertEquals(file.getPath(), listener.calls.get(0));

		monitor.removeFileChangeListener(listener, file.getPath());
		// After removal, a further stamp change must add no call within 300 ms, six monitor
		// intervals.
		file.setLastModified(1000000120000L);
		Thread.sleep(300);
		assertEquals(1, listener.calls.size());
	}

	static class Listener implements FileChangeListener {
		List calls = new ArrayList();

		public synchronized void fileChanged(String filename) {
			calls.add(filename);
		}
	}
}
