/*
 * Exercises FileUtil in a temporary folder that each test gets fresh. The first test chains write,
 * read, copy, move, rename, list and delete on the same paths, so each step relies on files an
 * earlier step left behind.
 */
package kr.co.privirix.common.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writeReadCopyMoveRenameDelete() throws Exception {
		String root = tmp.getRoot().getPath();
		String a = root + "/x/y/a.txt";
		FileUtil.writeFile("line1\nline2".getBytes("UTF-8"), a);
		assertEquals("line1\nline2", new String(FileUtil.readFile(root + "/x/y", "a.txt"), "UTF-8"));
		// getText ends every line with CRLF, the last one included, so two lines come back with
		// two CRLFs.
		assertEquals("line1\r\nline2\r\n", FileUtil.getText(a));
		// No descriptor may stay open on the file after these reads, so readFile and getText must
		// close their streams.
		assertEquals(0, openHandles(new File(a)));

		FileUtil.copyFile(a, root + "/c/b.txt");
		assertEquals("line1\nline2", new String(FileUtil.readFile(root + "/c/b.txt"), "UTF-8"));

		FileUtil.moveFile(new File(a), root + "/m", "moved.txt");
		assertTrue(new File(root + "/m/moved.txt").isFile());
		// The test expects the source file to still exist after moveFile, and the deleteFile
		// assertion further down relies on that.
		assertTrue(new File(a).isFile());

		assertTrue(FileUtil.renameFile(root + "/m", "moved.txt", "renamed.txt"));
		// Renaming a name that no longer exists returns false instead of throwing.
		assertFalse(FileUtil.renameFile(root + "/m", "moved.txt", "again.txt"));
		assertEquals(Arrays.asList(new String[] { "renamed.txt" }), Arrays.asList(FileUtil.getList(root + "/m")));
		assertNull(FileUtil.getList(a));

		assertTrue(FileUtil.deleteFile(a));
		assertFalse(FileUtil.deleteFile(a));
		assertFalse(FileUtil.exists(a));
		// A missing file reads as an empty string through getText, while readFile throws for it.
		assertEquals("", FileUtil.getText(a));
	}

	/** How many of this process's open file descriptors point at file (Linux). */
	private static int openHandles(File file) throws Exception {
		int count = 0;
		File[] fds = new File("/proc/self/fd").listFiles();
		for (int i = 0; i < fds.length; i++) {
			try {
				// Entries whose link cannot be read are skipped and not counted.
				if (Files.readSymbolicLink(fds[i].toPath()).equals(file.toPath())) count++;
			} catch (IOException e) {
			}
		}
		return count;
	}

	@Test(expected = java.io.IOException.class)
	public void readMissingFileThrows() throws Exception {
		FileUtil.readFile(tmp.getRoot().getPath() + "/none.txt");
	}

	@Test
	public void namesAndSizes() {
		// The extension is the text after the last dot, and a name without a dot yields unknown.
		assertEquals("gz", FileUtil.getExtension("a.tar.gz"));
		assertEquals("unknown", FileUtil.getExtension("README"));
		assertEquals("a/b", FileUtil.getPath("a/b/c.txt"));
		assertEquals("", FileUtil.getPath("c.txt"));
		assertEquals("10 Byte", FileUtil.getFileSizeString(10));
		// Sizes are rounded down to whole units, so 1536 bytes shows as 1 Kb and 3000000 bytes as
		// 2 Mb.
		assertEquals("1 Kb", FileUtil.getFileSizeString(1536));
		assertEquals("2 Mb", FileUtil.getFileSizeString(3000000));
	}
}
