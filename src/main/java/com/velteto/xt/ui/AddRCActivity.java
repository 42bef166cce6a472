/*
 * Adds a schedule entry for a person whose code the launching intent supplies. A date is picked
 * into a text view and content is typed into an edit text, and both are sent with Api.addSchedule.
 * On success the fields are cleared and the screen closes; on failure the error is shown and the
 * input is kept.
 */
package com.velteto.xt.ui;

import android.content.Intent;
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
 * 填写日程界面
 */
public class AddRCActivity extends BaseActivity {

	private TextView date;
	private RelativeLayout date_l;
	private EditText count;
	private Button btn;
	private String dtmSchedule, varContent, varPerCode, varSID;
	private boolean flag;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_richeng_type;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		date = (TextView) findViewById(R.id.add_richeng_date);
		date_l = (RelativeLayout) findViewById(R.id.add_richeng_date_l);
		date_l.setOnClickListener(this);
		count = (EditText) findViewById(R.id.add_richeng_count);
		btn = (Button) findViewById(R.id.search_all_bangong_type_yes);
		btn.setOnClickListener(this);
		Intent intent = new Intent();
		// Reads the varPerCode extra, so the launching intent has to carry an extras bundle
		// containing that key.
		varPerCode = getIntent().getExtras().getString("varPerCode");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_richeng_date_l:
			pickDate(date);
			break;
		case R.id.search_all_bangong_type_yes:
			showProgessDialog("正在添加...");
			// Arguments go in the order person code, trimmed content, trimmed date.
			Api.addSchedule(varPerCode, count.getText().toString().trim(), date
					.getText().toString().trim(), new CallBack() {

				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						dismissDialog();
						// Both fields are cleared before the screen closes.
						date.setText("");
						count.setText("");
						CommonUtil.showShortToast(getApplicationContext(),
								"添加成功!");
						finishAnim();
					} else {
						// On failure the screen stays open with its input intact, so the user can
						// retry.
						showWrongMsg(result);
					}
				}
			});
			break;
		}
	}
}
