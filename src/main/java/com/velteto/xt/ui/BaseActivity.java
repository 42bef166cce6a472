package com.velteto.xt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.jalnerix.app.MyApp;
import com.velteto.entity.LogOnData;
import com.velteto.xt.R;
import com.velteto.xt.view.CustomProgessDialog;

/**
 * Base of the screens without the action bar (LoginActivity): progress dialog, the signed-in user
 * and the screen transitions of activity.BaseActivity.
 */
public class BaseActivity extends Activity {
	Dialog progressDialog;

	public void showProgessDialog(String text) {
		progressDialog = new CustomProgessDialog(this, text);
		progressDialog.show();
	}

	public void dismissDialog() {
		progressDialog.dismiss();
	}

	public LogOnData getUser_2() {
		return ((MyApp) getApplication()).getLogOnData(this);
	}

	public void startActivityRight(Class<?> clsz) {
		startActivity(new Intent(getApplicationContext(), clsz));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void finishAnim() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
