/*
 * Keeps sign-on state in the session as the string "true" under "LOGON" and the user under "USER".
 * processRequest only runs the base init, so it must be called before any lookup.
 */
package kr.co.privirix.j2ee.waf.controller.web.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kr.co.privirix.common.util.ValueObject;

public class SessionContextImpl extends AbstractSessionContext {

    public void processRequest(HttpServletRequest request, HttpServletResponse response) {
        super.init(request, response);
    }

    public boolean isSignedOn() {
        String isLogOn = (String) lookup("LOGON");
        // Any other stored value, or none, counts as not signed on.
        return "true".equals(isLogOn) ? true : false;
    }

    public void setLogOn() {
        bind("LOGON", "true");
    }

    public void setUser(ValueObject user) {
        bind("USER", user);
    }

    public ValueObject getUser() {
        return (ValueObject) lookup("USER");
    }
}
