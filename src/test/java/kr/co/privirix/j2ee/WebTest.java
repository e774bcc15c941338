/*
 * Runs an embedded Tomcat once for the whole class and drives it over real HTTP. The webapp maps
 * MultipartFilter and AppServlet to /app and serves match.jsp. AppServlet builds a
 * SessionContextImpl for each request and writes back pipe-separated results chosen by the action
 * parameter. Each test then splits those results and compares them. send keeps the session cookie
 * in a static field shared by all tests, so sign-on state can carry from one request to the next
 * until a test clears it.
 */
package kr.co.privirix.j2ee;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.privirix.common.util.FileUtil;
import kr.co.privirix.common.util.ValueObject;
import kr.co.privirix.j2ee.components.multipart.MultipartFilter;
import kr.co.privirix.j2ee.waf.controller.web.context.SessionContextImpl;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MultipartFilter, SessionContextImpl and URLMatchTag in an embedded Tomcat, through real requests.
 */
public class WebTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static Tomcat tomcat;
	/**
	 * Scheme, host and the port the server actually bound, which is known only after start.
	 */
	private static String base;
	private static File uploadDir;

	@BeforeClass
	public static void start() throws Exception {
		File docBase = tmp.newFolder("web");
		uploadDir = new File(tmp.getRoot(), "upload");
		// The jar has to sit under WEB-INF/lib because scanning the classpath is turned off below,
		// and writeFile creates the missing directories.
		FileUtil.writeFile(tagsJar(), docBase + "/WEB-INF/lib/waf-tags.jar");
		FileUtil.writeFile(FileUtil.readFile(WebTest.class.getResource("match.jsp").getPath()), docBase + "/match.jsp");

		tomcat = new Tomcat();
		tomcat.setBaseDir(tmp.newFolder("tomcat").getPath());
		// Port 0 lets the operating system choose a free port, so parallel runs do not collide.
		tomcat.setPort(0);
		Context ctx = tomcat.addWebapp("", docBase.getPath());
		// the descriptor is found in WEB-INF/lib only, as in a deployed webapp
		((StandardJarScanner) ctx.getJarScanner()).setScanClassPath(false);

		FilterDef def = new FilterDef();
		def.setFilterName("multipart");
		def.setFilterClass(MultipartFilter.class.getName());
		def.addInitParameter("uploadDir", uploadDir.getPath());
		// The limit of 1 is below the 1536 KiB body in uploadOverMaxSizeIsRefused, so that upload
		// must be refused.
		def.addInitParameter("maxSize", "1");
		def.addInitParameter("encoding", "UTF-8");
		ctx.addFilterDef(def);
		FilterMap map = new FilterMap();
		map.setFilterName("multipart");
		// Only /app goes through the filter, so match.jsp requests reach the JSP unchanged.
		map.addURLPattern("/app");
		ctx.addFilterMap(map);
		Tomcat.addServlet(ctx, "app", new AppServlet());
		ctx.addServletMappingDecoded("/app", "app");

		// The connector has to exist before start so that it starts with the server and its local
		// port can be read afterwards.
		tomcat.getConnector();
		tomcat.start();
		base = "http://localhost:" + tomcat.getConnector().getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	/** The shipped tag library descriptor in a jar, as a webapp's WEB-INF/lib holds it. */
	private static byte[] tagsJar() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		JarOutputStream jar = new JarOutputStream(bytes);
		// Under META-INF the descriptor is found when Tomcat scans the jar for tag libraries.
		jar.putNextEntry(new ZipEntry("META-INF/waf.tld"));
		jar.write(FileUtil.readFile(WebTest.class.getResource("/META-INF/waf.tld").getPath()));
		jar.close();
		return bytes.toByteArray();
	}

	/** Answers with what the request's SessionContextImpl gives. */
	static class AppServlet extends HttpServlet {
		protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
			// processRequest has to run before any getter, because it reads the parameters,
			// uploaded files and session from this request.
			SessionContextImpl ctx = new SessionContextImpl();
			ctx.processRequest(req, res);
			StringBuffer out = new StringBuffer();
			String action = ctx.get("action");
			if ("upload".equals(action)) {
				out.append(ctx.isMultipartRequest()).append('|');
				Enumeration names = ctx.getFileNames();
				// Only the first uploaded file is reported, so the upload form sends exactly one.
				String name = (String) names.nextElement();
				out.append(name).append('|').append(ctx.getOriginalFileName(name)).append('|')
						.append(ctx.getFilesystemName(name)).append('|').append(ctx.getContentType(name)).append('|')
						.append(new String(FileUtil.readFile(ctx.getFile(name).getPath()), "UTF-8")).append('|')
						.append(ctx.get("title"));
			} else if ("signOn".equals(action)) {
				ValueObject user = new ValueObject();
				user.set("id", ctx.get("id"));
				ctx.setUser(user);
				ctx.setLogOn();
			} else if ("signOff".equals(action)) {
				ctx.signOff();
			} else if ("whoami".equals(action)) {
				// A null user is appended as the text null, which the sign-on test expects before
				// sign-on and after sign-off.
				out.append(ctx.isSignedOn()).append('|').append(ctx.getUser() == null ? null : ctx.getUser().get("id"));
			} else if ("params".equals(action)) {
				out.append(ctx.isMultipartRequest()).append('|').append(ctx.get("a")).append('|')
						.append(Arrays.toString(ctx.getInts("a"))).append('|').append(ctx.getInts("none")).append('|')
						.append(ctx.getInt("n")).append('|').append(ctx.getInt("none")).append('|')
						.append(ctx.getInt("x", 5)).append('|').append(ctx.getBoolean("flag")).append('|')
						.append(ctx.getBoolean("x")).append('|').append(ctx.getParams()).append('|')
						.append(ctx.getQueryString()).append('|').append(ctx.getMessage());
				// The message is read before and after setMessage, so the response shows it
				// starting empty and then holding done.
				ctx.setMessage("done");
				out.append('|').append(ctx.getMessage());
			}
			res.setContentType("text/plain;charset=UTF-8");
			res.getWriter().print(out);
		}
	}

	private static String cookie;

	/**
	 * Returns the status code and the UTF-8 body. It sends the saved cookie and stores any new
	 * one, so later calls join the same session.
	 */
	private static String[] send(String path, String boundary, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		int code = conn.getResponseCode();
		if (conn.getHeaderField("Set-Cookie") != null) {
			// Only the name=value pair before the first semicolon is kept, which is the part a
			// Cookie header carries.
			cookie = conn.getHeaderField("Set-Cookie").split(";")[0];
		}
		// Error responses have no input stream, so their body comes from the error stream, and a
		// null stream gives an empty body.
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		for (int b; in != null && (b = in.read()) != -1;) {
			text.write(b);
		}
		return new String[] { String.valueOf(code), text.toString("UTF-8") };
	}

	/**
	 * Builds a form with a text field title and one file part named upload, separated by the given
	 * boundary.
	 */
	private static byte[] multipart(String boundary, String fileName, byte[] content) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n안녕\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes("UTF-8"));
		body.write(content);
		// The CRLF before the closing boundary belongs to the delimiter and not to the file
		// content.
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return body.toByteArray();
	}

	@Test
	public void multipartUploadIsSavedWithDateTimePrefix() throws Exception {
		byte[] content = "line one\r\n둘\n".getBytes("UTF-8");
		String[] res = send("/app?action=upload", "XyZ", multipart("XyZ", "a.txt", content));
		assertEquals(res[1], "200", res[0]);
		String[] parts = res[1].split("\\|");
		assertEquals("true", parts[0]);
		assertEquals("upload", parts[1]);
		assertEquals("a.txt", parts[2]);
		// The saved name is seventeen digits, an underscore and then the original name.
		assertTrue(parts[3], parts[3].matches("\\d{17}_a\\.txt"));
		assertEquals("text/plain", parts[4]);
		// The file content keeps its mixed CRLF and LF endings and its multibyte text byte for
		// byte.
		assertEquals("line one\r\n둘\n", parts[5]);
		assertEquals("안녕", parts[6]);
		// Uploads are written into a com subfolder of the configured directory.
		assertTrue(Arrays.equals(content, FileUtil.readFile(new File(uploadDir, "com/" + parts[3]).getPath())));

		// A second upload of the same name gets a different prefix, so both files are kept.
		String second = send("/app?action=upload", "XyZ", multipart("XyZ", "a.txt", content))[1].split("\\|")[3];
		assertFalse(second.equals(parts[3]));
		assertEquals(2, new File(uploadDir, "com").list().length);
	}

	@Test
	public void uploadOverMaxSizeIsRefused() throws Exception {
		byte[] big = new byte[1536 * 1024];
		Arrays.fill(big, (byte) 'x');
		String[] res = send("/app?action=upload", "XyZ", multipart("XyZ", "big.txt", big));
		assertEquals("500", res[0]);
		String[] saved = new File(uploadDir, "com").list();
		// The folder may not exist yet if no upload has succeeded before this test runs.
		assertTrue(saved == null || Arrays.asList(saved).toString().indexOf("big.txt") < 0);
	}

	@Test
	public void signOnLastsAcrossRequestsUntilSignOff() throws Exception {
		// The static cookie may still hold a session from an earlier test, so it is cleared to
		// start signed off.
		cookie = null;
		assertEquals("false|null", send("/app?action=whoami", null, null)[1]);
		send("/app?action=signOn&id=kim", null, null);
		assertEquals("true|kim", send("/app?action=whoami", null, null)[1]);
		send("/app?action=signOff", null, null);
		assertEquals("false|null", send("/app?action=whoami", null, null)[1]);
	}

	@Test
	public void parametersOfAPlainRequest() throws Exception {
		// get and getInt take the first of the repeated values for a, while getInts returns both.
		// Missing or non-numeric ints give -1 or the given default, and only Y counts as true.
		// getParams upper-cases the keys and keeps the first value of each. The query string
		// starts with a question mark and drops the repeated a.
		assertEquals("false|1|[1, 2]|null|12|-1|5|true|false|{ACTION=params, A=1, N=12, FLAG=Y, X=abc}"
				+ "|?action=params&a=1&n=12&flag=Y&x=abc||done",
				send("/app?action=params&a=1&a=2&n=12&flag=Y&x=abc", null, null)[1]);
	}

	@Test
	public void urlMatchTagInAJsp() throws Exception {
		// trim removes the whitespace the JSP writes around its output.
		assertEquals("[A][][C][]", send("/match.jsp?path=/admin/list.do", null, null)[1].trim());
		assertEquals("[][][][D]", send("/match.jsp", null, null)[1].trim());
	}
}
