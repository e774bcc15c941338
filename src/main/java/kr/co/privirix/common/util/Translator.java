package kr.co.privirix.common.util;

import java.io.UnsupportedEncodingException;

/**
 * 한글 문자열을 엔코딩을 변환한다.
 *
 */

public class Translator {

	/**
	 * 한글 문자열을 ENG로 변환한다.
	 * @param str 한글 문자열
	 * @return 변환된 ENG 문자열
	 */

	public static String toENG(String str){
		if(str== null) return "";
		// Reinterprets the String's KSC5601 bytes as ISO-8859-1, one char per byte; toKSC reverses
		// it.
		return translate("KSC5601", "8859_1", str);
	}


	/**
	 * ENG 문자열을 한글로 변환한다.
	 * @param str 영문 문자열
	 * @return 변환된 한글 문자열
	 */

	public static String toKSC(String str){
		if(str== null) return "";
		return translate("8859_1", "KSC5601", str);
	}


	public static String translate(String origin, String target, String str){
		String value = null;

		try {
			value = new String ( str.getBytes( origin ) , target );
		} catch ( UnsupportedEncodingException e ) {
			// If either charset name is unsupported, the input is returned unchanged.
			value = str;
		}

		return value;
	}

}
