/*
 * Builds a form for adding a performance entry, with an employee picker fragment, a type spinner,
 * and time, amount and remark fields. initMain binds the views, attaches the picker and fills the
 * spinner from the "PerformanceType" dictionary. Taps on the time and amount rows call pickDate or
 * showInputDialog with the text view that should receive the value. The confirm button shows a
 * progress dialog and passes the logged-in user's code and name, the picked employee, and the form
 * values to Api.addJiXiao.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.util.CommonUtil;

/**
 * 添加绩效
 */
public class AddJiXiaoActivity extends BaseActivity {
	private Button yes_btn;
	private TextView money;
	private RelativeLayout money_l; 
	Spinner type;
	private TextView time;
	private RelativeLayout time_l;
	private TextView strRemark;
	SelectEmployeeFragment selectEmployeeFragment; 

	/**
	 * Returns true for any input, so each tap of the confirm button submits.
	 */
	public boolean checkData() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adjust_zhiwei_btn_yes:
			showProgessDialog("正在添加中,请稍后....");
			if (checkData()) {
				// Each value is read and trimmed when the button is tapped, so empty fields are
				// sent as empty strings.
				Api.addJiXiao(getUser_2().varPerCode, getUser_2().varUserName, selectEmployeeFragment.getName(),getDicSpinnerValue(type), time.getText().toString().trim(),money.getText().toString().trim(),strRemark.getText().toString().trim(),new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						// On success the progress dialog is dismissed and a toast is shown; a
						// failed result is passed to showWrongMsg.
						if (result.bSuccess) {
							dismissDialog();
							CommonUtil.showShortToast(getApplicationContext(), "操作成功!");
						} else {
							showWrongMsg(result);
						}
					}
				});
			}
			break;

		case R.id.add_contract_kaohe_time_l:
			pickDate(time);
			break;
		case R.id.add_contract_money_l:
			showInputDialog("请输入奖罚金额", money);
			break;
		default:
			break;
		}
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_jixiao;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	public void initView() {
		yes_btn = (Button) findViewById(R.id.adjust_zhiwei_btn_yes);
		yes_btn.setOnClickListener(this);
		money = (TextView)findViewById(R.id.add_contract_money);
		money_l = (RelativeLayout)findViewById(R.id.add_contract_money_l);
		money_l.setOnClickListener(this);
		type = (Spinner)findViewById(R.id.add_contract_type);
		time = (TextView)findViewById(R.id.add_contract_kaohe_time);
		time_l = (RelativeLayout)findViewById(R.id.add_contract_kaohe_time_l);
		time_l.setOnClickListener(this);
		strRemark = (TextView)findViewById(R.id.add_contract_ddsc);
	}

	@Override
	protected void initMain() {
		initView();
		// The fragment is added after initView, and its getName is only read at submit time.
		selectEmployeeFragment=new SelectEmployeeFragment(); 
		getFragmentManager().beginTransaction().add(R.id.select_employee_contain, selectEmployeeFragment).commit();
		// Fills the spinner from the "PerformanceType" dictionary entries, with "全部" as an extra
		// option.
		loadDicSpinner(type, MyApp.getDicNameByKey("PerformanceType"), "全部"); 
	}
}
