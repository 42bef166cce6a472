// A small stand-in for the Base64 class of kobjects (shipped inside ksoap2), written from this
// app's calls: only decode(String) is used.
package org.kobjects.base64;

/**
 * Decodes Base64 text with android.util.Base64 (DEFAULT flags, so line breaks are allowed).
 */
public class Base64 {

	/**
	 * Throws IllegalArgumentException on text that is not Base64.
	 */
	public static byte[] decode(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}
}
