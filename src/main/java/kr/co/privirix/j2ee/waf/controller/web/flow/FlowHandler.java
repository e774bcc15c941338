package kr.co.privirix.j2ee.waf.controller.web.flow;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 *  FlowHandler 인터페이스
 */
public interface FlowHandler extends Serializable {

    /**
     * 입력받은 req로 FlowHandler 초기화한다.
     * 
     * @param req
     */
    public void doStart(HttpServletRequest req);
    
    /**
     * FlowHandler의 실제처리를 위해 정의된  메서드.
     * @param req
     * @return
     * @throws FlowHandlerException
     */
    public String processFlow(HttpServletRequest req) throws FlowHandlerException;

    /**
     * Paired with doStart and called after processFlow for the same request.
     */
    public void doEnd(HttpServletRequest req);
}
