/*
 * Checked exception that FlowHandler.processFlow can throw, with or without a message.
 */
package kr.co.privirix.j2ee.waf.controller.web.flow;

import java.io.Serializable;

public class FlowHandlerException extends Exception implements Serializable {
    
    public FlowHandlerException() {
    }

    public FlowHandlerException(String message) {
        super(message);
    }
}
