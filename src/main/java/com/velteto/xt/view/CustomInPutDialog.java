/*
 * Input dialog whose confirm button does one of three things, depending on which callback its
 * constructor received. It hands back the trimmed text, reports a plain yes, or hands back text
 * that must not be empty. The four-argument constructor can mask the field as a password. setTitle
 * and setCoutent adjust the text before showing, with setCoutent turning the field into a
 * read-only message. showDialog sizes the window and shows it.
 */
package com.velteto.xt.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velteto.modle.CheckCallback;
import com.velteto.modle.CheckPwdCallback;
import com.velteto.modle.InputCallback;
import com.velteto.xt.R;

public class CustomInPutDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Window window = null;

	private Context context;
	private TextView title;
	private EditText coutent;
	private Button cancle;
	private Button yes;
	/**
	 * Each constructor sets exactly one of the three callbacks. onClick checks them in the order
	 * input, check, password.
	 */
	private CheckCallback checkCallback;
	private InputCallback inPutcallback;
	private CheckPwdCallback checkPwdCallback;

	public CustomInPutDialog(Context context, CheckCallback checkCallback) {
		super(context);
		this.checkCallback = checkCallback;
		this.context = context;
		setUpView();
	}

	public CustomInPutDialog(Context context, CheckPwdCallback checkPwdCallback) {
		super(context);
		this.checkPwdCallback = checkPwdCallback;
		this.context = context;
		setUpView();
	}
	public CustomInPutDialog(Context context, InputCallback callback) {
		super(context);
		this.inPutcallback = callback;
		this.context = context;
		setUpView();
	}

	
	/**
	 * b must be non-null; true builds the same view with the field masked as a password.
	 */
	public CustomInPutDialog(Context context, Boolean b ,CheckPwdCallback checkPwdCallback) {
		super(context);
		this.checkPwdCallback = checkPwdCallback;
		this.context = context;
		if (b) {
			setPassword() ;
		}else {
			setUpView();
		}
	}
	
	private void setUpView() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.custom_input_dialog);
		title = (TextView) findViewById(R.id.input_title);
		coutent = (EditText) findViewById(R.id.input_content);
		cancle = (Button) findViewById(R.id.input_cancle);
		yes = (Button) findViewById(R.id.input_yes);
		cancle.setOnClickListener(this);
		yes.setOnClickListener(this);

	}
	private void setPassword() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.custom_input_dialog);
		title = (TextView) findViewById(R.id.input_title);
		coutent = (EditText) findViewById(R.id.input_content);
		// The text class combined with the password variation hides the typed characters.
		coutent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cancle = (Button) findViewById(R.id.input_cancle);
		yes = (Button) findViewById(R.id.input_yes);
		cancle.setOnClickListener(this);
		yes.setOnClickListener(this);
		
	}

	public void showDialog() {
		windowDeploy();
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
	 * An empty string shows the default prompt instead of a blank title; null throws from equals.
	 */
	public void setTitle(String str) {
		if (str.equals("")) {
			title.setText("请输入");
		} else {
			title.setText(str);
		}
	}
	/**
	 * Turns the input field into a fixed, centered message that cannot be clicked or focused, for
	 * use as a confirm prompt. An empty string gives a default question, and null throws.
	 */
	public void setCoutent(String str) {
		coutent.setClickable(false);
		coutent.setGravity(Gravity.CENTER);
		coutent.setFocusable(false);
		if (str.equals("")) {
			coutent.setText("您确定吗？");
		} else {
			coutent.setText(str);
		}
	}
	/**
	 * Trimmed, so "  ab " comes back as "ab", and spaces alone come back as "".
	 */
	private String getInPutContent() {
		String str = coutent.getText().toString().trim();
		return str;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_cancle:
			dismiss();
			break;
		case R.id.input_yes:
			// The input and check callbacks dismiss at once, and the input one receives the text
			// even when it is empty.
			if (inPutcallback != null) {
				dismiss();
				inPutcallback.inPutFinish(getInPutContent());
			}else if (checkCallback != null) {
				dismiss();
				checkCallback.checkYes();
			} else if (checkPwdCallback != null) {
				// The empty check uses the trimmed text, so input of only spaces is rejected.
				if (TextUtils.isEmpty(getInPutContent())) {
					// Shows the error on the field and leaves the dialog open until text is
					// entered.
					coutent.setError("私钥不能为空!");
				}else {
					dismiss();
					checkPwdCallback.checkYes(getInPutContent());
				}
			}
			break;
		}
	}

	/**
	 * Exposes the field so callers can set it up beyond what setTitle and setCoutent offer.
	 */
	public EditText getCoutent() {
		return coutent;
	}

}
