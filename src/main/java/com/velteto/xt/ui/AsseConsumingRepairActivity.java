/*
 * Sends a repair request for the assets named in the asseNos extra. The department and employee
 * rows open MyPopu pickers filled from the server, and the employee list is requested with the
 * stored departmentID preference. Submitting sends the HigherVarPercode preference, the
 * description text, asseNos and the user's name and code. On success the shared selection in
 * AsseConsumingActivity.saveMap is emptied.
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
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

public class AsseConsumingRepairActivity extends BaseActivity {

	private RelativeLayout department_l, employee_l;
	private TextView department, employee;
	private Button yes_btn;
	private String asseNos;
	private MyPopu myPopu;
	private EditText desc;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_consuming_repair;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consuming_department_l:

			// Each successful reply builds a new MyPopu bound to the department text view. Nothing
			// is shown when the request fails.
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

		case R.id.consuming_employee_l:

			// The department id comes from the departmentID preference, not from the department
			// text view. If nothing is stored there, an empty string is sent.
			String departmentID = (String) SharedPreferencesUtil.get(
					AsseConsumingRepairActivity.this, "departmentID", "");

			Api.getPeopleByDepartID(departmentID, getUser_2().varPerCode,
					new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								myPopu = new MyPopu(getApplicationContext(),
										employee, result.departPeople, 1);
								myPopu.show();

							}

						}
					});

			break;

		case R.id.consuming_yesbtn:
			// The progress dialog opens before the request, and the success branch closes it.
			showProgessDialog("操作中...");

			// The receiving person's code is read from the HigherVarPercode preference at submit
			// time, defaulting to an empty string.
			String HigherVarPercode = (String) SharedPreferencesUtil.get(
					AsseConsumingRepairActivity.this, "HigherVarPercode", "");

			Api.repairAsset(HigherVarPercode, desc.getText().toString(),
					asseNos, getUser_2().varUserName, getUser_2().varPerCode, new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(),
										"报修成功");

								// Emptying saveMap drops every checked asset, so the list rows are
								// drawn unchecked on their next bind.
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
		// asseNos is read once here and reused by every submit.
		asseNos = it.getStringExtra("asseNos");

		yes_btn = (Button) findViewById(R.id.consuming_yesbtn);
		yes_btn.setOnClickListener(this);

		department = (TextView) findViewById(R.id.consuming_department);
		department_l = (RelativeLayout) findViewById(R.id.consuming_department_l);
		department_l.setOnClickListener(this);

		employee = (TextView) findViewById(R.id.consuming_employee);
		employee_l = (RelativeLayout) findViewById(R.id.consuming_employee_l);
		employee_l.setOnClickListener(this);

		desc = (EditText) findViewById(R.id.desc);

	}

}
