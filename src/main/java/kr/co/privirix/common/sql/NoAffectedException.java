package kr.co.privirix.common.sql;

import kr.co.privirix.common.base.WAFException;

/**
 * Query문 수행시 Not affected 발생하는 예외 처리.
 */
public class NoAffectedException extends WAFException {

	/**
	 * Default message used when the caller supplies none.
	 */
	public NoAffectedException() {
		this("No Affected Exception!");
	}

	public NoAffectedException( String msg ) {
		super( msg );
	}
}
