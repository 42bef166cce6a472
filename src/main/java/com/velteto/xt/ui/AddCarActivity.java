/*
 * Builds a form for adding a car: name and plate number come from input dialogs, the company from
 * a list fetched on each tap, and the state from a dictionary popup. Submit converts the shown
 * state name back to its dictionary value, reads the company id from shared preferences and sends
 * both with the trimmed name, plate and user details. Success dismisses the progress dialog and
 * shows a toast, while the fields stay filled and the screen stays open.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.CompanyRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 添加车
 */
public class AddCarActivity extends com.velteto.xt.activity.BaseActivity {

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_car;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	private TextView name, num, company, state;
	private RelativeLayout name_l, num_l, company_l, state_l;
	private Button btn;
	private MyPopu myPopu;

	@Override
	protected void initMain() {
		name = (TextView) findViewById(R.id.add_car_name);
		name_l = (RelativeLayout) findViewById(R.id.add_car_name_l);
		name_l.setOnClickListener(this);
		num = (TextView) findViewById(R.id.add_car_num);
		num_l = (RelativeLayout) findViewById(R.id.add_car_num_l);
		num_l.setOnClickListener(this);
		company = (TextView) findViewById(R.id.add_car_company);
		company_l = (RelativeLayout) findViewById(R.id.add_car_company_l);
		company_l.setOnClickListener(this);
		state = (TextView) findViewById(R.id.add_car_state);
		state_l = (RelativeLayout) findViewById(R.id.add_car_state_l);
		state_l.setOnClickListener(this);
		btn = (Button) findViewById(R.id.add_car_yesBtn);
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_car_company_l:
			// The company list is requested on every tap with no progress dialog, and a failed
			// request shows nothing.
			Api.AllRecordInitPage(this.getUser_2().varPerCode, new CallBack() {

				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						// Copying before inserting keeps result.CompanyRecord unchanged, and the
						// added entry sits at index 0, ahead of the fetched records.
						ArrayList<CompanyRecord> arrayList = new ArrayList<>(
								result.CompanyRecord);
						arrayList.add(0, new CompanyRecord("全部"));
						myPopu = new MyPopu(getApplicationContext(), company,
								arrayList, 1);
						myPopu.show();
					}
				}
			});
			break;
		case R.id.add_car_name_l:
			showInputDialog("请输入名字！", name);
			break;
		case R.id.add_car_num_l:
			showInputDialog("请输入车牌号！", num);
			break;
		case R.id.add_car_state_l:
			// State choices are the display names of the CarStatus dictionary in MyApp.
			myPopu = new MyPopu(getApplicationContext(), state, MyApp
					.getDicNameByKey("CarStatus"), 1);
			myPopu.show();
			break;
		case R.id.add_car_yesBtn:
			// The company is sent as the id stored under companyID, defaulting to the empty
			// string, not as the company field's text.
			String companyID = (String) SharedPreferencesUtil.get(this,
					"companyID", "");
			showProgessDialog("正在添加...");
			Api.addCar(
					MyApp.getDicValueByName("CarStatus", state.getText()
							.toString()), companyID, name.getText().toString()
							.trim(), num.getText().toString().trim(),
					getUser_2().varPerCode,
					getUser_2().varUserName, new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(
										getApplicationContext(), "添加成功!");
							} else {
								showWrongMsg(result);
							}
						}
					});
			break;
		}
	}
}
