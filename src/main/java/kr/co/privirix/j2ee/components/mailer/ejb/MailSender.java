/*
 * Local interface through which callers queue a ValueObject mail request.
 */
package kr.co.privirix.j2ee.components.mailer.ejb;

import javax.ejb.EJBLocalObject;

import kr.co.privirix.common.util.ValueObject;

public interface MailSender extends EJBLocalObject {
    public void send(ValueObject msg);
}
