<%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true"
%><%@ taglib uri="http://www.privirix.co.kr/tags/waf" prefix="waf"
%><% request.setAttribute("WebKeys.CurrentPath", request.getParameter("path"));
%>[<waf:urlMatch if="/admin/*">A</waf:urlMatch>][<waf:urlMatch if="/admin/*" unless="/admin/list.do">B</waf:urlMatch>][<waf:urlMatch if="/user/*, /admin/list.do">C</waf:urlMatch>][<waf:urlMatch unless="/admin/*">D</waf:urlMatch>]
