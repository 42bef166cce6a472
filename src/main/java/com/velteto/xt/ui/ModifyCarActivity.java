/*
 * Edits a car record. initMain fills the name, plate number, company and status rows from the
 * intent extras and keeps the car id for the submit call. Name and plate rows open input dialogs.
 * The company and status rows open a MyPopu list bound to their text view. On submit, the status
 * text shown is turned back into its dictionary value through the "CarStatus" entries, which are
 * the same entries the status list is built from, so the names map back to values. Success
 * dismisses the dialog and shows a toast, and the screen stays open. Failure goes to showWrongMsg.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 修改车辆信息
 */
public class ModifyCarActivity extends BaseActivity {
	private TextView  state,company, name, num;
	private RelativeLayout  state_l,company_l, name_l, num_l;
	private Button btn;
	private MyPopu myPopu;
	private String intCarID;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_car;
	}

	@Override
	protected void initMain() {
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		intCarID=bundle.getString("intCarID");
		// The company id extra is shown as raw text in the company row. The id that is submitted
		// comes from shared preferences, not from this view.
		String intCompanyID=bundle.getString("intCompanyID");
		String chrStatus=bundle.getString("chrStatus");
		String varCarName=bundle.getString("varCarName");
		String varCarNo=bundle.getString("varCarNo");
		name = (TextView) findViewById(R.id.add_car_name);
		name.setText(varCarName);
		name_l = (RelativeLayout) findViewById(R.id.add_car_name_l);
		name_l.setOnClickListener(this);
		num = (TextView) findViewById(R.id.add_car_num);
		num.setText(varCarNo);
		num_l = (RelativeLayout) findViewById(R.id.add_car_num_l);
		num_l.setOnClickListener(this);
		company = (TextView) findViewById(R.id.add_car_company);
		company.setText(intCompanyID);
		company_l = (RelativeLayout) findViewById(R.id.add_car_company_l);
		company_l.setOnClickListener(this);
		state = (TextView) findViewById(R.id.add_car_state);
		state.setText(chrStatus);
		state_l = (RelativeLayout) findViewById(R.id.add_car_state_l);
		state_l.setOnClickListener(this);
		btn = (Button) findViewById(R.id.add_car_yesBtn);
		btn.setOnClickListener(this);
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_car_company_l:
			// 获取用户公司列表
			Api.AllRecordInitPage(getUser_2().varPerCode, new CallBack() {

				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						// The records are copied into a new list so that prepending the "全部" entry
						// at index 0 leaves result.CompanyRecord unchanged. The entry always
						// appears first.
						ArrayList<CompanyRecord> companys = new ArrayList<CompanyRecord>(
								result.CompanyRecord);
						companys.add(0, new CompanyRecord("全部"));
						myPopu = new MyPopu(getApplicationContext(), company,
								companys, 1);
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
			myPopu = new MyPopu(getApplicationContext(), state,
					MyApp.getDicNameByKey("CarStatus"), 1);
			myPopu.show();
			break;

		case R.id.add_car_yesBtn:
			showProgessDialog("正在添加...");
			// The company id is read from shared preferences under "companyID". It defaults to an
			// empty string when nothing is stored.
			String companyId = (String) SharedPreferencesUtil.get(this,
					"companyID", "");
			// Argument order: car id, status value, company id, name, plate number, person code,
			// user name. Name and plate are trimmed; the status text is not.
			Api.modifyCar(intCarID,
					MyApp.getDicValueByName("CarStatus", state.getText().toString()), companyId, name.getText()
							.toString().trim(), num.getText().toString().trim(),
					 getUser_2().varPerCode, getUser_2().varUserName, new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(), "添加成功!");
							} else {
								showWrongMsg(result);
							}
						}
					});
			break;
		}
	}

}
