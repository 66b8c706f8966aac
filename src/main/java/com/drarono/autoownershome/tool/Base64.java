package com.drarono.autoownershome.tool;

/**
 * Standard Base64 (RFC 2045 alphabet, '=' padding) on char arrays: encode writes no line breaks,
 * decode skips line breaks and other whitespace.
 */
public class Base64 {

	public static char[] encode(byte[] data) {
		return new String(android.util.Base64.encode(data, android.util.Base64.NO_WRAP)).toCharArray();
	}

	public static byte[] decode(char[] data) {
		return android.util.Base64.decode(new String(data), android.util.Base64.DEFAULT);
	}
}
