/*
 * Wraps one servlet request, its response and its session so request handling code can read
 * parameters and attributes without touching the servlet API directly. init must run first,
 * because every other method reads the three fields it sets. Attributes go to two scopes:
 * setAttribute, getAttribute and the message methods use the request, while bind, unbind and
 * lookup use the session. The parameter readers turn missing or malformed values into defaults,
 * and the file methods pass through to a MultipartWrapper when the request is one.
 */
package kr.co.privirix.j2ee.waf.controller.web.context;

import java.io.File;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import kr.co.privirix.common.util.ValueObject;
import kr.co.privirix.j2ee.components.multipart.MultipartWrapper;

public abstract class AbstractSessionContext implements SessionContext {

    private HttpSession m_session;

    private HttpServletRequest m_request;

    private HttpServletResponse m_response;

    /**
     * Stores the pair and creates the session if none exists, since getSession() without arguments
     * does so; subclasses call this from processRequest.
     */
    public void init(HttpServletRequest request, HttpServletResponse response) {
        m_request = request;
        m_response = response;
        m_session = request.getSession();
    }

    public abstract void processRequest(HttpServletRequest req, HttpServletResponse res);

    public abstract boolean isSignedOn();

    public abstract void setUser(ValueObject user);

    public abstract ValueObject getUser();

    public HttpServletRequest getRequest() {
        return m_request;
    }

    public HttpServletResponse getResponse() {
        return m_response;
    }

    public HttpSession getSession() {
        return m_session;
    }

    public void signOff() {
        // Drops the sign-on marker before invalidating; after invalidate the session can no longer
        // be read or written.
        if (m_session.getAttribute("j_signon") != null) {
            m_session.removeAttribute("j_signon");
        }
        m_session.invalidate();
    }

    public void setMessage(String message) {
        // The message lives in request scope, so it is seen only while handling the current
        // request.
        setAttribute(SessionContext.MESSAGE, message);
    }

    public String getMessage() {
        // An unset message comes back as "" rather than null.
        String message = (String) getAttribute(SessionContext.MESSAGE);
        if (message == null) {
            message = "";
        }
        return message;
    }

    public void setAttribute(String name, Object value) {
        m_request.setAttribute(name, value);
    }

    public Object getAttribute(String name) {
        return m_request.getAttribute(name);
    }

    /**
     * set session attribute
     * 
     * @param name
     * @param value
     */
    public void bind(String name, Object value) {
        m_session.setAttribute(name, value);
    }

    /**
     * remove session attribute
     * @param name
     */
    public void unbind(String name) {
        m_session.removeAttribute(name);
    }

    /**
     * get session attribute
     * 
     * @param name
     * @return
     */
    public Object lookup(String name) {
        return m_session.getAttribute(name);
    }

    /**
     * Unlike signOff, this invalidates without first removing the sign-on marker.
     */
    public void close() {
        m_session.invalidate();
    }

    public ValueObject getParams() {
        String name = null;
        ValueObject params = new ValueObject();
        // Only the first value of each parameter name is kept, because getParameter returns one
        // value.
        Enumeration enu = getRequest().getParameterNames();
        while (enu.hasMoreElements()) {
            name = (String) enu.nextElement();
            params.set(name, getRequest().getParameter(name));
        }
        return params;
    }

    public String getQueryString() {
        StringBuffer query = new StringBuffer();
        Enumeration enu = getRequest().getParameterNames();
        String key = null;
        while (enu.hasMoreElements()) {
            key = (String) enu.nextElement();
            // Values are appended as they are, without URL encoding; for a=1 and b=2 this builds
            // "a=1&b=2&".
            query.append(key).append("=").append(getRequest().getParameter(key)).append("&");
        }

        if (query.length() > 0) {
            // Trims the trailing "&" and prefixes "?", giving "?a=1&b=2"; with no parameters the
            // result is "".
            query.setLength(query.length() - 1);
            return new StringBuffer("?").append(query.toString()).toString();
        } else {
            return "";
        }
    }

    /**
     * isMultipartRequest
     * 
     * @return 
     */
    public boolean isMultipartRequest() {
        return (getRequest() instanceof MultipartWrapper) ? true : false;
    }

    /**
     * getMultipartWrapper
     * 
     * @return 
     */
    public MultipartWrapper getMultipartWrapper() {
        // Returns null when the request was not wrapped for multipart parsing.
        if (getRequest() instanceof MultipartWrapper) {
            return (MultipartWrapper) getRequest();
        } else {
            return null;
        }
    }

    /**
     * getFileNames
     * 
     * @return 
     */
    public Enumeration getFileNames() {
        // Valid only when isMultipartRequest() is true, since the wrapper lookup yields null
        // otherwise; the same holds for the four file methods below.
        return getMultipartWrapper().getFileNames();
    }

    /**
     * getFilesystemName
     *  
     * @return 
     */
    public String getFilesystemName(String name) {
        return getMultipartWrapper().getFilesystemName(name);
    }

    /**
     * getOriginalFileName
     * 
     * @return 
     */
    public String getOriginalFileName(String name) {
        return getMultipartWrapper().getOriginalFileName(name);
    }

    /**
     * getContentType
     * 
     * @return 
     */
    public String getContentType(String name) {
        return getMultipartWrapper().getContentType(name);
    }

    /**
     * getFile
     * 
     * @return 
     */
    public File getFile(String name) {
        return getMultipartWrapper().getFile(name);
    }

    /**
     * get
     * 
     * @return 
     */
    public String get(String name) {
        // A missing parameter reads as "", while a present but empty one also stays "".
        return get(name, "");
    }

    /**
     * get
     * 
     * @return 
     */
    public String get(String name, String defaultvalue) {
        String value = m_request.getParameter(name);
        if (value == null) {
            value = defaultvalue;
        }
        return value;
    }

    /**
     * gets
     * 
     * @return 
     */
    public String[] gets(String name) {
        return m_request.getParameterValues(name);
    }

    /**
     * getInt
     * 
     * @return 
     */
    public int getInt(String name) {
        // Uses -1 as the default when the value is missing or not a number.
        return getInt(name, -1);
    }

    /**
     * getInt
     * 
     * @return 
     */
    public int getInt(String name, int defaultvalue) {
        int value = -1;
        try {
            try {
                // A missing parameter becomes "", which parseInt rejects, so both missing and
                // non-numeric input yield defaultvalue; for example "12" gives 12 and "abc" gives
                // the default.
                value = Integer.parseInt(get(name));
            }
            catch (NumberFormatException nfe) {
                value = defaultvalue;
            }
        }
        catch (Throwable e) {
        }

        return value;
    }

    /**
     * getInts
     * 
     * @return 
     */
    public int[] getInts(String name) {
        String[] temps = null;
        int[] values = null;

        try {
            try {
                // Returns null when the parameter is absent; otherwise each value is parsed in
                // order.
                temps = gets(name);
                if (temps != null) {
                    values = new int[temps.length];
                    for (int i = 0; i < temps.length; i++) {
                        values[i] = Integer.parseInt(temps[i]);
                    }
                    return values;
                }
            }
            catch (NumberFormatException e) {
            }
        }
        catch (Throwable e) {
        }


        return values;
    }

    /**
     * getBoolean
     * 
     * @return 
     */
    public boolean getBoolean(String name) {
        boolean flag = false;
        String value = get(name);

        // Case-insensitive, so "TRUE", "Yes" and "y" give true, while anything else, including a
        // missing parameter, gives false.
        if ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "y".equalsIgnoreCase(value)) {
            flag = true;
        }
        return flag;
    }
}
