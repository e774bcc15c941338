package kr.co.privirix.common.config;

import kr.co.privirix.common.loader.PropertyLoader;

/**
 * waf.properties 설정값을 읽는다.
 * Each call reads the PropertyLoader's current set, so a reloaded file is seen at once.
 */
public class WAFConfig {

	private WAFConfig() {
	}

	public static String get(String key) {
		return PropertyLoader.getInstance().getProperties().getProperty(key);
	}

	public static String get(String key, String defaultValue) {
		return PropertyLoader.getInstance().getProperties().getProperty(key, defaultValue);
	}

	public static int getInt(String key, int defaultValue) {
		try {
			// A missing key or a non-numeric value, such as a locale name, fails to parse and
			// gives defaultValue. Spaces around a number are allowed.
			return Integer.parseInt(get(key, "").trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long getLong(String key) {
		try {
			// A missing or non-numeric value gives 0, so 0 cannot be told apart from a missing
			// key.
			return Long.parseLong(get(key, "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static boolean getBoolean(String key) {
		// Gives true only for "true" in any letter case. A missing key or any other text gives
		// false.
		return Boolean.valueOf(get(key, "").trim()).booleanValue();
	}
}
