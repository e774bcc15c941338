package kr.co.privirix.common.logger;

import java.io.PrintStream;

/**
 * 용도별(sql, err, warn, debug) 콘솔 로거.
 * The stream is taken at each call, so a replaced System.out or System.err is honoured.
 */
public class Logger {

	/**
	 * sql and debug print to System.out, and err and warn print to System.err.
	 */
	public static final Logger sql = new Logger("SQL", false);
	public static final Logger err = new Logger("ERROR", true);
	public static final Logger warn = new Logger("WARN", true);
	public static final Logger debug = new Logger("DEBUG", false);

	private String name;
	private boolean isErr;

	private Logger(String name, boolean isErr) {
		this.name = name;
		this.isErr = isErr;
	}

	private PrintStream out() {
		return isErr ? System.err : System.out;
	}

	public void println(Object message) {
		out().println(new StringBuffer("[").append(name).append("] ").append(message).toString());
	}

	/**
	 * Puts the caller's class name first, as in "[DEBUG] a.B : msg". caller must not be null.
	 */
	public void println(Object caller, Object message) {
		println(new StringBuffer(caller.getClass().getName()).append(" : ").append(message).toString());
	}

	public void printStackTrace(Throwable t) {
		// The message line comes first, then the trace, both on the same stream.
		println(t);
		t.printStackTrace(out());
	}
}
