/*
 * Runs AES in ECB mode with PKCS5 padding through a fresh Cipher built for each call, so the two
 * methods share no state.
 */
package com.obdetix.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption shared with the passport server: it encrypts the mobile card data sent with
 * bindPay and decrypts the checkCode of a resource update.
 */
public final class CryptoUtils {
	public static final String KEY = "obdetixPassport1";

	public static byte[] encrypt(byte[] data, String key) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
	}

	public static byte[] decrypt(byte[] data, String key) throws Exception {
		return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's UTF-8 bytes are the AES key, so they must number 16, 24 or 32, or init throws.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
