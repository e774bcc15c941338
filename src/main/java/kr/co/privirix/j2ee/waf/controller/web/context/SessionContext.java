package kr.co.privirix.j2ee.waf.controller.web.context;

import java.io.Serializable;

/**
 * Context 에 대한 인터페이스
 * 
 */
public interface SessionContext extends Serializable {

    /**
     * Request attribute key under which setMessage stores the user message.
     */
    public static final String MESSAGE = "kr.co.privirix.j2ee.waf.MESSAGE";

    /**
     * set session attribute
     * 
     * @param name
     * @param value
     */
    public void bind(String name, Object value);

    /**
     * remove session attribute
     * @param name
     */
    public void unbind(String name);

    /**
     * get session attribute
     * 
     * @param name
     * @return
     */
    public Object lookup(String name);

    /**
     * Ends the whole HTTP session, not only this context.
     */
    public void close();
}
