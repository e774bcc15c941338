package kr.co.privirix.common.sql;

import kr.co.privirix.common.base.WAFException;

/**
 * DB 처리시 Data Duplicate Exeption이 발생할 경우 처리
 */
public class DataDuplicateException extends WAFException {

	/**
	 * Default message names a unique constraint violation as the cause.
	 */
	public DataDuplicateException() {
		this("Data Duplicate Exception! (unique constraint violated)");
	}

	public DataDuplicateException( String msg ) {
		super( msg );
	}
}
