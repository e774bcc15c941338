package kr.co.privirix.common.loader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that polls file modification times on one daemon timer and notifies listeners when
 * they change.
 */
public class FileMonitor implements Serializable { 

    /**
     * Daemon thread, so pending polls never keep the JVM alive.
     */
    private Timer m_timer = new Timer(true);

    private Map    m_entries = new Hashtable();
    
    private static volatile FileMonitor m_instance;

    /**
     * One polling task per file and listener pair; it fires only when lastModified differs from
     * the last value seen.
     */
    static class FileMonitorTask extends TimerTask {
        FileChangeListener m_listener;
	    String m_fileName;
	    File m_file;
	    long m_lastModified;
	    public void run() {
	    	long lastModified = m_file.lastModified();
	    	// Any difference counts, including a move back in time or 0 when the file has
	    	// vanished.
	    	if (lastModified != m_lastModified){
	    	    m_lastModified = lastModified;
                fileMonitor.fireFileChangeEvent(m_listener, m_fileName);
    	    }
	    }
	    
	    /**
	     * - <br/>
	     * 각각의 Property file 모니터링 Task 클래스
	     * - Timer Task에 의해서 schedule된다
	     * 
	     * @param fileMonitor the monitor to call when the base file changes
	     * @param listener the listener to call when the base file changes
	     * @param fileName the path of the resource to monitor
	     */
	    public FileMonitorTask(FileMonitor fileMonitor, FileChangeListener listener, String fileName)
	        throws FileNotFoundException {
        this.fileMonitor = fileMonitor;
	        this.m_listener = listener;
	        this.m_fileName = fileName;
	        m_lastModified = 0;
	        
	        m_file = new File(fileName);
       	    // A path missing on disk is resolved as a classpath resource of the listener's class,
       	    // as PropertyLoader loads it, so "/waf.properties" names the classpath root.
       	    if( !m_file.exists() ){//파일의 존재여부에 따라서로컬에서의 변경에 의한경우와, 클래스 패스에의한 변경의경우 구분
                URL fileURL =
                    listener.getClass().getResource(
                        fileName);
                if (fileURL == null)
                    throw new FileNotFoundException("File Not Found: "
                        + fileName);

                m_file = new File(fileURL.getFile());
       	    }

	        // Starts from the current time stamp so the first poll does not report an unchanged
	        // file.
	        this.m_lastModified = m_file.lastModified();
	    }
	    
		final FileMonitor fileMonitor;
	}

    private static Object m_lock = new Object();
    
    
    public static FileMonitor getInstance() { 
        // Lazy creation with a second check under m_lock so only one instance is made.
        if (m_instance == null) {
            synchronized(m_lock) {
                if (m_instance == null) {
                    m_instance = new FileMonitor();
                }
            }
        }  
        return m_instance; 
    }


    private FileMonitor() { 
    }
    
    public void addFileChangeListener(FileChangeListener fileChangeListener,
            String fileName, long interval) throws FileNotFoundException {
        // Cancels any earlier task for the same file and listener so re-adding never doubles the
        // polling.
        removeFileChangeListener(fileChangeListener, fileName);
        FileMonitorTask entry =
            new FileMonitorTask(this, fileChangeListener, fileName);
        // Key is the file name followed by the listener hash, e.g. "/waf.properties" and 42 give
        // "/waf.properties42".
        m_entries.put(
            "" + fileName + fileChangeListener.hashCode(),
            entry);

        // First check after one interval, then every interval milliseconds.
        m_timer.schedule(entry, interval, interval);
    }
    
    public void removeFileChangeListener(
        FileChangeListener fileChangeListener,
        String fileName) {
        FileMonitorTask entry =
            (FileMonitorTask) m_entries.remove(
                "" + fileName + fileChangeListener.hashCode());
        if (entry != null) {
            // A cancelled TimerTask cannot be scheduled again, so adding always builds a new task.
            entry.cancel();
            entry = null;
        }
    }
    
    protected void fireFileChangeEvent(
        FileChangeListener listener,
        String filename) {
        listener.fileChanged(filename);
    
    }
    
}
