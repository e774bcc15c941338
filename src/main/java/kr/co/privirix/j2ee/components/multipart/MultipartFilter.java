/*
 * Servlet filter that wraps multipart/form-data requests in a MultipartWrapper so later filters
 * and servlets get the upload-aware request; all other requests pass through unchanged. init
 * resolves the upload root, size limit and encoding once, and doFilter reuses them for every
 * request, adding a sub directory named by the sysGb parameter of the previous request stored in
 * the session.
 */
package kr.co.privirix.j2ee.components.multipart;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import kr.co.privirix.common.config.WAFConfig;
import kr.co.privirix.common.logger.Logger;

public class MultipartFilter implements Filter, Serializable {
  
  private boolean isDebug = false;
  
  private void debug(Object obj) {
    if(isDebug) {
      Logger.debug.println("[MultipartFilter]"+obj);
    }
  }

  private FilterConfig config=null;
  private String dir=null;
  /**
   * Upload limit in bytes, or -1 when the maxSize init parameter is missing or not a number.
   */
  private int maxSize=-1;
  private String encoding=null;

  
  public MultipartFilter() {}
  
  public void init(FilterConfig config) throws ServletException {
    this.config = config;
    
    // The upload root is chosen in order: the waf.repository.path setting, then the uploadDir init
    // parameter, then the container temp dir below; if none exists, init fails.
    dir = WAFConfig.get("waf.repository.path");

    if("".equals(dir) || dir==null)
        dir = config.getInitParameter("uploadDir");
    
    String maxSize = config.getInitParameter("maxSize");
    try {
        // maxSize is given in megabytes, so "10" becomes 10*1024*1024 = 10485760 bytes.
        this.maxSize = Integer.parseInt(maxSize)*1024*1024;
    }
    catch(Exception e) {
        this.maxSize = -1;
    }
    this.encoding = config.getInitParameter("encoding");
    
    debug("init()...dir="+dir+", maxSize="+this.maxSize);
    
    if (dir == null) {
      File tempdir = (File) config.getServletContext().
      getAttribute("javax.servlet.context.tempdir");
      
      if (tempdir == null)
        throw new ServletException("MultipartFilter: No upload directory found: " +
        "set an uploadDir init parameter or ensure the " + 
        "javax.servlet.context.tempdir directory is valid");
        
        dir = tempdir.toString();
    }
  }


  public void doFilter(ServletRequest request, 
                        ServletResponse response, 
                        FilterChain chain) throws java.io.IOException,
                        ServletException{
    HttpServletRequest req = (HttpServletRequest)request;
    String type = req.getHeader("Content-Type");
    // This is a case-sensitive prefix match, so a header such as multipart/form-data; boundary=...
    // also matches.
    if (type != null && type.startsWith("multipart/form-data")) {
        //이전 action이 바로 sysGb 파라메터를 가지고 있다고 가정 
        Map previousParams = (Map)req.getSession().
                        getAttribute("kr.co.privirix.j2ee.waf.PREVIOUS_REQUEST_PARAMETERS");
        // getSession() creates a session if none exists. Only the first sysGb value is used:
        // "board" gives dir/board, while a missing, empty or path-like value such as ../x falls
        // back to com.
        String[] sysGbValues = previousParams == null ? null : (String[])previousParams.get("sysGb");
        String sysGb = (sysGbValues == null || sysGbValues.length == 0) ? "" : sysGbValues[0];
        // sysGb becomes a sub directory, so it may not leave the upload directory
        if("".equals(sysGb) || sysGb.indexOf("..") >= 0
                || sysGb.indexOf('/') >= 0 || sysGb.indexOf('\\') >= 0) sysGb="com";

        MultipartWrapper multi = new MultipartWrapper(req, dir+"/"+sysGb, maxSize, encoding);
        chain.doFilter(multi, response);
        debug("doFilter()...2 " + type);
    } else {
        chain.doFilter(request, response);
        debug("doFilter()...1 " + type);
    }
  }

  public void destroy() {
    this.config=null;
  }
}
