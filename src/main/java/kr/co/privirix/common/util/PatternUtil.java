package kr.co.privirix.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * @목적   : 문자열(목록 or 양식)을 처리하는 유틸리티 메소드
 */
public class PatternUtil {
	public static final String DELIMETER 	= ", ";
	public static final String WILDCARD	= "*";

	private PatternUtil() {}

	/**
	 * Returns the pattern strings parsed from the input string
	 * @return string array of the patterns parsed
	 */
	public static String[] split(String str) {
		return split(str, DELIMETER);
	}

	/**
	 * Returns the pattern strings parsed from the input string
	 * @return string array of the patterns parsed
	 */
	public static String[] split(String str, String delim) {
		List list = new ArrayList();
		// Every character of delim is a separate delimiter, so ", " splits on both comma and
		// space; empty tokens are dropped.
		StringTokenizer tok = new StringTokenizer(str, delim);

		while(tok.hasMoreTokens()) {
			list.add(tok.nextToken());
		}

		String[] result = new String[list.size()];

		for(int i = 0; i < result.length; i++)
			result[i] = (String) list.get(i);

		return result;
	}

	/**
	 * Returns true if pattern string is applied to target string.
	 * Wildcard usage is permitted.
	 *
	 * @return true if pattern is applied to value
	 */
	public static boolean match(String pattern, String value) {
		if (pattern.equals(value))
			return true;

		// Only the last '*' is a wildcard; earlier ones must match literally, e.g. "a*b*c" needs
		// the prefix "a*b".
		int inx = pattern.lastIndexOf(WILDCARD);

		if (inx != -1) {
			String prematch  = pattern.substring(0, inx);
			String postmatch = pattern.substring(inx + WILDCARD.length());

			// The prefix and suffix may not overlap, so "ab*ba" does not match "aba".
			if(value.length() >= prematch.length() + postmatch.length()
					&& value.startsWith(prematch) && value.endsWith(postmatch))
				return true;
		}

		return false;
	}
}
