/*
 * Test screen with four buttons, each sending one Api request built from fields of the current
 * user returned by getUser_2. Every click first shows a progress dialog. The callback dismisses it
 * when bSuccess is true and otherwise hands the Result to showWrongMsg. Nothing from a successful
 * Result is displayed or stored.
 */
package com.jalnerix.nineview;

import android.view.View;
import android.widget.Button;

import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

public class TestIntfaceActivity extends BaseActivity {
	
	private Button t1;
	private Button t2;
	private Button t3;
	private Button t4;

	@Override
	public void setup() {
		
		t1 = (Button) findViewById(R.id.button1);
		t2 = (Button) findViewById(R.id.button2);
		t3 = (Button) findViewById(R.id.button3);
		t4 = (Button) findViewById(R.id.button4);
		
		// All four buttons share this activity's onClick, which dispatches on the view id.
		t1.setOnClickListener(this);
		t2.setOnClickListener(this);
		t3.setOnClickListener(this);
		t4.setOnClickListener(this);
		
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_test_intface;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			showProgessDialog("loading。。。");
			Api.myJiXiao(getUser_2().varPerCode, "", "", "", "", "", "10", "1", new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						dismissDialog();
					}else {
						showWrongMsg(result);
					}
				}
			});
			break;
		case R.id.button2:
			showProgessDialog("loading。。。");
			Api.myAttendance(getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						dismissDialog();
					}else {
						showWrongMsg(result);
					}
				}
			});
			break;
		case R.id.button3:
			showProgessDialog("loading");
			Api.getAllListOfAsseType(getUser_2().chrIsPermiss, getUser_2().intCompanyID, getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						dismissDialog();
					}else {
						showWrongMsg(result);
					}
				}
			});
			break;
		case R.id.button4:
			showProgessDialog("loading。。。");
			// varPerCode is passed twice: once as the third argument, and again after the two
			// blank strings and "10", "1".
			Api.getListOfficeSupplyConsumingPage(getUser_2().chrIsPermiss, getUser_2().intCompanyID, getUser_2().varPerCode, 
					"", "", "10", "1", getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						dismissDialog();
					}else {
						showWrongMsg(result);
					}
				}
			});
			break;
		}
	}

	@Override
	protected void initMain() {
		// Sets the action bar title first; setup then binds the buttons.
		getSupportActionBar().setTitle("接口测试");
		setup();
	}

}
