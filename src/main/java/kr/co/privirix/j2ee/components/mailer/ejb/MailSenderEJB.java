/*
 * Session bean that queues mail requests instead of sending them directly. ejbCreate looks up the
 * JMS queue connection factory and the mail sender queue through ServiceLocator and keeps them in
 * fields. Each send then wraps the caller's ValueObject in an ObjectMessage on that queue, opening
 * and closing its own connection. The other life-cycle methods only log.
 */
package kr.co.privirix.j2ee.components.mailer.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;

import kr.co.privirix.common.util.ValueObject;
import kr.co.privirix.j2ee.components.mailer.JNDINames;
import kr.co.privirix.j2ee.components.servicelocator.ServiceLocatorException;
import kr.co.privirix.j2ee.components.servicelocator.ejb.ServiceLocator;

public class MailSenderEJB implements SessionBean {
    private SessionContext sc;
    /**
     * Set once in ejbCreate and reused by every send call, so the container must call ejbCreate
     * before any send.
     */
    private Queue q;
    private QueueConnectionFactory qFactory;

    public void setSessionContext(SessionContext sc) {        
        System.out.println("###### MailSenderEJB.setSessionContext()...");
    }

    public void ejbCreate() throws CreateException {
        System.out.println("###### MailSenderEJB.ejbCreate()...");
        try {
            ServiceLocator serviceLocator = new ServiceLocator();
            qFactory = serviceLocator.
                getQueueConnectionFactory(JNDINames.QUEUE_CONNECTION_FACTORY);
            q = serviceLocator.getQueue(JNDINames.MAILSENDER_QUEUE);
        }
        catch (ServiceLocatorException sle) {
            throw new javax.ejb.EJBException("MailSenderEJB.ejbCreate failed", sle);
        }
    }
    
    public void send(ValueObject msg) {
		System.out.println("###### MailSenderEJB.sendAMessage()..."+msg);
		
		// These start as null so the finally block closes only a connection that was actually
		// created.
		QueueSession session = null;
		QueueConnection qConnect = null;
		QueueSender qSender = null;
		
		try {
			qConnect = qFactory.createQueueConnection();
			session = qConnect.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			qSender = session.createSender(q);
			qConnect.start();
			
			// create an ObjectMessage
			ObjectMessage jmsMsg = session.createObjectMessage();
			
			// place the value object in the Object Message
			jmsMsg.setObject(msg);
			
			/*
			 * Send the message
			 */
			System.out.println("###### MailSenderEJB.sendAMessage()...1");
			qSender.send(jmsMsg);
			System.out.println("###### MailSenderEJB.sendAMessage()...2");
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while connecting, creating the message or sending is wrapped in an
			// EJBException with the original as its cause.
			throw new EJBException("askMDBToSendAMessage: Error!", e);
		} finally {
			// Closing the connection also closes the session and sender created from it. Errors on
			// close are ignored so they neither hide the original exception nor fail a send that
			// succeeded.
			try {
				if (qConnect != null)
					qConnect.close();
			} catch (Exception ex2) {}
		}
    
    }
    
    
    public void ejbRemove() {
        System.out.println("###### MailSenderEJB.ejbRemove()...");
    }

    public void ejbActivate() {
        System.out.println("###### MailSenderEJB.ejbActivate()...");
    }

    public void ejbPassivate() {
        System.out.println("###### MailSenderEJB.ejbPassivate()...");
    }

}
