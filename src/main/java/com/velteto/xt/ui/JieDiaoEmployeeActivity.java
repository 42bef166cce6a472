/*
 * Collects a day count, a start date, a target company, department and position and a description
 * for the employee given by the "strPerCode" extra, and submits them through Api.jieDiaoEmployee.
 * initMain binds the rows and embeds a SelectEmployeeFragment that supplies the organisation
 * fields. onClick opens the day-count input and the date picker, and on the confirm button sends
 * every field with the current user's code and user name.
 */
package com.velteto.xt.ui;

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
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;

public class JieDiaoEmployeeActivity extends com.velteto.xt.activity.BaseActivity{
	private TextView name;
	private TextView long_day;
	private RelativeLayout long_day_l;
	private TextView time;
	private RelativeLayout time_l;
	private EditText desc;
	private Button yes;
	private String realName;
	private String strPerCode;
	private MyPopu myPopu;
	private SelectEmployeeFragment  selectEmployeeFragment;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_jiediao_employee;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiediao_employee_long_l:
			showInputDialog("请输入调入天数",long_day);
			break;
		case R.id.jiediao_employee_time_l:
			pickDate(time);
			break;
		case R.id.jiediao_employee_btn_yes:
			showProgessDialog("操作中请稍后....");
			// Every value is read from the views at tap time and trimmed; the fragment's current
			// selection supplies company, department and position.
			Api.jieDiaoEmployee(getUser_2().varPerCode,getUser_2().varUserName, strPerCode, long_day.getText().toString().trim(), 
					time.getText().toString().trim(), selectEmployeeFragment.getCompany(),
					selectEmployeeFragment.getDepartment(), selectEmployeeFragment.getPosition(), desc.getText().toString().trim(), new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if(result.bSuccess){
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(), "操作成功!");
								// On success the activity closes without setting a result.
								finish();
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

	@Override
	protected void initMain() {
		strPerCode=getIntent().getExtras().getString("strPerCode");
		realName=getIntent().getExtras().getString("realname");
		name=(TextView) findViewById(R.id.jiediao_employee_name);
		name.setText(realName);
		long_day=(TextView) findViewById(R.id.jiediao_employee_long);
		long_day_l=(RelativeLayout) findViewById(R.id.jiediao_employee_long_l);
		long_day_l.setOnClickListener(this);
		time=(TextView) findViewById(R.id.jiediao_employee_time);
		time_l=(RelativeLayout) findViewById(R.id.jiediao_employee_time_l);
		time_l.setOnClickListener(this);
		desc=(EditText) findViewById(R.id.jiediao_employee_desc);
		yes=(Button) findViewById(R.id.jiediao_employee_btn_yes);
		yes.setOnClickListener(this);

		// The fragment is added once into select_contain during initMain, so it already exists
		// when the confirm button reads its selection.
		selectEmployeeFragment = SelectEmployeeFragment.newInstance(1, "新公司", "新部门", "新职位");
		getFragmentManager().beginTransaction().add(R.id.select_contain, selectEmployeeFragment).commit();
	}
	
	
	
}
