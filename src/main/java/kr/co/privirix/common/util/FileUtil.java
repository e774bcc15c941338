package kr.co.privirix.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.co.privirix.common.base.WAFLogger;

/**
 * @목적   : 파일(BYTE)을 읽거나 쓰는 메서드를 제공.
 */
public class FileUtil {

    /**
     * @기능 : 스트림 복사에 사용하는 버퍼의 크기.
     */
    private static final int BUFFER_SIZE = 4096;

    //=======================================
    // 생성자
    //=======================================
    /** 디폴트 생성자 */
    public FileUtil(){

    }

    /**
     * @기능: 유니크한 값을 반환한다.
     * @return : Unique key value
     */
    public static synchronized String getUID() {
        // Current time in milliseconds as hex; a call in the same millisecond as the last one
        // takes the next value, so no value comes twice.
        lastUID = Math.max(System.currentTimeMillis(), lastUID + 1);
        return Long.toString(lastUID, 16);
    }

    private static long lastUID;

    /**
     * @기능: 파일이름의 확장자만 반환한다.
     * @param fileName: full path의 파일 이름이나 파일명.
     * @return : extension value string
     */
    public static String getExtension(String fileName) {

        if (fileName == null) return "";

        // Uses the last dot of the name after the last separator, so "a.tar.gz" gives "gz"; no
        // dot there gives "unknown".
        int index = fileName.lastIndexOf(".");

        if (index > checkSeparator(fileName).lastIndexOf('/')) return fileName.substring(index + 1);
        else             return "unknown";
    }

    /**
     * @기능: 파일이름의 path만 반환한다.
     * @param fileName: full path의 파일 이름이나 파일명.
     * @return : path value string
     */
    public static String getPath(String fileName) {

        if (fileName == null) return "";

    	// 구분자를 /로 통일시킨다.
		if (File.separatorChar != '/') {
		    fileName = fileName
                .replace(File.separatorChar,'/');
		}

	    int offset = fileName.lastIndexOf("/");

        // The path has no trailing slash, e.g. "a/b/c.txt" gives "a/b"; a bare name gives "".
        if (offset != -1) return fileName.substring(0, offset);
        else              return "";
    }

    /**
     * @기능: 해당 파일의 존재유무를 확인한다.
     * @param path: full path의 파일 이름.
     * @return : 존재유무.
     */
	public static boolean exists(String path) {

		try {
			return  (new File(path)).exists();
		} catch(Exception e) {
			WAFLogger.error("FileUtil.exists()... " + e);
		}

		return false;
	}

   /**
    * @기능: 해당 이름의 path가 파일인지 디렉토리인지 확인한다.
    * @param path: full path의 파일 이름.
    * @return : 해당 이름의 path가 파일인지 여부
    */
	public static boolean isFile(String path) {

		try {
			return  (new File(path)).isFile();
		} catch(Exception e) {
			WAFLogger.error("FileUtil.isFile()... " + e);
		}

		return false;
	}


   /**
    * @기능: 해당 path가 디렉토리인지 파일인지 확인한다.
    * @param path: full path의 파일 이름.
    * @return : 해당 이름의 path가 디렉토리인지 여부
    */
	public static boolean isDirectory(String path) {

		try {
			return  (new File(path)).isDirectory();
		} catch(Exception e) {
			WAFLogger.error("FileUtil.isDirectory()... " + e);
		}

		return false;
	}

   /**
    * @기능: 해당 directory의 파일 리스트를 반환한다.
    * @param path: full path의 directory 이름.
    * @return : 해당 디렉토리에 존재하는 파일 목록
    */
	public static String[] getList(String path) {

		String[] files = null;

		try {					
			File file = new File(path);

			// Returns null when the path is not a directory, but an empty array when an exception
			// occurs.
			if (file.isDirectory()) files = file.list();			

		} catch(Exception e) {
			WAFLogger.error("FileUtil.readFile()... " + e);
			return (new String[] {});
		}

		return files;
	}

   /**
    * @기능: 해당 텍스트파일을 읽는다.
    * @param fileName: full path의 파일 이름.
    * @return : 파일의 텍스트 내용.
    */
	public static String getText(String fileName) {

		BufferedReader in = null;

		try {

		    // Line breaks are normalised to CRLF, so the result can differ from the file bytes.
		    in = new BufferedReader(new FileReader(fileName));
		    String str = null;
		    StringBuffer temp = new StringBuffer();

		    while ((str=in.readLine()) != null)
				temp.append(str).append("\r\n");

			return temp.toString();

		} catch(Exception e) {
			WAFLogger.error("FileUtil.getText()... " + e);
		} finally {
			if (in != null) try { in.close(); } catch(IOException e) {}
		}

		return "";
	}

