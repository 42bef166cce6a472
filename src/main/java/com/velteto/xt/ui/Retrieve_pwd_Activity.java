/*
 * Recovers a password from username, real name, security question and answer. Each change to the
 * username text requests that user's security questions and replaces the spinner adapter, with an
 * empty list on failure. Submit sends the four values to Api.ForgetPwd. On success the returned
 * strMsg is shown in a dialog. On failure a toast names the first empty field, or a general
 * failure message appears when all three fields are filled.
 */
package com.velteto.xt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.velteto.entity.Result;
import com.velteto.entity.SecrityData;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;
import com.velteto.xt.view.ContentDialog;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 找回密码
 * 
 */
public class Retrieve_pwd_Activity extends BaseActivity {

	private EditText username_edit, realname_edit, security_answer_edit;
	private Spinner security_question;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_retrieve_pwd;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	private Button submit;

	@Override
	protected void initMain() {
		initview();
	}

	public void initview() {

		realname_edit = (EditText) findViewById(R.id.realname_edit);
		security_answer_edit = (EditText) findViewById(R.id.security_answer_edit);
		security_question = (Spinner) findViewById(R.id.security_question_select);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		username_edit = (EditText) findViewById(R.id.username_edit);
		username_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A request goes out on every change, partial usernames included, and each
				// response replaces the spinner's adapter.
				String username = s.toString();
				Api.LoadMySecrity(username, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result)
							throws IllegalBlockSizeException,
							InvalidKeyException, BadPaddingException,
							NoSuchAlgorithmException, NoSuchPaddingException,
							IOException {
						if (result.bSuccess) {
							List<SecrityData> mListDatas = result.LoadSecrity;
							ArrayList<SecrityData> mList = new ArrayList<SecrityData>(
									mListDatas);
							// Uses the project's own ArrayAdapter from com.velteto.xt.adapter with
							// the copied list, so the spinner's items are SecrityData.
							ArrayAdapter mAdapter = new ArrayAdapter(
									Retrieve_pwd_Activity.this,
									R.layout.spinner_item_layout, mList);
							mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							security_question.setAdapter(mAdapter);

						} else {
							// On failure an empty adapter is installed, so questions left from an
							// earlier username disappear and getSpinnerValue returns null.
							ArrayList<SecrityData> mList = new ArrayList<SecrityData>();
							ArrayAdapter mAdapter = new ArrayAdapter(
									Retrieve_pwd_Activity.this,
									R.layout.spinner_item_layout, mList);
							mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							security_question.setAdapter(mAdapter);
						}

					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Only the real name is trimmed; the username and answer are sent as typed.
			Api.ForgetPwd(username_edit.getText().toString(),
					realname_edit.getText().toString().trim(),
					getSpinnerValue(security_question), security_answer_edit
							.getText().toString(), new CallBack() {

						@Override
						public void taskFinish(Task task, Result result)
								throws IllegalBlockSizeException,
								InvalidKeyException, BadPaddingException,
								NoSuchAlgorithmException, NoSuchPaddingException,
								IOException {
							if (result.bSuccess) {
								dialog("新密码", result.strMsg);
							} else {
								// The else-if chain reports only the first empty field. For
								// example, with a username but no real name, the real-name toast
								// shows, flag_int becomes 1 and the general message is skipped;
								// with all three filled, flag_int stays 0 and only the general
								// message shows.
								int flag_int = 0;
								if (username_edit.getText().toString().equals("")) {
									Toast.makeText(Retrieve_pwd_Activity.this,
											"请输入用户名", Toast.LENGTH_SHORT).show();
									flag_int++;
								}

								else if (realname_edit.getText().toString()
										.equals("")) {
									Toast.makeText(Retrieve_pwd_Activity.this,
											"请输入真实姓名", Toast.LENGTH_SHORT).show();
									flag_int++;
								} else if (security_answer_edit.getText()
										.toString().equals("")) {
									Toast.makeText(Retrieve_pwd_Activity.this,
											"请输入密保答案", Toast.LENGTH_SHORT)
											.show();
									flag_int++;
								}

								if (flag_int == 0) {
									Toast.makeText(
											Retrieve_pwd_Activity.this,
											"找回密码失败，请核对输入信息",
											Toast.LENGTH_SHORT).show();
								}

							}

						}
					});
			break;

		default:
			break;
		}
	}

	/**
	 * Passes msg and toast to ContentDialog in that order, with an empty confirm callback. Because
	 * it is not cancelable, the user must press confirm to close it.
	 */
	public void dialog(String msg, String toast) {
		ContentDialog dialog = new ContentDialog(this, msg, toast,
				new ContentDialog.content_yes() {

					@Override
					public void content_yes() {
						// 点击了确定

					}
				});
		dialog.setCancelable(false);
		dialog.showDialog();
	}

	/**
	 * Returns the selected entry's intSecID, or null when nothing is selected, for example when
	 * the adapter list is empty.
	 */
	public String getSpinnerValue(Spinner spinner) {
		String value = null;
		if (spinner.getSelectedItem() != null) {
			SecrityData Dic = (SecrityData) spinner.getSelectedItem();
			value = Dic.intSecID;
		}
		return value;
	}

}
