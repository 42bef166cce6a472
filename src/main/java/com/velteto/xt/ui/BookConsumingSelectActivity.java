/*
 * Collects the details for a borrow request for the book numbers passed in as "asseNos".
 * Department, position and employee rows each fetch a list from Api and show it in a MyPopu popup
 * anchored on that row's TextView. The start and end rows open a date picker. The confirm button
 * sends the dates, book numbers and stored codes to Api.BookBorrow. Position and employee lookups
 * use the departmentID read from SharedPreferences, so they depend on what has been stored under
 * that key.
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
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

public class BookConsumingSelectActivity extends com.velteto.xt.activity.BaseActivity{

	
	private TextView department;
	private RelativeLayout department_l;
	private TextView end;
	private RelativeLayout end_l;
	private Button yes_btn;
	private TextView position;
	private TextView start;
	private TextView employee;
	private RelativeLayout employee_l;
	private RelativeLayout position_l;
	private RelativeLayout start_l;
	/**
	 * Comma-joined book numbers from BookConsumingActivity, or null when nothing was ticked there;
	 * it is passed to BookBorrow unchanged.
	 */
	private String asseNos;
	private MyPopu myPopu;
	
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_book_consuming_select;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		asseNos=getIntent().getStringExtra("asseNos");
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
		// Read again on every click so the most recently stored department is used; with nothing
		// stored, "" is sent to the position and employee lookups.
		final String departmentID=(String) SharedPreferencesUtil.get(this,"departmentID","");
		switch (v.getId()) {
		//部门
		case R.id.consuming_department_l:
			Api.getDepartByCompanyID(getUser_2().intCompanyID, getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					// A failed lookup is ignored, with no popup and no message, in this branch and
					// in the two branches below.
					if(result.bSuccess){

						// Each popup replaces the previous myPopu; the last argument is 1 for all
						// three lists.
						myPopu = new MyPopu(
								getApplicationContext(),
								department,result.depart, 1);
						myPopu.show();
					}
				} 
			});
			break;
			//职位
		case R.id.consuming_zhiwei_l:
			Api.getPositionByDepartID(departmentID, getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if(result.bSuccess){

						myPopu = new MyPopu(
								getApplicationContext(),
								position,result.position, 1);
						myPopu.show();
					}
				}
			});

			break;
			//员工
		case R.id.consuming_employee_l:

			Api.getPeopleByDepartID(departmentID, getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if(result.bSuccess){

						myPopu = new MyPopu(
								getApplicationContext(),
								employee,result.departPeople, 1);
						myPopu.show();
					}
				}
			});

			break;
			//开始时间
		case R.id.consuming_start_l:
			pickDate(start);
			break;
			//结束时间
		case R.id.consuming_end_l:
			pickDate(end);
			break;
			//确认借阅
		case R.id.consuming_yesbtn:
			//			BookBorrow方法
			showProgessDialog("操作中...");
			// Read from SharedPreferences at submit time; "" when the key was never stored.
			final String HigherVarPercode = (String) SharedPreferencesUtil.get(this,"HigherVarPercode", "");
			// The dates are sent as the TextViews' current text, so an unpicked date goes as
			// whatever text the field holds.
			Api.BookBorrow(HigherVarPercode, start.getText().toString(), end.getText().toString(), asseNos, getUser_2().varUserName, getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if(result.bSuccess){
						// On success the dialog closes and a toast is shown, but the activity
						// stays open.
						BookConsumingSelectActivity.this.dismissDialog();
						CommonUtil.showShortToast(getApplicationContext(), "借阅成功");
					}else {
						// A failure goes to the base class's showWrongMsg with the whole result.
						BookConsumingSelectActivity.this.showWrongMsg(result);
					}
				}
			});
			break;
		default:
			break;
		}


	}

}
