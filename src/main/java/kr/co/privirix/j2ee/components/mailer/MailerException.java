package kr.co.privirix.j2ee.components.mailer;

/**
 * Exception used in the mailer framework
 *
 */
public class MailerException extends Exception  {
  
  /** Creates a new instance of MailerException */
  public MailerException() {
    super();  
  }
  
  /**
   * Used by MailHelper with a short failure description.
   */
  public MailerException(String message) {
    super(message);
  }
  
}
