/*
 * Decrypts a byte array with DES, building the key from the UTF-8 bytes of a key string.
 */
package com.drarono.autoownershome.chat;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 解密：登录返回的环信密码是 DES 加密后 Base64 编码的，解密后才能登录环信
 */
public class DESCoder {

	private static final String ALGORITHM = "DES";

	/**
	 * 用 key（取前 8 个字节）解密 data
	 */
	public static byte[] decrypt(byte[] data, String key) throws Exception {
		// DESKeySpec throws InvalidKeyException when the UTF-8 key is shorter than 8 bytes.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("utf-8"));
		SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, secretKey, new SecureRandom());
		// Failures from the key factory or the cipher propagate to the caller as the declared
		// Exception.
		return cipher.doFinal(data);
	}
}
