/*
 * Turns each received JMS ObjectMessage back into a ValueObject and sends it as mail through a new
 * MailHelper, so no mail state is kept between messages. setMessageDrivenContext keeps the
 * container context, and the other life-cycle methods only log.
 */
package kr.co.privirix.j2ee.components.mailer.ejb;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.Context;

import kr.co.privirix.common.util.ValueObject;
import kr.co.privirix.j2ee.components.mailer.MailHelper;
import kr.co.privirix.j2ee.components.mailer.MailerException;

/**
 * Message-Driven bean that consumes messages put into the MailSenderQueue
 * by MailSenderEJB. The cosumed messages are mail messages in the form of
 * ValueObject objects. This bean sends the mail described by the
 * ValueObject
 *
 */
public class MailerMDB implements MessageDrivenBean, MessageListener {
    private Context context;
    private MessageDrivenContext mdc = null;
    
    public void setMessageDrivenContext(MessageDrivenContext mdc) {
	this.mdc = mdc;        
        System.out.println("###### MailerMDB.setMessageDrivenContext()...");
    }
    
    public void ejbCreate() {
        System.out.println("###### MailerMDB.ejbCreate()...");
    }
    
    public void onMessage(Message recvMsg) {	
      ObjectMessage objectMessage = null;
      try {
        // The message is assumed to be an ObjectMessage holding a ValueObject. Mail and JMS
        // failures are rethrown as EJBException with the cause's text appended to the message.
        // Other runtime exceptions, such as a ClassCastException, are not caught here.
        objectMessage = (ObjectMessage )recvMsg;
        System.out.println("###### MailerMDB.onMessage()-> " + objectMessage );        
        ValueObject vo = (ValueObject)objectMessage.getObject();        
        sendMail(vo);
    }
    catch(MailerException me) {
      throw new EJBException("MailerMDB.onMessage" + me);
    }
    catch ( JMSException je ) {
      throw new EJBException("MailerMDB.onMessage" + je);
    }
    }

    public void ejbRemove() {
        System.out.println("###### MailerMDB.ejbRemove()...");
    }

    private void sendMail(ValueObject vo) throws MailerException {
      getMailHelper().send(vo);
    }

    /**
     * A fresh helper is built for every message rather than held in a field.
     */
    private MailHelper getMailHelper() {
      return new MailHelper();
    }

}
