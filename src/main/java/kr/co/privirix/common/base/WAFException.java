package kr.co.privirix.common.base;

/**
 * WAF 공통 예외의 상위 클래스.
 */
public class WAFException extends Exception {

	/**
	 * No message and no cause; getMessage() gives null.
	 */
	public WAFException() {
		super();
	}

	public WAFException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, so its stack trace prints below this one.
	 */
	public WAFException(Throwable cause) {
		super(cause);
	}
}
