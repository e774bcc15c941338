/*
 * Holds the component-environment JNDI names the mailer looks up: the mail session, the local
 * sender bean home, and the JMS connection factory and queue.
 */
package kr.co.privirix.j2ee.components.mailer;

/**
 * Presents JNDI names for the mailer j2ee components
 *
 */
public class JNDINames {
  public static final String MAIL_SESSION = "java:comp/env/mail/Session";
  public static final String MAILSENDER_LOCAL_EJB_HOME = "java:comp/env/ejb/local/MailSender";
  public static final String QUEUE_CONNECTION_FACTORY 
            = "java:comp/env/jms/QueueConnectionFactory";
  public static final String MAILSENDER_QUEUE = "java:comp/env/jms/MailSenderQueue";
}
