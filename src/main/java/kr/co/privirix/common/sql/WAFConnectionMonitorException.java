/*
 * Checked exception that WAFConnectionMonitor throws and catches only to record its caller's stack
 * trace.
 */
package kr.co.privirix.common.sql;

/**
 * WAF Connection Exception
 * WAFConnectionMonitorException.
 *
 */
public class WAFConnectionMonitorException extends Exception{

	public WAFConnectionMonitorException(){
		super();
	}

	public WAFConnectionMonitorException(String msg){
		super(msg);
	}

}
