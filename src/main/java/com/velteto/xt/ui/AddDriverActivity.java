/*
 * A form for adding a driver. It takes two values through input dialogs and posts them with the
 * current user's code and name through Api.addDriver. Field type shows the add_driver_name view
 * and num shows add_driver_phone. On success both are cleared so the next entry can be made.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;

public class AddDriverActivity extends com.velteto.xt.activity.BaseActivity {

	private TextView type;
	private TextView num;
	private RelativeLayout type_l;
	private RelativeLayout num_l;
	private Button btn;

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
		// The views are wired here directly, and the two row wrappers plus the button all dispatch
		// through onClick by view id.
		type = (TextView) findViewById(R.id.add_driver_name);
		num = (TextView) findViewById(R.id.add_driver_phone);
		type_l = (RelativeLayout) findViewById(R.id.add_driver_name_l);
		num_l = (RelativeLayout) findViewById(R.id.add_driver_phone_l);
		btn = (Button) findViewById(R.id.add_driver_yesBtn);
		type_l.setOnClickListener(this);
		num_l.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_driver_name_l:
			showInputDialog("请输入司机姓名！", type);
			break;
		case R.id.add_driver_phone_l:
			showInputDialog("请输入司机电话！", num);
			break;
		case R.id.add_driver_yesBtn:
			// The progress dialog opens before the request; only the success branch dismisses it.
			showProgessDialog("正在添加...");
			// Both inputs are trimmed at click time, and an empty value is sent as an empty
			// string.
			Api.addDriver(type.getText().toString().trim(),
					num.getText().toString().trim(),
					getUser_2().varPerCode, getUser_2()
							.varUserName, new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(
										getApplicationContext(), "添加成功！");
								// Clearing both fields after a successful add leaves the form
								// ready for another driver; on failure the entered values stay in
								// place.
								type.setText("");
								num.setText("");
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
