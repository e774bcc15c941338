/*
 * Callback contract for file-change notifications; serializable so listeners can be serialized.
 */
package kr.co.privirix.common.loader;

import java.io.Serializable;

public interface FileChangeListener extends Serializable { 
	void fileChanged(String filename);
}