    /**
     * @기능: 해당 파일을 복사한다.
     * @param srcFileName: full path의 source 파일 이름.
     * @param targetFileName: full path의 target 파일 이름.
     */
    public static void copyFile(String srcFileName, String targetFileName)
                throws IOException {

        // Loads the whole source into memory, so copy size is limited by heap.
        byte[] temp = readFile(srcFileName);
        writeFile(temp, targetFileName);
    }
	/**
	 * @기능: 해당 파일을 byte[]로 읽는다.
	 * @param dir: directory path
	 * @param fileName: file name
	 * @return byte array: 해당 파일의 바이트 내용.
	 */
	public static byte[] readFile(String dir, String fileName)
						throws IOException {

		return readFile(dir + "/" + fileName);
	}

	/**
	 * @기능: 해당 파일을 byte[]로 읽는다.
	 * @param fileName: full path의 src 파일 이름.
	 * @return byte array: 해당 파일의 바이트 내용.
     * @throws: IOException
	 */
	public static byte[] readFile(String fileName) throws IOException {

		BufferedInputStream in = null;
        ByteArrayOutputStream outStream = null;

		try {
	        in = new BufferedInputStream(new FileInputStream(fileName));
	        outStream = new ByteArrayOutputStream();

	        writeStream(in, outStream);

			return outStream.toByteArray();
		} catch(IOException ioe) {
			WAFLogger.error("FileUtil.readFile()... " + ioe);

			throw ioe;
		} finally {
			if (in != null) { in.close(); in = null; }
			// Closes input before output; an exception from the first close skips the second.
			if (outStream != null) { outStream.close(); outStream = null; }
		}
    }

    /**
     * @기능: 해당 byte[]를 파일로 쓴다.
     * @param fileBytes: 쓸 바이트 내용.
     * @param fileName: full path의 target 파일 이름.
     * @throws: IOException
     */
    public static void writeFile(byte[] fileBytes, String fileName)
                                throws IOException {
        ByteArrayInputStream in = null;
        BufferedOutputStream outStream = null;

        try {

        	// Creates parent directories first so FileOutputStream does not fail on a missing
        	// directory.
        	checkDir(fileName);

            in = new ByteArrayInputStream(fileBytes);
            outStream = new BufferedOutputStream(new FileOutputStream(fileName));

            FileUtil.writeStream(in, outStream);

            WAFLogger.sys("FileUtil.writeFile(); " + fileName +  " writing done");
        } catch(IOException ioe) {
        	WAFLogger.error("FileUtil.writeFile()... " + ioe);

        	throw ioe;
        } finally {
            if (in != null) { in.close(); in = null; }
            if (outStream != null) { outStream.close(); outStream = null; }
        }
    }

    /**
     * @기능: Source로 부터 읽어들인 스트림을 target으로 쓴다.
     * @param is: source stream.
     * @param os: target stream
     * @throws: IOException
     */
	private static void writeStream(InputStream is, OutputStream os)
							throws IOException {

		int len = 0;
		byte[] buffer = new byte[BUFFER_SIZE];

		while ((len = is.read(buffer)) != -1)
			os.write(buffer, 0, len);

		// Flushes so buffered output reaches the stream before the caller closes it.
		os.flush();
	}

   /**
    * @기능: 파일의 path에 있는 시스템 구분자를 /로 변경한다.
    * @param : 사용자가 지정한 path.
    * @return : 구분자가 /로 변경된 path
    */
	private static String checkSeparator(String fileName) {
		if (File.separatorChar != '/') {
		    return fileName.replace(File.separatorChar,'/');
		}

		return fileName;
	}

	/**
 	 * @목적	: 파일의 이름에 존재하는 디렉토리의 존재유무를 확인하고 아니면 생성한다.
 	 * @return : 해당 이름의 directory가 가능한 만들어짐을 의미.
   	 */

	public static boolean checkDir(String path) {

    	try {
	    	// 구분자를 /로 통일시킨다.
			path = checkSeparator(path);

			// The part before the last slash is the parent; a name with no slash needs no
			// directory.
			if (path.indexOf('/') != -1)
				mkdir(path.substring(0, path.lastIndexOf('/')));

			return true;

		} catch(Exception e) {
			WAFLogger.error("FileUtil.mkdir()... " + e);
		}

		return false;
	}

   /**
    * @기능: 사용자가 입력한 이름으로 디렉토리를 생성한다.
    * @param dir_name: full path의 directory 이름.
    * @return : 해당 이름의 directory가 가능한 만들어짐을 의미.
    */
	public static boolean mkdir(String dir_name) {

		try {
			File file = new File(dir_name);

			// Make dir if it not exists			
			if (!file.exists()) {
				// The mkdirs result is ignored, so true comes back even if creation failed.
				file.mkdirs();

				WAFLogger.debug("FileUtil.mkdir(); Create Directory : "
									+ file.getAbsolutePath());
			}

			return true;

		} catch(Exception e) {
			WAFLogger.error("FileUtil.mkdir()... " + e);
		}

		return false;
	}
    
