// Stand-in for the app's server: the wire cipher, the same 3DES as the client's TrippleDes.
package oaserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DESede/ECB/PKCS5Padding of UTF-8 text. The key's UTF-8 bytes are repeated to 24 bytes.
 * Output is Base64 without line breaks; input may carry line breaks (MIME decoder).
 */
public final class Des3 {

	private Des3() {
	}

	public static String encrypt(String key, String text) {
		return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String key, String data) {
		return new String(run(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, String key, byte[] data) {
		try {
			byte[] k = key.getBytes(StandardCharsets.UTF_8);
			byte[] k24 = new byte[24];
			for (int i = 0; i < k24.length; i++) {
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
