/*
 * Receives a finished Task with its Result. Task's onPostExecute calls it on the UI thread and
 * only prints the security and I/O exceptions listed here.
 */
package com.velteto.modle;

import com.velteto.entity.Result;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CallBack {
	void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException,
			BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException;
}
