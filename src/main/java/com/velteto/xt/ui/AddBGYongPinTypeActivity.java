/*
 * Builds a form for adding an office-supply type: the type name and warning count are filled by
 * input dialogs from their rows, and the description is typed into an EditText. Submit sends the
 * three trimmed texts with the company id, user name and code. On success it dismisses the dialog,
 * shows a toast and calls finishAnim without clearing the fields, and failures go to showWrongMsg.
 */
package com.velteto.xt.ui;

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
import com.velteto.xt.util.CommonUtil;

/**
 * 添加办公用品的种类
 */
public class AddBGYongPinTypeActivity extends com.velteto.xt.activity.BaseActivity {

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_bangong_type;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	private TextView type, num;
	private RelativeLayout type_l, num_l;
	private EditText desc;
	private Button btn;

	@Override
	protected void initMain() {
		type = (TextView) findViewById(R.id.add_bangong_type);
		num = (TextView) findViewById(R.id.add_bangong_num);
		type_l = (RelativeLayout) findViewById(R.id.add_bangong_type_l);
		num_l = (RelativeLayout) findViewById(R.id.add_bangong_num_l);
		desc = (EditText) findViewById(R.id.add_bangong_desc);
		// The submit button is looked up by the id adjust_zhiwei_btn_yes, and onClick must match
		// that same id for submission to run.
		btn = (Button) findViewById(R.id.adjust_zhiwei_btn_yes);
		type_l.setOnClickListener(this);
		num_l.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bangong_type_l:
			showInputDialog("请输入类型！", type);
			break;
		case R.id.add_bangong_num_l:
			showInputDialog("请输入预警数量！", num);
			break;
		case R.id.adjust_zhiwei_btn_yes:
			showProgessDialog("正在添加...");
			// Nothing is checked before sending, so an empty name or count goes to the server as
			// an empty string.
			Api.addOfficeSupplyType(type.getText().toString().trim(), num
					.getText().toString().trim(), desc.getText().toString()
					.trim(), getUser_2().intCompanyID, getUser_2().varUserName, getUser_2().varPerCode,
					new CallBack() {
						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(
										getApplicationContext(), "添加成功!");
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
