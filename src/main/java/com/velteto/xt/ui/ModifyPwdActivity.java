/*
 * Screen for changing the login password, with old, new and confirmation fields, each paired with
 * a clear icon. Text watchers show only the edited field's icon. A shared focus listener hides a
 * field's icon on blur and shows it on focus when the field has text. onClick clears a field or
 * validates the form and submits through Api.modifyPwd. On success the screen closes. The server
 * message "原密码不正确" becomes an error on the old password field, and every other failure goes to
 * showWrongMsg.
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
import com.velteto.xt.util.StringUtils;

public class ModifyPwdActivity extends BaseActivity {
	private ImageView oldPwd_clean, newPwd_clean, CheckPwd_clean;
	private EditText oldPwd, newPwd, CheckPwd;
	private Button yesBtn;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_modify_pwd;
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
		// afterTextChanged also fires for the setText("") used by the clear icons.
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
		yesBtn.setOnClickListener(this);
		oldPwd_clean.setOnClickListener(this);
		newPwd_clean.setOnClickListener(this);
		CheckPwd_clean.setOnClickListener(this);

	}

	/**
	 * All three fields share this listener, which picks the icon by view id; an empty field keeps
	 * its icon hidden when focused.
	 */
	public void setOnfocusChangedListener(EditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					switch (v.getId()) {
					case R.id.modify_pwd_old_pwd:
						oldPwd_clean.setVisibility(View.GONE);
						break;
					case R.id.modify_pwd_new_pwd:
						newPwd_clean.setVisibility(View.GONE);
						break;
					case R.id.modify_pwd_check_pwd:
						CheckPwd_clean.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				} else {
					if (((TextView) v).getText().length() > 0) {
						switch (v.getId()) {
						case R.id.modify_pwd_old_pwd:
							oldPwd_clean.setVisibility(View.VISIBLE);
							break;
						case R.id.modify_pwd_new_pwd:
							newPwd_clean.setVisibility(View.VISIBLE);
							break;
						case R.id.modify_pwd_check_pwd:
							CheckPwd_clean.setVisibility(View.VISIBLE);
							break;
						default:
							break;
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
			// Required: the setText("") above triggers the watcher, which has just shown this
			// icon.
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
			// The old and new values are trimmed for their empty checks, as they are sent. Validation
			// stops at the first failing field, which gets the error and the focus.
			if (oldPwd.getText().toString().trim().isEmpty()) {
				oldPwd.setError("原密码不能为空");
				oldPwd.requestFocus();
			} else if (newPwd.getText().toString().trim().isEmpty()) {
				newPwd.setError("新密码不能为空");
				newPwd.requestFocus();
			} else if (CheckPwd.getText().toString().isEmpty()) {
				CheckPwd.setError("确认密码不能为空");
				CheckPwd.requestFocus();
			} else if (!StringUtils.isSame(newPwd.getText().toString(),
					CheckPwd.getText().toString())) {
				CheckPwd.setError("两次密码不一致");
				CheckPwd.requestFocus();
			} else {
				// The old and new passwords are sent trimmed, while the confirmation is sent
				// exactly as typed.
				Api.modifyPwd(getUser_2().varPerCode, oldPwd.getText()
						.toString().trim(), newPwd.getText().toString().trim(),
						CheckPwd.getText().toString(),
						new CallBack() {

							@Override
							public void taskFinish(Task task, Result result) {
								if (result.bSuccess) {
									// The success result also goes through showWrongMsg before
									// finishAnim closes the screen.
									showWrongMsg(result);
									finishAnim();
								}else{
									if(result.strMsg.equals("原密码不正确")){
										oldPwd.setError("原密码不正确");
										oldPwd.requestFocus();
									}else{
										showWrongMsg(result);										
									}
								}
							}
						});
			}
			break;

		}
	}

}
