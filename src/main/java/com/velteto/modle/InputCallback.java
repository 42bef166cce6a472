/*
 * Callback that receives the text the user entered.
 */
package com.velteto.modle;

public interface InputCallback {
	void inPutFinish(String result);
}
