/*
 * Form for borrowing the assets whose comma-joined numbers arrive in the "asseNos" extra. The
 * department, position and employee rows each fetch a list from Api and show it in a MyPopu bound
 * to the row's TextView, and the date rows open pickDate. The confirm button submits
 * Api.borrowAsset with the company and department ids from SharedPreferences, the picked dates and
 * asseNos. On success it clears AsseConsumingActivity.saveMap.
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
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

/**
 * 资产借用页面
 * 
 */
public class AsseConsumingBorrowActivity extends BaseActivity {

	private Button yes_btn;

	private TextView department;
	private RelativeLayout department_l;
	private TextView position;
	private RelativeLayout position_l;
	private TextView employee;
	private RelativeLayout employee_l;
	private TextView start;
	private RelativeLayout start_l;
	private TextView end;
	private RelativeLayout end_l;

	/**
	 * Comma-joined asset numbers from the calling screen; null if none were selected there.
	 */
	private String asseNos;

	private MyPopu myPopu;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_consuming_borrow;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		asseNos = getIntent().getStringExtra("asseNos");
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

		start = (TextView) findViewById(R.id.consuming_start);
		start_l = (RelativeLayout) findViewById(R.id.consuming_start_l);
		start_l.setOnClickListener(this);

		end = (TextView) findViewById(R.id.consuming_end);
		end_l = (RelativeLayout) findViewById(R.id.consuming_end_l);
		end_l.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read from SharedPreferences on every click, not from the department TextView, with ""
		// when absent; the position, employee and borrow requests all use it.
		String departmentID = (String) SharedPreferencesUtil.get(this,
				"departmentID", "");
		switch (v.getId()) {
		case R.id.consuming_department_l:
			Api.getDepartByCompanyID(getUser_2().intCompanyID, getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					// Each lookup has no failure branch, so a failed request shows nothing.
					if (result.bSuccess) {
						myPopu = new MyPopu(getApplicationContext(), department,
								result.depart, 1);
						myPopu.show();
					}
				}
			});

			break;
		case R.id.consuming_zhiwei_l:
			Api.getPositionByDepartID(departmentID, getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						myPopu = new MyPopu(getApplicationContext(), position,
								result.position, 1);
						myPopu.show();
					}
				}
			});

			break;
		case R.id.consuming_employee_l:
			Api.getPeopleByDepartID(departmentID, getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						myPopu = new MyPopu(getApplicationContext(), employee,
								result.departPeople, 1);
						myPopu.show();
					}
				}
			});

			break;
		case R.id.consuming_start_l:
			pickDate(start);
			break;
		case R.id.consuming_end_l:
			pickDate(end);

			break;

		case R.id.consuming_yesbtn:
			showProgessDialog("操作中...");
			// The company id and HigherVarPercode come from SharedPreferences, both defaulting to
			// "". The dates are sent as the raw field text, which may be empty.
			String companyId = (String) SharedPreferencesUtil.get(this,
					"companyID", "");
			String HigherVarPercode = (String) SharedPreferencesUtil.get(this,
					"HigherVarPercode", "");
			Api.borrowAsset(companyId, departmentID, HigherVarPercode, start.getText().toString(), end.getText().toString(), asseNos, getUser_2().varUserName, getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					// On success the shared selection is cleared, so the next visit to the
					// consuming screen starts empty.
					if (result.bSuccess) {
						dismissDialog();
						CommonUtil.showShortToast(getApplicationContext(), "借用成功");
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
}
