package com.drarono.template.commonlib.utils;

/**
 * Helpers for values read out of server replies.
 */
public class NetUtil {

	/**
	 * The int in value, or defaultValue when value is not an int.
	 */
	public static int getValueOfInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * True for null, blank and "null" (what String.valueOf gives for a missing value).
	 */
	public static boolean isNull(String value) {
		return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
	}
}
