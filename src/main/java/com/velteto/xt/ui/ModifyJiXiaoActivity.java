/*
 * Loads one performance record into an editable form and sends the edited values back. initMain
 * binds the views, attaches the employee picker fragment and requests the record list for the
 * intent's real name. The callback keeps the first record and setData copies it into the amount,
 * date, remark, type spinner and fragment. onClick then routes taps: the amount row opens an input
 * dialog, the date row a date picker, and the confirm button submits the form.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Dic;
import com.velteto.entity.PerformanceList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.util.CommonUtil;

/**
 * Edits one performance record. It loads the first record returned for the real name passed in the
 * intent, fills the form from it, and submits the form through Api.modifyJiXiao.
 */
public class ModifyJiXiaoActivity extends BaseActivity {
	
	private Button yes_btn;
	private TextView money,strRemark;
	private RelativeLayout money_l;
	SelectEmployeeFragment selectEmployeeFragment;
	private RelativeLayout time_l;
	private TextView time;
	Spinner type;
	private PerformanceList PerformanceList;
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_contract_money_l:
			showInputDialog("请输入奖罚金额", money);
			break;
		case R.id.adjust_zhiwei_btn_yes:
			// The progress dialog opens before validation, and the success branch below is the
			// only place that dismisses it.
			showProgessDialog("正在添加中,请稍后....");
			if(!checkData()){
				return;
			}
			// Sends the current user's code and name, the fragment's employee name, the selected
			// Dic entry's value, and the trimmed date, amount and remark.
			Api.modifyJiXiao(this.getUser_2().varPerCode,this.getUser_2().varUserName,
					selectEmployeeFragment.getName(),
					((Dic) type.getSelectedItem()).varDicValue,
					time.getText().toString().trim(), 
					money.getText().toString().trim(),
					strRemark.getText().toString().trim(),
					new CallBack() {
						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								CommonUtil.showShortToast(getApplicationContext(),
										"操作成功!");
							}else{
									showWrongMsg(result);
							}
						}
					});
			break;
		case R.id.add_contract_kaohe_time_l:
			pickDate(time);
			break;
		}
	}
	/**
	 * Always returns true, so every confirm tap goes on to submit.
	 */
	public boolean checkData() {
		return true;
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
		yes_btn = (Button) this.findViewById(R.id.adjust_zhiwei_btn_yes);
		yes_btn.setText("确定修改");
		yes_btn.setOnClickListener(this);
		money = (TextView) this.findViewById(R.id.add_contract_money);
		money_l = (RelativeLayout) this
				.findViewById(R.id.add_contract_money_l);
		money_l.setOnClickListener(this);
		type = (Spinner) this.findViewById(R.id.add_contract_type);
		time = (TextView) this.findViewById(R.id.add_contract_kaohe_time);
		time_l=(RelativeLayout) this.findViewById(R.id.add_contract_kaohe_time_l);
		time_l.setOnClickListener(this);
		strRemark=(TextView) this.findViewById(R.id.add_contract_ddsc);
		
		
	}

	@Override
	protected void initMain() {
		initView();
		// The fragment is created and added before the request so that setData can later set its
		// default name.
		selectEmployeeFragment = new SelectEmployeeFragment();
		getFragmentManager().beginTransaction()
				.add(R.id.select_employee_contain, selectEmployeeFragment)
				.commit();
		Intent intent = getIntent();
		// Precondition: the intent carries extras holding "varRealName"; getExtras() is
		// dereferenced directly.
		String varRealName = intent.getExtras().getString("varRealName");
		showProgessDialog("初始化页面中....");
		Api.getJiXiaoList(this.getUser_2().varPerCode, this.getUser_2().chrIsPermiss, this.getUser_2().intCompanyID, varRealName, "10", "1", new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					// Assumes a successful result holds at least one record; only index 0 is used
					// and stored for setData.
					PerformanceList = result.PerformanceList.get(0);
					setData();
					dismissDialog();
				}else{
					showWrongMsg(result);
				}
			}
		});
	}
	
	private void setData() {
		money.setText(PerformanceList.getMnySanction());
		time.setText(PerformanceList.getDtmCheck());
		strRemark.setText(PerformanceList.getVarSanction());
		// Selects the spinner item by matching the record's type code against the
		// "PerformanceType" dictionary entries.
		setSelectedSpinner(type, MyApp.getDicNameByKey("PerformanceType"), PerformanceList.getChrPerfType());
		selectEmployeeFragment.setDefultName(PerformanceList.getVarRealName());
	}

}
