package com.drarono.autoownershome.tool;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Opens the DES-encrypted replies of the car data services. The reply text is Base64 of
 * DES/ECB/PKCS5Padding cipher bytes of the UTF-8 plain text. The key is the setting
 * "autoownershome.des.key" (a system property, its UTF-8 bytes, the first 8 used), read on the
 * first call; the server stand-in encrypts with the same setting.
 */
public class Decrypt {

	private static final String KEY_PROPERTY = "autoownershome.des.key";

	private static String key;

	private static synchronized String getKey() {
		if (key == null) {
			key = System.getProperty(KEY_PROPERTY);
		}
		return key;
	}

	/**
	 * Returns the plain text, or null when the text is null or cannot be decrypted (no key set,
	 * not Base64, wrong key).
	 */
	public static String DESDecrypt(String content) {
		if (content == null || getKey() == null) {
			return null;
		}
		try {
			DESKeySpec keySpec = new DESKeySpec(getKey().getBytes("UTF-8"));
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] plain = cipher.doFinal(Base64.decode(content.trim().toCharArray()));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			Logger.e("Decrypt", "DESDecrypt failed: " + e);
			return null;
		}
	}
}
