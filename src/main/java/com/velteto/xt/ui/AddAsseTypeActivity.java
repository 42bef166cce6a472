/*
 * Builds a form for adding a fixed-asset type: the name and warning count are filled through input
 * dialogs opened by their rows, and the description is typed straight into an EditText. The submit
 * button sends the three trimmed texts with the user's company id, user name and code. On success
 * it shows a toast, empties the form and calls finishAnim, and on failure it hands the result to
 * showWrongMsg.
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

public class AddAsseTypeActivity extends com.velteto.xt.activity.BaseActivity {

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_asse_type;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	/**
	 * These TextViews are filled by showInputDialog rather than typed into directly, unlike desc.
	 */
	private TextView name, warring_num;
	private RelativeLayout name_l, warring_l;
	private EditText desc;
	private Button btn;

	@Override
	protected void initMain() {
		name = (TextView) findViewById(R.id.add_asse_name);
		name_l = (RelativeLayout) findViewById(R.id.add_asse_name_l);
		name_l.setOnClickListener(this);
		warring_num = (TextView) findViewById(R.id.add_asse_warring);
		warring_l = (RelativeLayout) findViewById(R.id.add_asse_warring_l);
		warring_l.setOnClickListener(this);
		desc = (EditText) findViewById(R.id.add_asse_desc);
		btn = (Button) findViewById(R.id.add_asse_yes_btn);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_asse_name_l:
			showInputDialog("请输入固定资产类型名字", name);
			break;
		case R.id.add_asse_warring_l:
			showInputDialog("请输入固定资产类型预警数量！", warring_num);
			break;
		case R.id.add_asse_yes_btn:
			showProgessDialog("正在添加...");
			Api.addFixedAssetType(name.getText().toString().trim(), warring_num
					.getText().toString().trim(), desc.getText().toString()
					.trim(), getUser_2().intCompanyID, getUser_2().varUserName, getUser_2().varPerCode,
					new CallBack() {
						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								CommonUtil.showShortToast(
										getApplicationContext(), "添加成功!");
								dismissDialog();
								// Clearing runs before finishAnim, so a successful add leaves the
								// screen instead of keeping it for another entry.
								cleanData();
								finishAnim();
							} else {
								showWrongMsg(result);
							}
						}
					});
			break;
		}
	}

	private void cleanData() {
		name.setText("");
		warring_num.setText("");
		desc.setText("");
	}

}
