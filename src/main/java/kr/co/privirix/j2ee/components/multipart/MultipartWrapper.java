/*
 * Wraps a servlet request so that the multipart body is parsed once, in the constructor, by a
 * com.oreilly MultipartRequest, and every parameter lookup then answers from that parsed body
 * instead of the wrapped request. Uploaded files are written into the given directory under
 * DateTimeFileRenamePolicy's names, and the file accessors give each file's saved name, original
 * name, content type and File by form field name.
 */
package kr.co.privirix.j2ee.components.multipart;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import com.oreilly.servlet.MultipartRequest;

import kr.co.privirix.common.util.FileUtil;

/**
 * multipart/form-data 요청을 파싱하여 폼 필드와 업로드 파일을 제공하는 request wrapper.
 * Files are saved in dir under DateTimeFileRenamePolicy's names.
 */
public class MultipartWrapper extends HttpServletRequestWrapper {

	private MultipartRequest multi;

	/**
	 * maxSize is in bytes; -1 means no limit. An upload over maxSize throws IOException.
	 */
	public MultipartWrapper(HttpServletRequest req, String dir, int maxSize, String encoding) throws IOException {
		super(req);
		// FileUtil.mkdir runs on dir before the parse writes any file there.
		FileUtil.mkdir(dir);
		// A negative maxSize becomes Integer.MAX_VALUE, the largest size the int parameter can
		// hold: -1 gives a limit of 2147483647 bytes, while 1048576 passes through unchanged.
		multi = new MultipartRequest(req, dir, maxSize < 0 ? Integer.MAX_VALUE : maxSize, encoding,
				new DateTimeFileRenamePolicy());
	}

	public String getParameter(String name) {
		return multi.getParameter(name);
	}

	public Enumeration getParameterNames() {
		return multi.getParameterNames();
	}

	public String[] getParameterValues(String name) {
		return multi.getParameterValues(name);
	}

	/**
	 * Builds a new map from each name to its full value array, so edits to the map itself do not
	 * reach the parsed request.
	 */
	public Map getParameterMap() {
		Map map = new HashMap();
		Enumeration names = multi.getParameterNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			map.put(name, multi.getParameterValues(name));
		}
		return map;
	}

	public Enumeration getFileNames() {
		return multi.getFileNames();
	}

	public String getFilesystemName(String name) {
		return multi.getFilesystemName(name);
	}

	public String getOriginalFileName(String name) {
		return multi.getOriginalFileName(name);
	}

	public String getContentType(String name) {
		return multi.getContentType(name);
	}

	public File getFile(String name) {
		return multi.getFile(name);
	}
}
