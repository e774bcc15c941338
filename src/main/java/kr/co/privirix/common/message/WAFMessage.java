package kr.co.privirix.common.message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;

import kr.co.privirix.common.base.WAFLogger;
import kr.co.privirix.common.loader.FileChangeListener;
import kr.co.privirix.common.loader.FileMonitor;
import kr.co.privirix.license.WAFLicense;

/**
* 메시지 서비스를 제공하는 클래스
*
*<pre>
*</pre>
*/
public class WAFMessage implements FileChangeListener {
	
	/**
	* refresh 메시지 파일명의 상수
	*/
	private static final String MESSAGE_FILE = "waf.messages";
	
	
	/**
	 * Created eagerly at class load, so message loading and file monitoring start on first use of
	 * this class.
	 */
	private static WAFMessage instance = new WAFMessage();
	
	private String fileName;
	private Object lock;
	private Map formats;
	private Properties messages;
	
	private long interval;
	private FileMonitor monitor;
	private SimpleDateFormat formatter;
	private Locale locale = null;
	private String originalCharsetName = "8859_1";
	private String translateCharsetName = "KSC5601";
	
	/**
	* <pre>
	* 객체생성
	* </pre>
	*/
	public static WAFMessage getInstance() {
		return instance;
	}
	
	/**
	* <pre>
	* 생성자
	* </pre>
	*/
	private WAFMessage() {
		//unique 정보를 설정한다.
		lock = new Object();
		
		//메시지 패턴정보를 저장한다.
		formats = new Hashtable();
		
		//리프레쉬 타임을 설정한다.
		interval = 2000;
		
		//시간정보.
		formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		//파일모니터를 설정한다.
		monitor = FileMonitor.getInstance();
		
		init();
		
		WAFLogger.sys("WAFMessage inited.");
	}
	
	/**
	* Locale 정보를 설정한다.
	*/
	public void setLocale(Locale locale) {
		this.locale = locale;
		formats.clear();
	}
	
	/**
	* refresh 메시지 파일 변경시 콜백되는 함수
	*/
	public void fileChanged(String file_name) {
		WAFLogger.sys(new StringBuffer("[")
		.append(formatter.format(Calendar.getInstance().getTime()))
		.append("] WAFMessage.fileChanged() : ")
		.append(file_name)
		.toString());
		//메시지를 재 설정한다.
		if (messages != null) {
			messages.clear();
			messages = null;
		}
		//포멧정보를 재설정한다.
		if (formats != null) {
			formats.clear();
		}
		//초기화를 수행한다.
		init();
	}
	
	/**
	* refresh 메시지 파일의 이름을 설정한다.
	*/
	public String getFileName() {
		WAFLicense license = new WAFLicense();
		String rootPath = "";
		
		if (System.getProperty("waf.app.name") == null || System.getProperty("waf.app.name").equals("")) {
			// With no waf.app.name property, the folder name comes from the license; e.g. user.dir
			// "/app" and name "x" gives "/app/x/waf.messages".
			rootPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append(license.getWafLicenseAppName()).toString();
		} else {
			rootPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append(System.getProperty("waf.app.name")).toString();
		}
		
		File file = new File(rootPath, MESSAGE_FILE);
		return file.getAbsolutePath();
	}
	
