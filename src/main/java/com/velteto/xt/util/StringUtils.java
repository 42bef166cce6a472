/*
 * Null-safe string equality, where two nulls count as the same.
 */
package com.velteto.xt.util;

public class StringUtils {

	public static boolean isSame(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
