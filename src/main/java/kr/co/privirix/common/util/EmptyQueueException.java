package kr.co.privirix.common.util;

/**
 * @목적	: <code>Queue</code> object가 비어있을때 발생되는 exception.
 */
public class EmptyQueueException extends RuntimeException {


	/** 생성자 */
	public EmptyQueueException() {
		// Message is empty rather than null.
		super("");
	}

	/**
	 * @코멘트 : Exception을 생성할때 사용자가 부여하는 error message
	 */
	public EmptyQueueException(String s) {
		super(s);
	}
}
