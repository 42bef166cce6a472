/*
 * Screen for changing the private key, with old key, new key and confirmation fields, each paired
 * with a clear icon. Text watchers show the edited field's icon and hide the other two. The shared
 * focus listener hides a field's icon on blur and shows it on focus when the field has text.
 * onClick either clears a field or validates and submits through Api.modifyPrivateKey, closing the
 * screen on success. On failure, "原私钥不正确" becomes an error on the old key field, and any other
 * non-empty message becomes a toast.
 */
package com.velteto.xt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.StringUtils;

public class ModifyKeyActivity extends BaseActivity {
	/**
	 * Each clear icon belongs to the edit field in the same position on the next line.
	 */
	private ImageView oldPwd_clean, newPwd_clean, CheckPwd_clean;
	private EditText oldPwd, newPwd, CheckPwd;
	private Button yesBtn;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_modify_private_key;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		oldPwd_clean = (ImageView) findViewById(R.id.modify_pwd_old_pwd_clean);
		newPwd_clean = (ImageView) findViewById(R.id.modify_pwd_new_pwd_clean);
		CheckPwd_clean = (ImageView) findViewById(R.id.modify_pwd_check_pwd_clean);

		oldPwd = (EditText) findViewById(R.id.modify_pwd_old_pwd);
		setOnfocusChangedListener(oldPwd);
		// afterTextChanged fires for every change, including the setText("") done by the clear
		// icons.
		oldPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				oldPwd_clean.setVisibility(View.VISIBLE);
				newPwd_clean.setVisibility(View.GONE);
				CheckPwd_clean.setVisibility(View.GONE);
			}
		});
		newPwd = (EditText) findViewById(R.id.modify_pwd_new_pwd);
		setOnfocusChangedListener(newPwd);
		newPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				oldPwd_clean.setVisibility(View.GONE);
				newPwd_clean.setVisibility(View.VISIBLE);
				CheckPwd_clean.setVisibility(View.GONE);
			}
		});
		CheckPwd = (EditText) findViewById(R.id.modify_pwd_check_pwd);
		setOnfocusChangedListener(CheckPwd);
		CheckPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				oldPwd_clean.setVisibility(View.GONE);
				newPwd_clean.setVisibility(View.GONE);
				CheckPwd_clean.setVisibility(View.VISIBLE);
			}
		});
		
		yesBtn = (Button) findViewById(R.id.modify_pwd_yes);
		
		oldPwd.setHint("请输入旧私钥");
		newPwd.setHint("请输入新私钥");
		CheckPwd.setHint("请确认新私钥");
		yesBtn.setOnClickListener(this);
		oldPwd_clean.setOnClickListener(this);
		newPwd_clean.setOnClickListener(this);
		CheckPwd_clean.setOnClickListener(this);

	}

	/**
	 * One listener serves all three fields and picks the icon by the focused view's id; an empty
	 * field never shows its icon on focus.
	 */
	public void setOnfocusChangedListener(EditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					if (v.getId() == R.id.modify_pwd_old_pwd) {
						oldPwd_clean.setVisibility(View.GONE);
					} else if (v.getId() == R.id.modify_pwd_new_pwd) {
						newPwd_clean.setVisibility(View.GONE);
					} else if (v.getId() == R.id.modify_pwd_check_pwd) {
						CheckPwd_clean.setVisibility(View.GONE);
					}
				} else {
					if (((TextView) v).getText().length() > 0) {
						if (v.getId() == R.id.modify_pwd_old_pwd) {
							oldPwd_clean.setVisibility(View.VISIBLE);
						} else if (v.getId() == R.id.modify_pwd_new_pwd) {
							newPwd_clean.setVisibility(View.VISIBLE);
						} else if (v.getId() == R.id.modify_pwd_check_pwd) {
							CheckPwd_clean.setVisibility(View.VISIBLE);
						}
					}
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_pwd_old_pwd_clean:
			oldPwd.setText("");
			// Still needed: the setText("") above triggers the watcher, which has just made this
			// icon visible.
			oldPwd_clean.setVisibility(View.GONE);
			break;
		case R.id.modify_pwd_new_pwd_clean:
			newPwd.setText("");
			newPwd_clean.setVisibility(View.GONE);
			break;
		case R.id.modify_pwd_check_pwd_clean:
			CheckPwd.setText("");
			CheckPwd_clean.setVisibility(View.GONE);
			break;
		case R.id.modify_pwd_yes:
			// Checks run in field order and stop at the first failure, which gets the error and
			// the focus. The old and new keys are trimmed for their empty checks.
			if (oldPwd.getText().toString().trim().isEmpty()) {
				oldPwd.setError("原始密钥不能为空");
				oldPwd.requestFocus();
			} else if (newPwd.getText().toString().trim().isEmpty()) {
				newPwd.setError("新增密钥不能为空");
				newPwd.requestFocus();
			} else if (CheckPwd.getText().toString().isEmpty()) {
				CheckPwd.setError("确认秘钥不能为空");
				CheckPwd.requestFocus();
			} else if (!StringUtils.isSame(newPwd.getText().toString(),
					CheckPwd.getText().toString())) {
				CheckPwd.setError("两次私钥不一致");
				CheckPwd.requestFocus();
			} else {
				// All three values are trimmed when sent.
				Api.modifyPrivateKey(getUser_2().varPerCode,
						oldPwd.getText().toString().trim(),
						newPwd.getText().toString().trim(), CheckPwd.getText()
								.toString().trim(), new CallBack() {

							@Override
							public void taskFinish(Task task, Result result) {
								if (result.bSuccess) {
									// On success the result is passed to showWrongMsg, and then
									// the screen closes.
									showWrongMsg(result);
									finishAnim();
								}else{
									// A failure with an empty message shows nothing.
									if(!result.strMsg.isEmpty()){
										if(result.strMsg.equals("原私钥不正确")){
											oldPwd.setError("原私钥不正确");
											oldPwd.requestFocus();											
										}else{
											CommonUtil.showShortToast(ModifyKeyActivity.this, result.strMsg);
										}
									}
								}
							}
						});
			}
			break;

		}
	}

}
