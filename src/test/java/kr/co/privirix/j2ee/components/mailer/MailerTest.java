/*
 * Sends mail to a GreenMail SMTP server that each test starts on its own free port. The port
 * reaches the mailer through the mail.smtp.port system property, so the property is set when the
 * server starts and cleared when it stops. One test goes through the EJB found over JNDI and the
 * queue behind it, and another calls MailHelper directly. A third checks that creating the bean
 * outside a container fails.
 */
package kr.co.privirix.j2ee.components.mailer;

import static org.junit.Assert.*;

import java.net.ServerSocket;

import javax.ejb.EJBException;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;

import kr.co.privirix.Hosts;
import kr.co.privirix.common.util.ValueObject;
import kr.co.privirix.j2ee.components.mailer.ejb.MailSender;
import kr.co.privirix.j2ee.components.mailer.ejb.MailSenderEJB;
import kr.co.privirix.j2ee.components.mailer.ejb.MailSenderLocalHome;
import kr.co.privirix.j2ee.components.servicelocator.ServiceLocatorException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailerTest {

	private GreenMail smtp;

	/**
	 * Binds port 0 to get a port the operating system reports as free, then releases it so
	 * GreenMail can use it.
	 */
	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	@Before
	public void startSmtp() throws Exception {
		int port = freePort();
		smtp = new GreenMail(new ServerSetup(port, "localhost", "smtp"));
		smtp.start();
		System.setProperty("mail.smtp.port", String.valueOf(port));
	}

	@After
	public void stopSmtp() {
		smtp.stop();
		// Clearing the property keeps a later test from inheriting this server's port.
		System.clearProperty("mail.smtp.port");
	}

	private static ValueObject mail(String to, String contentType) {
		ValueObject vo = new ValueObject();
		vo.set("from", "sender@example.com");
		vo.set("to", to);
		vo.set("subject", "안녕하세요 test");
		vo.set("content", "<b>hello</b>");
		vo.set("host", "localhost");
		if (contentType != null) {
			vo.set("content_type", contentType);
		}
		return vo;
	}

	/** What GreenMail has received, once it holds count messages or 20 seconds have passed. */
	private MimeMessage[] received(int count) throws Exception {
		// Delivery through the queue is asynchronous, so this polls every 100 ms for up to 20
		// seconds and then returns whatever has arrived.
		long until = System.currentTimeMillis() + 20000;
		while (smtp.getReceivedMessages().length < count && System.currentTimeMillis() < until) {
			Thread.sleep(100);
		}
		return smtp.getReceivedMessages();
	}

	@Test
	public void sendThroughQueueAndMessageDrivenBean() throws Exception {
		MailSenderLocalHome home = (MailSenderLocalHome) new InitialContext(Hosts.jndiEnv()).lookup("MailSenderLocalHome");
		MailSender sender = home.create();
		// Two comma-separated addresses in one to field make one message, and GreenMail stores a
		// copy for each recipient.
		sender.send(mail("a@example.com, b@example.com", null));

		MimeMessage[] received = received(2);
		// There are two copies, and each lists both addresses in TO.
		assertEquals(2, received.length);
		assertEquals(2, received[0].getRecipients(Message.RecipientType.TO).length);
		assertEquals("안녕하세요 test", received[0].getSubject());
		assertEquals("sender@example.com", ((InternetAddress) received[0].getFrom()[0]).getAddress());
		// With no content_type set, the mail goes out as text/html.
		assertTrue(received[0].getContentType(), received[0].getContentType().startsWith("text/html"));
		assertEquals("<b>hello</b>", String.valueOf(received[0].getContent()).trim());
	}

	@Test
	public void helperKeepsContentTypeAndFailsWithoutServer() throws Exception {
		new MailHelper().send(mail("c@example.com", "text/plain"));
		assertTrue(received(1)[0].getContentType().startsWith("text/plain"));

		// A port freed just now has nothing listening on it, so the send must fail.
		System.setProperty("mail.smtp.port", String.valueOf(freePort()));
		try {
			new MailHelper().send(mail("c@example.com", null));
			fail();
		} catch (MailerException e) {
			// MailHelper wraps the failure in MailerException with this fixed message.
			assertEquals("Failure while sending mail", e.getMessage());
		}
	}

	@Test
	public void createFailsWhenTheQueueDoesNotResolve() throws Exception {
		try {
			// Outside a container the queue cannot be looked up, so ejbCreate throws EJBException
			// caused by ServiceLocatorException.
			new MailSenderEJB().ejbCreate();
			fail();
		} catch (EJBException e) {
			assertTrue(e.getCause() instanceof ServiceLocatorException);
		}
	}
}
