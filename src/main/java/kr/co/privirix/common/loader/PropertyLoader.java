/*
 * Loads Properties files into a per-name cache and reloads them when they change. The single
 * instance, built lazily with double-checked locking, loads the default resource at construction
 * and registers itself with FileMonitor for every file it loads, so the monitor's fileChanged
 * callback rereads that file into the cache. getProperties loads a file on first use. A name is
 * tried first as a file-system path, then as a classpath resource of this class.
 */
package kr.co.privirix.common.loader;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * The property file implementation class of the property file
 * loader module.<br>
 * 프로퍼티 파일 로딩 모듈의 구현 클래스.
 */
public class PropertyLoader implements FileChangeListener {

    /**
     * File name to loaded Properties; a reload puts a new object here, so code holding an earlier
     * Properties keeps the old values.
     */
    private Map m_caches;
    private FileMonitor m_monitor;
    
    /**
     * Polling period in milliseconds, used by FileMonitor as both the initial delay and the repeat
     * interval.
     */
    private long m_interval = 2000;
    private String m_resource = "/waf.properties";
    /**
     * Shared by getInstance and load; load runs inside the constructor while getInstance holds
     * this lock, which works because Java monitors are reentrant.
     */
    private static byte[] m_lock = new byte[0];
    private static volatile PropertyLoader m_reader;
    private boolean isDebug = false;

    public static PropertyLoader getInstance() {
        if (m_reader == null) {
            synchronized (m_lock) {
                if (m_reader == null) {
                    m_reader = new PropertyLoader();
                }
            }
        }

        return m_reader;
    }

    private PropertyLoader() {
       this.m_caches = new Hashtable();
       this.m_monitor = FileMonitor.getInstance();
       load(m_resource);
    }

    /*
     * @see kr.co.privirix.common.loader.FileChangeListener#fileChanged(java.lang.String)
     */
    public void fileChanged(String fileName) {
        debug("File Changed -> " + fileName);
        // Passing true forces a re-read even though the file is already cached.
        load(fileName, true);
    }

    public void load(String fileName) {
       load(fileName, false);
    }

    public void load(String fileName, boolean isReload) {
       debug("####### 1-> " + fileName + " @ " + isReload);
       InputStream is = null;
       Properties properties = (Properties)this.m_caches.get(fileName);
       if (isReload || properties == null) {
           synchronized(m_lock) {
               if (isReload || properties == null) {
                    debug("####### 2-> " + fileName + " @ " + isReload);
                    try {
                       // A missing file falls back to a classpath resource; if that is absent too,
                       // is stays null, properties.load throws, the catch prints it, and the cache
                       // is left unchanged.
                       try {
                            is = new FileInputStream(fileName);
                       } catch (FileNotFoundException fnfe) {
                            debug("####### 3-> " + fnfe);
                            is = PropertyLoader.class.getResourceAsStream(fileName);
                       }
                       
                       properties = new Properties();
                       properties.load(is);
                       m_caches.put(fileName, properties);
                       // FileMonitor removes any task already registered for this name and
                       // listener before scheduling, so each reload replaces the watch rather than
                       // adding another.
                       m_monitor.addFileChangeListener(this, fileName, m_interval);
                       
                   } catch (Exception e) {
                      System.out.println(e);
                   } finally {
                      if (is != null) {
                          try {
                              is.close();
                          } catch (IOException ignored) {
                          }
                      }
                   }
               }
           }
           
       } 
       debug(properties);
    }

    public Properties getProperties() {
        return getProperties(m_resource);
    }

    public Properties getProperties(String fileName) {
        // A null name means the default resource.
        if (fileName == null)
            fileName = m_resource;
        
        Properties properties = (Properties)m_caches.get(fileName);
        if (properties == null) {
            // The entry is still null after this if the file could not be read, since a failed
            // load stores nothing.
            load(fileName);
            properties = (Properties)m_caches.get(fileName);
        }
        return properties;
    }

    
    protected void debug(Object obj) {
        if (isDebug)
        System.out.println(obj.toString());
    }

    
    protected void finalize() throws Throwable {
        this.m_caches.clear();
        this.m_caches = null;
    }

}
