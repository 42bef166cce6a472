/*
 * Callback run when a check passes, with the entered password.
 */
package com.velteto.modle;

public interface CheckPwdCallback {
	void checkYes(String pwd);
}
