/*
 * Callback run when the user confirms a check.
 */
package com.velteto.modle;

public interface CheckCallback {
	void checkYes();
}
