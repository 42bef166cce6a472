/*
 * Assigns the assets named in the asseNos extra to an employee. The department, position and
 * employee rows each open a MyPopu picker filled by its own server call. The position and employee
 * lists are requested with the stored departmentID preference. Submitting sends the
 * HigherVarPercode preference with asseNos and the user's name and code, and on success empties
 * AsseConsumingActivity.saveMap.
 */
package com.velteto.xt.ui;

import android.content.Intent;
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
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

public class AsseConsumingSecondActivity extends BaseActivity {

	private RelativeLayout department_l, position_l, employee_l;
	private TextView department, position, employee;
	private Button yes_btn;
	private String asseNos;
	private MyPopu myPopu;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_consuming_second;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		// Both preferences are read on every click, before the switch, so each request uses the
		// values stored at that moment. A missing key gives an empty string.
		String departmentID = (String) SharedPreferencesUtil.get(this,
				"departmentID", "");
		String HigherVarPercode = (String) SharedPreferencesUtil.get(this,
				"HigherVarPercode", "");
		switch (v.getId()) {
		case R.id.consuming_department_l:

			// Each successful reply builds a new MyPopu bound to the text view it fills. A failed
			// reply shows nothing.
			Api.getDepartByCompanyID(getUser_2().intCompanyID, getUser_2().varPerCode,
					new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								myPopu = new MyPopu(getApplicationContext(),
										department, result.depart, 1);
								myPopu.show();

							}

						}
					});

			break;
		case R.id.consuming_zhiwei_l:

			// Positions and employees are looked up by the stored departmentID, not by the
			// department text on screen.
			Api.getPositionByDepartID(departmentID, getUser_2().varPerCode,
					new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								myPopu = new MyPopu(getApplicationContext(),
										position, result.position, 1);
								myPopu.show();

							}

						}
					});

			break;

		case R.id.consuming_employee_l:

			Api.getPeopleByDepartID(departmentID, getUser_2().varPerCode,
					new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								myPopu = new MyPopu(getApplicationContext(),
										employee,
										result.departPeople, 1);
								myPopu.show();
								
							}

						}
					});

			break;

		case R.id.consuming_yesbtn:
			showProgessDialog("操作中...");
			// Only the chosen employee (HigherVarPercode) and asseNos identify the target. The
			// department and position shown on screen are not sent.
			Api.consumingAssetDetail(HigherVarPercode, asseNos, getUser_2().varUserName,
					getUser_2().varPerCode, new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								// On success the progress dialog closes, a toast is shown and the
								// shared selection is emptied.
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(),
										"领用成功");

								// With saveMap empty, every list row is drawn unchecked on its
								// next bind.
								AsseConsumingActivity.saveMap.clear();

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

	@Override
	protected void initMain() {
		Intent it = getIntent();
		// asseNos is read once from the launching intent and sent unchanged with every submit.
		asseNos = it.getStringExtra("asseNos");

		yes_btn = (Button) findViewById(R.id.consuming_yesbtn);
		yes_btn.setOnClickListener(this);

		department = (TextView) findViewById(R.id.consuming_department);
		department_l = (RelativeLayout) findViewById(R.id.consuming_department_l);
		department_l.setOnClickListener(this);

		position = (TextView) findViewById(R.id.consuming_zhiwei);
		position_l = (RelativeLayout) findViewById(R.id.consuming_zhiwei_l);
		position_l.setOnClickListener(this);

		employee = (TextView) findViewById(R.id.consuming_employee);
		employee_l = (RelativeLayout) findViewById(R.id.consuming_employee_l);
		employee_l.setOnClickListener(this);
	}

}
