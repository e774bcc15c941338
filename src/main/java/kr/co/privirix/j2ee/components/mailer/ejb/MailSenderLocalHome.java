package kr.co.privirix.j2ee.components.mailer.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * create runs MailSenderEJB.ejbCreate, which resolves the queue and factory.
 */
public interface MailSenderLocalHome extends EJBLocalHome {
    public MailSender create() 
        throws CreateException;
}
