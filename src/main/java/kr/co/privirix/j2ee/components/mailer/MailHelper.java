package kr.co.privirix.j2ee.components.mailer;

import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.util.ByteArrayDataSource;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import kr.co.privirix.common.base.WAFLogger;
import kr.co.privirix.common.util.ValueObject;

/**
 * Provides a helper class for sending mails
 *
 */
public class MailHelper {
  
  public MailHelper() {
  }

  public void send(ValueObject vo) throws MailerException {
    String from   = vo.get("from");
    String to     = vo.get("to");
	String subject   = vo.get("subject");
	String content      = vo.get("content"); //text
	// Defaults to text/html when the caller gives no content type.
	String contentType  = vo.get("content_type", "text/html"); //type(text or html)
	String host  = vo.get("host");
	// Read but never attached; only the text body is sent.
	List files = (List)vo.getObject("files"); //글에 첨부된 file list
	
    Session session = null;

    try {
      // try to get the mail session bound in JNDI; otherwise fall back to
      // a new mail session built from the system properties.
      System.setProperty("mail.smtp.host", host);
      InitialContext ic = new InitialContext();
      session = (Session) ic.lookup(JNDINames.MAIL_SESSION);
      WAFLogger.debug("[MailHelper] JNDI session="+session);
    } catch(NamingException ne) {
      // use a new session, so this call's host is used.
      session = Session.getInstance(System.getProperties());
      WAFLogger.debug("[MailHelper] System session="+session);
    }

    try {
      Message msg = new MimeMessage(session);
      // The sender address also serves as the display name, encoded as euc-kr.
      msg.setFrom(new InternetAddress(from, from, "euc-kr")); //보내는 사람
      // The false flag parses the recipient list non-strictly; a comma-separated list yields
      // several TO recipients.
      msg.setRecipients(Message.RecipientType.TO,
                      InternetAddress.parse(to,false)); //받는 사람
	  msg.setSubject(subject); //제목
	  //텍스트 내용
	  StringBuffer body = new StringBuffer(content);
	  msg.setDataHandler(new DataHandler(
			new ByteArrayDataSource(body.toString(),contentType)));
      msg.setHeader("X-Mailer", "JavaMailer");
      msg.setSentDate(new Date()); //보낸 날짜
      
      Transport.send(msg);
    } catch (Exception e) {
      System.err.print("createAndSendMail exception : " + e);
      // The cause is printed to stderr only; the thrown exception carries just a fixed message.
      throw new MailerException("Failure while sending mail");
    }
  }



}
