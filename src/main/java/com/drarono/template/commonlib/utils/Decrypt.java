package com.drarono.template.commonlib.utils;

/**
 * Opens the DES-encrypted replies of the car data services; the same cipher and key setting as the
 * app's tool.Decrypt.
 */
public class Decrypt {

	public static String DESDecrypt(String content) {
		return com.drarono.autoownershome.tool.Decrypt.DESDecrypt(content);
	}
}
