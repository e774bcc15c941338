/*
 * Background thread that watches one Connection, with its check interval and warning threshold
 * read from configuration. Each pass sleeps one interval, adds it to the elapsed count and stops
 * once the connection is null or closed, or isClosed() throws. Past the threshold, every pass logs
 * the elapsed time with the stack trace captured when the monitor was built, until the connection
 * closes.
 */
package kr.co.privirix.common.sql;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;

import kr.co.privirix.common.config.WAFConfig;
import kr.co.privirix.common.logger.Logger;

/**
 * WAFConnection의 사용 Connection가 close되지 않은 경우에
 * 대한 체크를 위한 WAFConnecionMonitor
 * WAFConnectionMonitor.
 *
 */
public class WAFConnectionMonitor extends Thread {

	private boolean isRunning = false;
	private long interval = 2000l;
	private long elapsedTime = 0l;
	private long checkEleapsedTime = 10000l;
	private String callerName = "";
	private Connection conn = null;
	
	protected WAFConnectionMonitor(Connection conn) {
		this.conn = conn;
		interval = WAFConfig.getLong("waf.sql.wafconnection.monitor.interval");
		checkEleapsedTime = WAFConfig.getLong("waf.sql.wafconnection.monitor.checkEleapsedTime");
		// 호출 위치를 기록하기 위해 스택 트레이스를 문자열로 보관
		try {
			// Throwing and catching its own exception records, as text, the call path that created
			// the monitor, which the warning prints.
			throw new WAFConnectionMonitorException("");
		}catch (WAFConnectionMonitorException e){
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			callerName = sw.toString();
		}
	}
	
	/**
	 * The flag keeps a running monitor from calling Thread.start() a second time.
	 */
	public void doStart(){
		if (!this.isRunning){
			this.isRunning = true;
			this.start();
		}
	}
	
	public void doEnd(){
		this.isRunning = false;
	}

	public void run(){
		while (this.isRunning){
			try {
				Thread.sleep(interval);
			}catch ( InterruptedException ie){
				System.err.println(new StringBuffer(this.getClass().getName()).append(" sleep fail.").toString());
				ie.printStackTrace(System.err);
			}
			// The count grows by the interval even after an interrupted sleep; with 2000 and 10000
			// the first warning comes on the fifth pass, at 10000.
			elapsedTime += interval;
			try {
				if (this.conn == null || this.conn.isClosed()){
					this.isRunning = false;
				}
			} catch (SQLException se) {
				this.isRunning = false;
			}
			if (elapsedTime >= checkEleapsedTime && this.isRunning && this.conn != null){
				Logger.warn.println(new StringBuffer("WAF Connection use time : ").append(elapsedTime).append("\n").append(callerName).toString());
			}
		}
	}
	
}
