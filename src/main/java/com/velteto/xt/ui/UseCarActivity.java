/*
 * A form for booking one car, whose name and id arrive in the launching intent. Tapping a row
 * opens a server-backed list popup, a date or time picker, or an input dialog, and the choice is
 * written into that row's TextView. The department, position and employee requests take company
 * and department ids from shared preferences, not from the form, and the submit button reads the
 * driver and superior codes from there too. Those keys must already be stored when the rows are
 * tapped or the form is sent. Submitting sends the form text together with the stored values.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SelectedDriverPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

public class UseCarActivity extends com.velteto.xt.activity.BaseActivity{
	/**
	 * Each TextView shows one form value; submit reads the car, date, time, duration, type and
	 * remark views.
	 */
	private TextView carname,company,department,position,username,driver,date,time,duration,type,remark;
	/**
	 * Tappable rows, each routed through onClick by its view id.
	 */
	private RelativeLayout carname_l,company_l,department_l,position_l,username_l,
	driver_l,date_l,time_l,duration_l,type_l;
	/**
	 * Both come from the intent as strings, and the id is sent to the server as a string.
	 */
	private String varCarName,intCarID;
	private MyPopu myPopu;
	private Button btn;
	
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_use_car;
	}	

	@Override
	protected void initMain() {
		Intent intent=getIntent();
		// The launching intent must carry extras with "varCarName" and "intCarID".
		Bundle bundle=intent.getExtras();
		varCarName=bundle.getString("varCarName");
		intCarID=bundle.getString("intCarID");
		carname=(TextView)findViewById(R.id.add_car_name);
		carname.setText(varCarName);
		carname_l=(RelativeLayout) findViewById(R.id.add_car_name_l);
		carname_l.setOnClickListener(this);
		company=(TextView)findViewById(R.id.add_car_company);
		company_l=(RelativeLayout)findViewById(R.id.add_car_company_l);
		company_l.setOnClickListener(this);
		department=(TextView)findViewById(R.id.add_car_department);
		department_l=(RelativeLayout)findViewById(R.id.add_car_department_l);
		department_l.setOnClickListener(this);
		position=(TextView)findViewById(R.id.add_car_position);
		position_l=(RelativeLayout)findViewById(R.id.add_car_position_l);
		position_l.setOnClickListener(this);
		username=(TextView)findViewById(R.id.add_car_employee);
		username_l=(RelativeLayout)findViewById(R.id.add_car_employee_l);
		username_l.setOnClickListener(this);
		driver=(TextView)findViewById(R.id.add_car_driver);
		driver_l=(RelativeLayout)findViewById(R.id.add_car_driver_l);
		driver_l.setOnClickListener(this);
		date=(TextView)findViewById(R.id.add_car_date);
		date_l=(RelativeLayout)findViewById(R.id.add_car_date_l);
		date_l.setOnClickListener(this);
		time=(TextView)findViewById(R.id.add_car_time);
		time_l=(RelativeLayout)findViewById(R.id.add_car_time_l);
		time_l.setOnClickListener(this);
		duration=(TextView)findViewById(R.id.add_car_duration);
		duration_l=(RelativeLayout)findViewById(R.id.add_car_duration_l);
		duration_l.setOnClickListener(this);
		type=(TextView)findViewById(R.id.add_car_type);
		type_l=(RelativeLayout)findViewById(R.id.add_car_type_l);
		type_l.setOnClickListener(this);
		remark=(TextView)findViewById(R.id.add_car_remark);
		btn=(Button)findViewById(R.id.add_car_yesBtn);
		btn.setOnClickListener(this);
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		// Read on every click but used only by the position and employee cases; it defaults to ""
		// when unset.
		String departmentID = (String) SharedPreferencesUtil.get(this,"departmentID", "");
		switch (v.getId()) {
		case R.id.add_car_company_l:
			// The company list is fetched on each tap; an unsuccessful result shows nothing.
			Api.AllRecordInitPage(getUser_2().varPerCode,new CallBack() {
				
				@Override
				public void taskFinish(Task task, Result result) {
					if(result.bSuccess){
						// The popup gets the application context, the TextView to fill, the list
						// and the mode value 1.
						myPopu=new MyPopu(getApplicationContext(),company,result.CompanyRecord,1);
						myPopu.show();
					}
				}
			});
			break;
		case R.id.add_car_department_l:
			// Company id is read from preferences at tap time, not taken from the company
			// TextView.
			String companyId = (String) SharedPreferencesUtil.get(this, "companyID", "");
			Api.getDepartByCompanyID(companyId,	getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						myPopu = new MyPopu(getApplicationContext(),department,result.depart, 1);
						myPopu.show();
					}
				}
			});
			break;
		case R.id.add_car_position_l:
				Api.getPositionByDepartID(departmentID,	getUser_2().varPerCode, new CallBack() {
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
		case R.id.add_car_employee_l:
			Api.getPeopleByDepartID(departmentID,getUser_2().varPerCode,new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if(result.bSuccess){
						myPopu=new MyPopu(getApplicationContext(),username,result.departPeople,1);
						myPopu.show();
					}
				}
			});
			break;
		case R.id.add_car_type_l:		
		// Use types come from the app's "CarUseType" dictionary, with no server request.
		myPopu = new MyPopu(getApplicationContext(), type, MyApp.getDicNameByKey("CarUseType"), 1);
		myPopu.show();
		break;
		case R.id.add_car_driver_l:
			Api.selectDriver("", "","100","1", getUser_2().varPerCode,getUser_2().varUserName, new CallBack() {
				
				@Override
				public void taskFinish(Task task, Result result) {
					if(result.bSuccess){
						SelectedDriverPopu popu=new SelectedDriverPopu(getApplicationContext(),driver,result.DriverList,1);
						popu.show();
					}else{
						// Unlike the other list rows, a failed driver request reports the error.
						showWrongMsg(result);
					}
				}});
			break;
		case R.id.add_car_date_l:
			pickDate(date);
			break;
		case R.id.add_car_time_l:
			pickTime(time);
			break;
		case R.id.add_car_duration_l:
			showInputDialog("请输入时长!", duration);
			break;
		case R.id.add_car_yesBtn:
			// Dismissed in the success branch of the submit callback.
			showProgessDialog("操作中...");
			String HigherVarPercode=(String) SharedPreferencesUtil.get(this,"HigherVarPercode", "");
			String driverID = (String) SharedPreferencesUtil.get(this,"driverID", "");
			// The start time is the date text and the time text joined by one space. The type name
			// shown is mapped back to its "CarUseType" dictionary value, and the remark is
			// trimmed.
			Api.useCar(intCarID, varCarName, driverID,date.getText().toString()+" "+time.getText().toString(), HigherVarPercode, duration.getText().toString(), MyApp.getDicValueByName("CarUseType", type.getText().toString()), remark.getText().toString().trim(), getUser_2().varPerCode, getUser_2().varUserName, new CallBack() {
				
				@Override
				public void taskFinish(Task task, Result result) {
					if(result.bSuccess){
						dismissDialog();
						// After a successful booking the screen stays open with its values still
						// filled in.
						CommonUtil.showShortToast(getApplicationContext(), "操作成功!");
					}else{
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
