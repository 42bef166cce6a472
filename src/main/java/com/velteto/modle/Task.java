package com.velteto.modle;

import android.os.AsyncTask;

import com.velteto.entity.Result;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Runs one web call (doInBackground) off the UI thread and hands its Result to the CallBack.
 */
public abstract class Task extends AsyncTask<Void, Void, Result> {
	private final CallBack callBack;

	public Task(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onPostExecute(Result result) {
		try {
			callBack.taskFinish(this, result);
		} catch (GeneralSecurityException | IOException e) {
			e.printStackTrace();
		}
	}
}
