/*
 * Edits an existing office-supply type. initMain reads the type's id, name, warning count and
 * description from the launching intent's extras and fills the form with them. The name and count
 * rows each open an input dialog tied to their text view. The confirm button reads all three views
 * at click time and sends them to the server with the stored id. On success it dismisses the
 * dialog, shows a toast and finishes the screen; on failure the result goes to showWrongMsg.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 编辑办公用品类型
 */
public class ModifyBGYongPinTypeActivity extends BaseActivity {
	private TextView num, type;
	private EditText desc;
	private RelativeLayout type_l, num_l;
	private Button btn;
	/**
	 * All four extras are read as strings, including the id and the count, so they pass to the
	 * views and to the API call without conversion.
	 */
	private String intOSTID,varOSTName,intWarnCount,varDescription;//ID 类型名字 预警数量 描述

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_bangong_type;
	}

	@Override
	protected void initMain() {
		Intent intent=getIntent();
		// getExtras is used without a null check, so the screen must be started with a bundle; a
		// key missing from it yields null for that value.
		Bundle bundle=intent.getExtras();
		intOSTID=bundle.getString("intOSTID");
		varOSTName=bundle.getString("varOSTName");
		intWarnCount=bundle.getString("intWarnCount");
		varDescription=bundle.getString("varDescription");
		type = (TextView) findViewById(R.id.add_bangong_type);
		num = (TextView) findViewById(R.id.add_bangong_num);
		type_l = (RelativeLayout) findViewById(R.id.add_bangong_type_l);
		num_l = (RelativeLayout) findViewById(R.id.add_bangong_num_l);
		desc = (EditText) findViewById(R.id.add_bangong_desc);
		btn = (Button) findViewById(R.id.adjust_zhiwei_btn_yes);
		btn.setText("确认修改");
		type_l.setOnClickListener(this);
		type.setText(varOSTName);
		num_l.setOnClickListener(this);
		num.setText(intWarnCount);
		btn.setOnClickListener(this);
		desc.setText(varDescription);
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bangong_type_l:
			showInputDialog("请输入类型名字！", type);
			break;

		case R.id.add_bangong_num_l:
			showInputDialog("请输入预警数量！", num);
			break;

		case R.id.adjust_zhiwei_btn_yes:
			showProgessDialog("正在添加...");
			// The id is the only value not taken from a view. The company id, user name and person
			// code come from getUser_2 at submit time.
			Api.modifyOfficeSupplyType(intOSTID,type.getText().toString()
					.trim(), num.getText().toString().trim(), desc.getText()
					.toString().trim(),  getUser_2().intCompanyID,
					getUser_2().varUserName,  getUser_2().varPerCode, new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(), "修改成功!");
								finishAnim();
							} else {
								showWrongMsg(result);
							}
						}
					});
			break;
		}
	}

}
