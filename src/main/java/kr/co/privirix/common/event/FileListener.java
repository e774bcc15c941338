/*
 * Callback contract for being told that a named file changed.
 */
package kr.co.privirix.common.event;

public interface FileListener { 

    void fileChanged(String filename);

}