	 /*
    * @기능: 파일을 같은 이름으로 대상 디렉토리에 복사한다.
    * @param file: 원본 파일.
    * @param path: full path의 대상 파일의 디렉토리
    */
	public synchronized static void moveFile(File file, String path)
			throws Exception {

		moveFile(file,path,file.getName());
	}
    /**
    * @기능: 파일을 새로운 이름으로 대상 디렉토리에 복사한다.
    * @param file: 원본 파일.
    * @param path: full path의 대상 파일의 디렉토리
	 * @param newName: 새파일 이름
    */
	public synchronized static void moveFile(File file, String path, String newName)
			throws Exception {

		InputStream in = null;
		OutputStream out = null;

        WAFLogger.debug("FileUtil.moveFile(); file =: " + file);
        WAFLogger.debug("FileUtil.moveFile(); path =: " + path);
        WAFLogger.debug("FileUtil.moveFile(); newName =: " + newName);

        // Appending newName makes checkDir create path itself as the directory.
        checkDir(path + "/" + newName);

		// Copies without deleting the source, despite the name; an existing target is overwritten.
		File newFile = new File(path,newName);
		try {
			in 	= new BufferedInputStream(new FileInputStream(file));
			out = new BufferedOutputStream(new FileOutputStream(newFile));

            FileUtil.writeStream(in, out);

       } catch(Exception e) {
			WAFLogger.error("FileUtil.fileMove()... " + e);
			throw e;			
		} finally {
			try {
				if (in != null)  { in.close(); in = null; }
				if (out != null) { out.close(); out = null; }
			} finally {}
		}
	}

    /**
     * @기능: 해당 파일의 이름을 변경한다.
     *        (현재 os에서 지원하는 지원하는 메서드)
     * @param path: full path의 바뀔 파일 이름이 위치한 디렉토리.
     * @param file1: old 파일 이름.
     * @param file2: new 파일 이름.
     * @return : 해당 이름의 파일이 생성되었는지 여부.
     */
	public static boolean renameFile(String path, String file1, String file2)
        		throws IOException {

        return renameFile(path + "/" + file1, path + "/" + file2);
    }

    /**
     * @기능: 해당 파일의 이름을 변경한다.
     *        (현재 os에서 지원하는 지원하는 메서드)
     * @param file1: full path의 old 파일 이름.
     * @param file2: full path의 new 파일 이름.
     * @return : 해당 이름의 파일이 생성되었는지 여부.
     */
	public static boolean renameFile(String file1, String file2)
        		throws IOException {

        boolean return_flag = false;

		// The returned string is discarded, so the separator is not changed for the paths used
		// below.
		checkSeparator(file1);
		checkSeparator(file2);

        WAFLogger.debug("FileManager.renameFile() OLD=" + file1
								  							  + "\tNEW=" + file2);

        // 원본 파일 선언
		File s_file = new File(file1);

		// 대상 파일 선언.
		File t_file = new File(file2);

  		// 파일이 없을 경우에 RETURN
		if(!s_file.exists()) {
			WAFLogger.debug("FileManager.renameFile() Not Exist Source File : "
																	+ file1);
			return_flag = false;
		} else {
			// renameTo behaviour is platform-dependent; it may fail across file systems or when
			// the target exists.
			return_flag = s_file.renameTo(t_file);

			WAFLogger.debug("FileManager.renameFile() : " + file1 + " -> "
                            								 + file2);
		}

		return return_flag;
	}

    /**
     * @기능: 해당 파일을 삭제한다.
     * @param fileName: full path의 파일 이름.
     * @return : 해당 이름의 파일이 삭제되었는지 여부.
     */
	public static boolean deleteFile(String fileName) throws IOException {

		boolean return_flag = false;

		checkSeparator(fileName);

        // 원본 파일 선언
  		File file = new File(fileName);

  		if(!file.exists()) {
        	WAFLogger.debug("FileUtil.deleteFile(); File not exists : "
                                +  fileName);
		} else {
            // True only when the file was removed.
	        return_flag = file.delete();

			WAFLogger.debug("FileUtil.deleteFile(); File Deleted : " +  fileName);
		}

		return return_flag;
	}

    /**
     * @기능: 주어진 파일의 크기를 String형태로 반환한다.
     * @param lSize: Size값.<br>
     *        ex) 1Mb = 1048576 Byte
     * @return : String 형태의 파일 Size
     */
    public static String getFileSizeString(long lSize) {

        // Uses 1024-based units and truncates, e.g. 1536 gives "1 Kb" and 3,000,000 gives "2 Mb".
        if(lSize < 1024){
            return lSize + " Byte";
        }

        lSize = lSize / 1024;

        if(lSize < 1024){
            return lSize + " Kb";
        }

        lSize = lSize / 1024;
        return lSize + " Mb";
    }
}
