/*
 * Edits a driver's name and phone. initMain reads intID, varName and varPhone from the extras,
 * fills the two rows and wires their input dialogs. The confirm button sends the stored id with
 * the trimmed name and phone, the person code and the user name to Api.modifyDriver. On success it
 * dismisses the dialog, shows a toast and clears both fields while the screen stays open. On
 * failure the result goes to showWrongMsg.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;

/**
 * 修改司机信息
 */
public class ModifyDriverActivity extends BaseActivity {
	private TextView  type, num;
	private RelativeLayout  type_l, num_l;
	private Button btn;
	/**
	 * intID is kept only for the submit call. varName and varPhone serve only to prefill the
	 * views.
	 */
	private String intID,varName,varPhone;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_driver_car;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		intID=bundle.getString("intID");
		varName=bundle.getString("varName");
		varPhone=bundle.getString("varPhone");
		type = (TextView) findViewById(R.id.add_driver_name);
		type.setText(varName);
		num = (TextView) findViewById(R.id.add_driver_phone);
		num.setText(varPhone);
		type_l = (RelativeLayout) findViewById(R.id.add_driver_name_l);
		num_l = (RelativeLayout) findViewById(R.id.add_driver_phone_l);
		btn = (Button) findViewById(R.id.add_driver_yesBtn);
		btn.setText("确认修改");
		type_l.setOnClickListener(this);
		num_l.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_driver_name_l:
			// The name field is called type and the phone field num. The prompt passed with each
			// view tells them apart.
			showInputDialog("请输入司机姓名！", type);
			break;

		case R.id.add_driver_phone_l:
			showInputDialog("请输入司机电话！", num);
			break;

		case R.id.add_driver_yesBtn:
			showProgessDialog("正在修该...");
			// Argument order: id, name, phone, person code, user name. The name and phone are read
			// from the views at tap time.
			Api.modifyDriver(intID,type.getText().toString()
					.trim(), num.getText().toString().trim(),  getUser_2().varPerCode,
					getUser_2().varUserName, new CallBack() {
						
						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(),  "修改成功！");
								// After a successful update both views are set to empty strings. A
								// second submit would then send empty name and phone values with
								// the same id.
								type.setText("");
								num.setText("");
							} else {
								showWrongMsg(result);
							}
						}
					});
			break;
		}
	}

}
