/*
 * Prints tagged console lines: sys and debug write to standard output with a [SYS] or [DEBUG]
 * prefix, error writes to standard error with [ERROR], and the private constructor keeps the class
 * static-only.
 */
package kr.co.privirix.common.base;

/**
 * 콘솔로 시스템, 디버그, 에러 메시지를 출력한다.
 */
public class WAFLogger {

	private WAFLogger() {
	}

	public static void sys(String message) {
		System.out.println(new StringBuffer("[SYS] ").append(message).toString());
	}

	public static void debug(String message) {
		System.out.println(new StringBuffer("[DEBUG] ").append(message).toString());
	}

	public static void error(String message) {
		System.err.println(new StringBuffer("[ERROR] ").append(message).toString());
	}
}
