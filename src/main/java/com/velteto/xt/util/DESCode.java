/*
 * Encrypts and decrypts text with the key given at construction. A fresh Cipher is built for each
 * call, so an instance holds only the key.
 */
package com.velteto.xt.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of text with the first 8 bytes of the key, as Base64.
 */
public class DESCode {
	private final String key;

	public DESCode(String key) {
		this.key = key;
	}

	public String ebotongEncrypto(String text) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, such as a key shorter than 8 bytes, surfaces as an unchecked
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	public String ebotongDecrypto(String text) {
		try {
			// The input must be Base64 ciphertext made with the same key; a wrong key usually
			// fails the padding check.
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec reads only the first 8 bytes of the UTF-8 key and rejects shorter keys.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}
}
