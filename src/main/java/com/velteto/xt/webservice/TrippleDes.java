/*
 * Encrypts and decrypts the text of the web service calls with a shared string key; both
 * directions go through run, which expands the key and wraps any failure in
 * IllegalArgumentException.
 */
package com.velteto.xt.webservice;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) of UTF-8 text, Base64 without line breaks. The key's bytes are
 * repeated to the 24 bytes DESede takes.
 */
public class TrippleDes {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encrypt(String key, String data) {
		return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, data.getBytes(UTF8)), Base64.NO_WRAP);
	}

	public static String decrypt(String key, String data) {
		return new String(run(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.DEFAULT)), UTF8);
	}

	private static byte[] run(int mode, String key, byte[] data) {
		try {
			byte[] k = key.getBytes(UTF8);
			byte[] k24 = new byte[24];
			for (int i = 0; i < k24.length; i++) {
				// The key bytes are cycled: an 8-byte key fills all three DES keys with the same
				// bytes, while a 16-byte key gives bytes 0–15 and then 0–7.
				k24[i] = k[i % k.length];
			}
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(k24, "DESede"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

}
