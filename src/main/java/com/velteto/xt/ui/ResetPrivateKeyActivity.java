/*
 * Runs a two-field private-key reset form, each field with a clear icon whose visibility follows
 * typing and focus. Typing in a field shows that field's icon and hides the other's. Losing focus
 * hides the field's icon, and gaining focus shows it again only when the field holds text. Tapping
 * an icon empties its field and hides the icon.
 */
package com.velteto.xt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

/**
 * 重置私钥
 * 
 */
public class ResetPrivateKeyActivity extends BaseActivity {
	protected int setMenuType() {
		return 0;
	}

	private Button yesBtn;
	private EditText oldPwd, newPwd;
	private ImageView oldPwd_clean, newPwd_clean;

	/**
	 * The icons are bound before the watchers and focus listeners that toggle them.
	 */
	protected void initMain() {

		oldPwd_clean = (ImageView) findViewById(R.id.modify_pwd_old_pwd_clean);
		newPwd_clean = (ImageView) findViewById(R.id.modify_pwd_new_pwd_clean);
		oldPwd = (EditText) findViewById(R.id.modify_pwd_old_pwd);
		setOnfocusChangedListener(oldPwd);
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
				// afterTextChanged also fires when the text becomes empty, including from
				// setText("") in onClick.
				oldPwd_clean.setVisibility(View.VISIBLE);
				newPwd_clean.setVisibility(View.GONE);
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
			}
		});

		yesBtn = (Button) findViewById(R.id.modify_pwd_yes);
		yesBtn.setOnClickListener(this);
		oldPwd_clean.setOnClickListener(this);
		newPwd_clean.setOnClickListener(this);
	}

	/**
	 * One listener shape serves both fields and branches on view id; the TextView cast holds
	 * because EditText extends TextView.
	 */
	public void setOnfocusChangedListener(final EditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					if (v.getId() == R.id.modify_pwd_old_pwd) {
						oldPwd_clean.setVisibility(View.GONE);
					} else if (v.getId() == R.id.modify_pwd_new_pwd) {
						newPwd_clean.setVisibility(View.GONE);
					}
				} else {
					// Gaining focus on an empty field leaves its icon hidden.
					if (((TextView) v).getText().length() > 0) {
						if (v.getId() == R.id.modify_pwd_old_pwd) {
							oldPwd_clean.setVisibility(View.VISIBLE);
						} else if (v.getId() == R.id.modify_pwd_new_pwd) {
							newPwd_clean.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	protected void setRightImageButtonClick() {

	}

	protected String setActivityLable() {
		return "重置私钥";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_pwd_yes:
			break;
		case R.id.modify_pwd_old_pwd_clean:
			oldPwd.setText("");
			// Must follow setText(""), because that call runs the watcher above, which makes the
			// icon visible again.
			oldPwd_clean.setVisibility(View.GONE);
			break;
		case R.id.modify_pwd_new_pwd_clean:
			newPwd.setText("");
			newPwd_clean.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_reset_key;
	}

}
