package kr.co.privirix.j2ee.components.multipart;

import java.io.File;

/**
 * Describes a policy for renaming uploaded files, e.g. to avoid
 * overwriting existing files.
 *
 * @see FileRenamePolicy#rename
 */
public interface FileRenamePolicy extends com.oreilly.servlet.multipart.FileRenamePolicy {
  /**
   * Returns the file to write to, which may differ from the argument so existing files stay
   * intact.
   */
  public File rename(File f);
}
