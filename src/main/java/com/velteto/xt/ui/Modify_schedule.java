/*
 * Edits one schedule entry. initMain binds the date row, the content box and the confirm button,
 * then fills the date and content from the Intent extras. Tapping the date row opens a date
 * picker. Confirm sends the person code and schedule ID from the extras, together with the trimmed
 * content and date, to Api.modifySchedule. On success it closes the screen; otherwise it shows the
 * error.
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

public class Modify_schedule extends BaseActivity {

	private String varPerCode;
	private String varSID;
	private String varContent;
	private String dtmSchedule;

	
	private TextView date;
	private RelativeLayout date_l;
	private EditText count;
	private Button btn;
	private boolean flag;
	@Override
	protected int setLayoutResId() {

		return R.layout.activity_modify_schedule;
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
		
		Intent intent = getIntent();
		// The extras are read after the views are bound, so the loaded date and content can be
		// written straight into them.
		Bundle bundle = intent.getExtras();
		varPerCode = bundle.getString("varPerCode");
		varSID = bundle.getString("varSID");
		varContent = bundle.getString("varContent");
		dtmSchedule = bundle.getString("dtmSchedule");
		
		date.setText(dtmSchedule);
		count.setText(varContent);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_richeng_date_l:
			pickDate(date);
			break;
		case R.id.search_all_bangong_type_yes:
			showProgessDialog("正在修改...");
			
			// The person code sent here is the varPerCode passed in the Intent, not the logged-in
			// user from getUser_2(). Content and date are trimmed, so surrounding spaces are never
			// sent.
			Api.modifySchedule(varPerCode, varSID, count.getText()
					.toString().trim(), date.getText().toString().trim(), new CallBack() {
				public void taskFinish(Task uiTask, Result result) {
					if (result.bSuccess) {
						dismissDialog();
						CommonUtil.showShortToast(getApplicationContext(),
								"修改成功!");
						finishAnim();
					} else {
						showWrongMsg(result);

					}
				}
			});
			break;
		default:
			break;
		}

	}

}
