/*
 * Message dialog with a title, a body text and one confirm button. The constructor builds the view
 * from the given strings. showDialog sizes the window, blocks closing by an outside touch and
 * shows it. The button dismisses the dialog and then calls content_yes on the listener.
 */
package com.velteto.xt.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velteto.xt.R;

public class ContentDialog extends Dialog implements
android.view.View.OnClickListener {
	private Window window = null;

	private Context context;
	private TextView content_title;
	private TextView content;
	private Button content_yes;
	/**
	 * Must be non-null, because onClick calls it without a check.
	 */
	private content_yes listener;

	public ContentDialog(Context context, String title, String message,
			content_yes listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		setView(title, message);
	}

	private void setView(String title, String message) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.custom_content_dialog);
		content_title = (TextView) findViewById(R.id.content_title);
		content_title.setText(title);
		content = (TextView) findViewById(R.id.content);
		content.setText(message);
		content_yes = (Button) findViewById(R.id.content_yes);
		content_yes.setOnClickListener(this);
	}

	public void showDialog() {
		windowDeploy();
		// Outside touches no longer close the dialog. The back key still cancels it without
		// calling the listener, since cancelable stays on.
		this.setCanceledOnTouchOutside(false);
		this.show();
	}

	public void windowDeploy() {
		window = this.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.transparent);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;

		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;

		window.setAttributes(wl);
	}

	/**
	 * Plain alias for dismiss(); it does not call the listener.
	 */
	public void dissmissDiaolog() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.content_yes:
			dismiss();
			listener.content_yes();
			break;
		}
	}

	/**
	 * Callback run after the confirm button has dismissed the dialog.
	 */
	public interface content_yes {
		public void content_yes();
	}
}