	/**
	* refresh 메시지를 초기화시킨다.
	*/
	public void init() {
		fileName = getFileName();
		//메시지가 설정되지 않은 경우에만 수정한다.
		if (messages == null ) {
			WAFLogger.sys(new StringBuffer("WAFMessage inited. => ").append(fileName).toString());
			//쓰레드 중복실행을 방지하기 위하여...
			synchronized (lock) {
				//프로퍼티 설정
				if(messages == null) {
					try {
						InputStream is = null;
						ClassLoader cl = Thread.currentThread().getContextClassLoader();
						if (cl == null) {
							cl = ClassLoader.getSystemClassLoader();
						}
						// A classpath copy takes priority over the file under user.dir, and the
						// monitor then watches the URL's path.
						URL url = cl.getResource("waf.messages");
						if (url != null) {
							WAFLogger.debug(new StringBuffer("init()... waf.file = ").append(url.getPath()).toString());
							WAFLogger.debug(new StringBuffer("[INFO]WAFConfig.init() waf.file = ").append(url.getPath()).toString()); 
							is = url.openStream();
							fileName =  url.getFile();
						}
						else {
							try {
								is = new FileInputStream(fileName);
							} catch (FileNotFoundException fnfe) {
								WAFLogger.debug(new StringBuffer("[FileNotFoundException] init() -> ").append(fileName).toString());
								is = WAFMessage.class.getResourceAsStream("/waf.messages");//$NON-NLS-1$
							}
						}
						// If every lookup fails, is stays null, load throws, and the error is only
						// logged, leaving messages empty for later lookups.
						messages = new Properties();
						messages.load(is);
						//리소스를 close한다.
						is.close();
						//해당 리소스에 대한 리스너를 추가한다.
						monitor.addFileChangeListener(this, fileName, interval);
						//문자열로딩간에 변환기.
						originalCharsetName = messages.getProperty("kr.co.privirix.common.message.WAFMessage.originalCharsetName", originalCharsetName);
						translateCharsetName = messages.getProperty("kr.co.privirix.common.message.WAFMessage.translateCharsetName", translateCharsetName);
					} catch (Exception e) {
						WAFLogger.error(new StringBuffer("[Exception]init() -> ").append(e).toString());
					}
				}
			}
		}
		
	}
	
	public String format(String key, Object arg1) {
		return format(key, new Object[] { arg1 });
	}
	
	public String format(String key, Object arg1, Object arg2) {
		return format(key, new Object[] { arg1, arg2 });
	}
	
	/**
	* refresh 인자의 형식화를 위하여.
	*/
	public String format(String key, Object arg1, Object arg2, Object arg3) {
		return format(key, new Object[] { arg1, arg2, arg3 });
	}
	
	/**
	* refresh 배열에 저장된 인자의 형식화를 위하여...
	*/
	public String format(String key, Object[] params) {
		MessageFormatter msg = null;
		try {
			// Formatters are cached per key until the next file change or locale change.
			msg = (MessageFormatter)formats.get(key);
			if (msg == null) {
				msg = getMessageFormatter(getMessage(key));
				formats.put(key, msg);
			}
			return msg.format(params);
		} catch (Exception e) {
			// Any failure, including a null messages table, is turned into this text rather than
			// thrown.
			return new StringBuffer("An internal error occured while processing message ").append(key).toString();
		}
	}
	
	private MessageFormatter getMessageFormatter(String message) {
		return new MessageFormatter(message);
	}
	
	/**
	* refresh 메시지 리소스에서 메시지를 반환한다.
	*/
	public String getMessage(String key) {
		try {
			String t_key = key;
			if (locale != null)
				t_key = new StringBuffer(locale.toString()).append(".").append(t_key).toString();
			
			//기본문자열셋을 적용하였던 것을 한글로 변환.
			String message = messages.getProperty(t_key);
			if (message != null)
				return translate(message);
		} catch (MissingResourceException except){
		}
		
		return key;
	}
	
	/**
	* <pre>
	* 메시지로딩간에 한글문자열셋 적용.
	* </pre>
	*/
	private String translate(String str) {
		String result = null;
		
		try {
			try {
				if (str == null) {
					str = "";
				}
				// Re-decodes text read by Properties, which reads bytes as ISO-8859-1, into the
				// target charset; null becomes "".
				result = new String(str.getBytes(originalCharsetName), translateCharsetName);
			} catch (Exception e) {
				result = str;
				WAFLogger.error(new StringBuffer("[Exception]init() -> ").append(e).toString());
			}
		} catch (Throwable e) {
		}
		return result;
	}
}
