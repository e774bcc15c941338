package kr.co.privirix.common.sql;

import kr.co.privirix.common.base.WAFException;

/**
 * 이미 데이터가 존재할 경우에 대한 예외 처리.
 */
public class DataAlreadyExistException extends WAFException {

	/**
	 * Default message for callers that give no detail.
	 */
	public DataAlreadyExistException() {
		this("Data Already Exist Exception!");
	}

	public DataAlreadyExistException( String msg ) {
		super( msg );
	}
}
