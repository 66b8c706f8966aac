package com.drarono.autoownershome.tool;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the DES-encrypted replies of the car data services. The reply text is Base64 of
 * DES/CBC/PKCS5Padding cipher bytes of the UTF-8 plain text; key and IV are the first 8 bytes
 * (UTF-8) of the setting "autoownershome.des.key" (a system property, read on the first call;
 * default "autoownr"). The server stand-in encrypts with the same setting.
 */
public class Decrypt {

	private static final String KEY_PROPERTY = "autoownershome.des.key";

	private static final String DEFAULT_KEY = "autoownr";

	private static byte[] key;

	private static synchronized byte[] getKey() throws Exception {
		if (key == null) {
			byte[] setting = System.getProperty(KEY_PROPERTY, DEFAULT_KEY).getBytes("UTF-8");
			key = new byte[8];
			System.arraycopy(setting, 0, key, 0, Math.min(8, setting.length));
		}
		return key;
	}

	/**
	 * Returns the plain text, or null when the text is null or cannot be decrypted.
	 */
	public static String DESDecrypt(String content) {
		if (content == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), "DES"), new IvParameterSpec(getKey()));
			byte[] plain = cipher.doFinal(Base64.decode(content.trim().toCharArray()));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			Logger.e("Decrypt", "DESDecrypt failed: " + e);
			return null;
		}
	}
}
