/*
 * Confirm dialog with a title and cancel and yes buttons from custom_yes_dialog. One constructor
 * shows both buttons, and the other hides cancel when its flag is true. Cancel only dismisses. Yes
 * dismisses and then calls OnConfirmClick.onClick().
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

public class CustomDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Window window = null;

	Context context;
	private TextView title;
	private Button cancle;
	private Button yes;
	private OnConfirmClick listener;

	public CustomDialog(Context context, OnConfirmClick listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		setUpView();
	}

	/**
	 * b must not be null, since setUpView unboxes it; true leaves only the yes button.
	 */
	public CustomDialog(Context context, Boolean b ,OnConfirmClick listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		setUpView(b);
	}

	private void setUpView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.custom_yes_dialog);
		title = (TextView) findViewById(R.id.input_title);
		cancle = (Button) findViewById(R.id.input_cancle);
		yes = (Button) findViewById(R.id.input_yes);
		cancle.setOnClickListener(this);
		yes.setOnClickListener(this);
	}
	private void setUpView(Boolean b) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.custom_yes_dialog);
		title = (TextView) findViewById(R.id.input_title);
		cancle = (Button) findViewById(R.id.input_cancle);
		if (b) {
			// GONE removes cancel from the layout so it takes no space, though its click listener
			// is still set below.
			cancle.setVisibility(View.GONE);
		}
		yes = (Button) findViewById(R.id.input_yes);
		cancle.setOnClickListener(this);
		yes.setOnClickListener(this);
	}

	public void showDialog() {
		windowDeploy();
		// Only outside touches are blocked; the back key still cancels with no callback.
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
	 * A String argument picks this overload over Dialog.setTitle(CharSequence), and it writes to
	 * the layout's title view because the window has no title bar. An empty string shows the
	 * default prompt "请输入", and null throws from equals.
	 */
	public void setTitle(String str) {
		if (str.equals("")) {
			title.setText("请输入");
		} else {
			title.setText(str);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_cancle:
			dismiss();
			break;
		case R.id.input_yes:
			// The dialog is dismissed first, then the listener runs; the listener must be
			// non-null.
			dismiss();
			listener.onClick();
			break;
		}
	}

	public interface OnConfirmClick {
		public void onClick();
	}
}
