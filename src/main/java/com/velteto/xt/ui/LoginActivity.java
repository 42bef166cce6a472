/*
 * Signs the user in and then loads the data the home screen needs. onCreate restores a remembered
 * user name and password, stored encrypted with DESCode, when the remember flag is set. Pressing
 * login checks both fields and calls Api.Login. On success it saves or clears the remembered
 * credentials and stores the upload URL and login time, then chains a dictionary request and a
 * menu request. Only when both succeed does it open HomeActivity and close itself; each failure in
 * the chain dismisses the progress dialog and shows the server's message.
 */
package com.velteto.xt.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.HomeActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.DESCode;
import com.velteto.xt.util.SharedPreferencesUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	EditText strUserName, strPwd;
	CheckBox checkBox;
	TextView forget;
	DESCode des;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode keeps the focused field in view when the keyboard opens.
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_login);
		findViewById(R.id.login_login).setOnClickListener(this);

		strUserName = (EditText) findViewById(R.id.login_account);
		// Any change to the user name clears the password, so a password is not left paired with a
		// different account name.
		strUserName.addTextChangedListener(new TextWatcher() {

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
				strPwd.setText("");
			}
		});
		strPwd = (EditText) findViewById(R.id.login_passworld);

		checkBox = (CheckBox) findViewById(R.id.login_checkBox);
		forget = (TextView) findViewById(R.id.login_forgetPwd);
		forget.setOnClickListener(this);

		Boolean boo = (Boolean) SharedPreferencesUtil.get(this, "IS_REMEMBER",
				false);
		// The same key decrypts here and encrypts in the login callback, so both must match for
		// stored credentials to be read back.
		des = new DESCode("992828373764647373623");
		if (boo != null) {
			if (boo == true) {
				String name = (String) SharedPreferencesUtil.get(this,
						"USER_NAME", "");
				// Restoring the name fires the watcher and clears the password field, so the
				// password must be set after this line, as it is below.
				strUserName.setText(des.ebotongDecrypto(name));
				String pwd = (String) SharedPreferencesUtil.get(this,
						"USER_PWD", "");
				if (pwd != null) {
					pwd = des.ebotongDecrypto(pwd);
					strPwd.setText(pwd);
				}
				checkBox.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.login_login:
			// The emptiness checks use the raw text, while the values sent below are trimmed.
			if (strUserName.getText().toString().isEmpty()) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
				break;
			}
			if (strPwd.getText().toString().isEmpty()) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				break;
			}
			showProgessDialog("正在登陆中...");
			Api.Login(LoginActivity.this, strUserName.getText().toString()
					.trim(), strPwd.getText().toString().trim(),
					new CallBack() {
						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								// With the box checked, both values are encrypted before saving
								// and the remember flag is set; unchecked removes them and clears
								// the flag, so the next launch starts with empty fields.
								if (checkBox.isChecked()) {
									String password = strPwd.getText()
											.toString().trim();
									password = des.ebotongEncrypto(password);
									SharedPreferencesUtil.put(
											LoginActivity.this, "USER_PWD",
											password);

									String name = strUserName.getText()
											.toString().trim();
									name = des.ebotongEncrypto(name);
									SharedPreferencesUtil.put(
											LoginActivity.this, "USER_NAME",
											name);
									SharedPreferencesUtil.put(
											getApplicationContext(),
											"IS_REMEMBER", true);
								} else {
									SharedPreferencesUtil.remove(
											LoginActivity.this, "USER_NAME");
									SharedPreferencesUtil.remove(
											LoginActivity.this, "USER_PWD");
									SharedPreferencesUtil.put(
											LoginActivity.this, "IS_REMEMBER",
											false);
								}
								
								SharedPreferencesUtil.put(LoginActivity.this, "OAUploadUrl", result.OAUploadUrl);
								
								// 保存时间
								long time = System.currentTimeMillis();
								// Stores the login moment, in milliseconds, under CURRENT_TIME.
								SharedPreferencesUtil.put(LoginActivity.this,
										"CURRENT_TIME", time);
								// Its callback does nothing, and the requests below do not wait
								// for it.
								Api.ReadForPhone(getUser_2().varPerCode,
										new CallBack() {
											@Override
											public void taskFinish(Task task,
													Result result) {
											}
										});

								// 请求字典
								Api.getDicListByDTS(
										getUser_2().varPerCode,
										"OwnedSystem,Belongs,BusinessLevel,bookBorrowStatus,AssetsRepairStatus,Belongs-Com,"
												+ "QuestionNum,RecordDetailStatus,RecordStatus,AttendanceType,AuthorizationCodeLimit,AttendanceParam,CarUseStatus,"
												+ "CarUseType,DriverStatus,CarStatus,NoticeStatus,ContractStatus,ContractType,AssetsStatus,AssetsUseStatus,PerformanceType,PicNewsStatus,"
												+ "AutoLock,PlanType,WorkSummaryType,NewsStatus,DefaultPwd,OnLineStepStatus,Education,StafType,Politics,MaritalStatus,SystemParamPopReflashTime,"
												+ "OnLineCode,LogClient,LogType,PersonnelOnJobStatus,OnLineStatus,OnLineApplyType,Branch",
										new CallBack() {

											@Override
											public void taskFinish(Task task,
													Result result) {
												// The dictionary list goes into MyApp.DicLis before
												// the menu request, so it is already set when
												// HomeActivity opens.
												if (result.bSuccess) {
													MyApp.DicLis = result.DicList;
													Api.getShowMenu(getUser_2().varPerCode,
															new CallBack() {
																@Override
																public void taskFinish(Task task, Result result) {
																	if (result.bSuccess) {
																		dismissDialog();
																		// The menu result is stored before the home screen
																		// starts; finish then drops this screen so back does
																		// not return to it.
																		MyApp.strResult2 = result.strResult2;
																		Log.i("getUser().varPerCode", getUser_2().varPerCode);

																		startActivityRight(HomeActivity.class);
																		finish();

																	} else {
																		dismissDialog();
																		CommonUtil
																				.showShortToast(
																						LoginActivity.this,
																						result.strMsg);
																	}
																}
															});


												} else {
													dismissDialog();
													CommonUtil.showShortToast(
															LoginActivity.this,
															result.strMsg);
												}
											}
										});

							} else {
								dismissDialog();
								CommonUtil.showShortToast(LoginActivity.this,
										result.strMsg);
								// A failed login clears only the password, keeping the user name
								// for another try.
								strPwd.setText("");
							}
						}
					});
			break;
		case R.id.login_forgetPwd:
			startActivityRight(Retrieve_pwd_Activity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes this screen and System.exit(0) ends the whole process; returning true
			// stops the default back handling.
			finish();
			System.exit(0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
