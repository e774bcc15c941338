package kr.co.privirix.common.sql;

import kr.co.privirix.common.base.WAFException;

/**
 * Query 수행시 Too many affected 예외인 경우 처리.
 */
public class TooManyAffectedException extends WAFException {

	/**
	 * Default message used when the caller supplies no detail.
	 */
	public TooManyAffectedException() {
		this("Too Many Affected Exception!");
	}

	public TooManyAffectedException( String msg ) {
		super( msg );
	}
}
