package kr.co.privirix.j2ee.components.servicelocator;

/**
 * JNDI lookup 실패를 알리는 예외; the cause is the NamingException.
 */
public class ServiceLocatorException extends Exception {

	public ServiceLocatorException(Throwable cause) {
		// Keeps the NamingException as the cause, so its message and trace stay reachable.
		super(cause);
	}
}
