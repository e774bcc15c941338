package kr.co.privirix.common.sql;

import kr.co.privirix.common.base.WAFException;

/**
 * DB Data Not Found시 발생하는 예외 처리.
 */
public class DataNotFoundException extends WAFException {

	/**
	 * Default message used when the caller gives no detail.
	 */
	public DataNotFoundException() {
		this("Data Not Found Exception!");
	}

	public DataNotFoundException( String msg ) {
		super( msg );
	}
}
