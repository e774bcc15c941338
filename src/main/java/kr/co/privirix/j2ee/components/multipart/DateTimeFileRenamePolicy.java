package kr.co.privirix.j2ee.components.multipart;

import java.io.File;

import kr.co.privirix.common.util.DateUtil;

/**
 * A <code>FileRenamePolicy</code> that simply renames files by 
 * prepending the current date and time to the filename.
 *
 * @see FileRenamePolicy
 */
public class DateTimeFileRenamePolicy implements FileRenamePolicy  {

  public File rename(File file) {
    String name = null;
    // Loops until the name is unused; two calls within the same millisecond would collide, so the
    // retry takes the next timestamp.
    do {
	name = DateUtil.getSystemDate("yyyyMMddHHmmssSSS");
	// Prefix sits before the original name, for example 20240101120000123_a.txt; the file argument
	// is reassigned, so each retry builds from the already-prefixed name.
	file = new File(file.getParent(), name + "_" + file.getName()); 
    } while (file.exists());
    return file;
  }
}
