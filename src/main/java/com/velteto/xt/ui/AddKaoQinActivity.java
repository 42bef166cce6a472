/*
 * Builds a form for adding a make-up attendance record: an employee picker, a record date, an
 * attendance type, start and end times, and make-up hours. initMain attaches the picker fragment,
 * then initView registers a receiver for two custom actions, binds the rows and fills the type
 * spinner. Choosing a type sends one of those actions as a broadcast, which this activity's own
 * receiver handles by showing or hiding the hours row. The confirm button passes the user's code
 * and name, the picked employee and the form values to Api.addMarkUp. onDestroy unregisters the
 * receiver.
 */
package com.velteto.xt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Dic;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加考勤
 */
public class AddKaoQinActivity extends BaseActivity {
	private Button yes_btn;
	private TextView time;
	private RelativeLayout time_l;
	Spinner type;
	private RelativeLayout type_l;
	private TextView workTime;
	private RelativeLayout workTime_l;
	private TextView closTime;
	private RelativeLayout closTime_l;
	private TextView buluTime;
	private RelativeLayout buluTime_l;
	private SelectEmployeeFragment selectEmployeeFragment;
	/**
	 * Created and registered in initView and unregistered in onDestroy, so both calls must use
	 * this same instance.
	 */
	private MyBroadcastReceiver myReceiver;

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
				// The type is sent as its dictionary value rather than its display name, and the
				// hours go through getTime, so an empty hours field becomes "0".
				Api.addMarkUp(getUser_2().varPerCode, getUser_2().varUserName, selectEmployeeFragment.getName(),
						time.getText().toString().trim(), getType(), workTime.getText().toString().trim(),
						closTime.getText().toString().trim(), getTime(), new CallBack() {
							@Override
							public void taskFinish(Task task, Result result) {
								// On success the progress dialog is dismissed and a toast is
								// shown; a failed result is passed to showWrongMsg.
								if (result.bSuccess) {
									dismissDialog();
									CommonUtil.showShortToast(getApplicationContext(), "添加成功!");
								} else {
									showWrongMsg(result);
								}
							}
						});
			}
			break;
		case R.id.add_contract_dtmSignTime_l:
			pickDate(time);
			break;
		case R.id.add_contract_strBgTime_l:
			pickDate(workTime);
			break;
		case R.id.add_contract_strTryTime_l:
			pickDate(closTime);
			break;

		default:
			break;
		}
	}

	/**
	 * Takes the display name of the selected Dic and looks up its value under the "AttendanceType"
	 * key. If the prompt at index 0 is still selected, its text is the name looked up.
	 */
	private String getType() {
		final String type_ = ((Dic)type.getSelectedItem()).varDicName;  
		String dicValue = MyApp.getDicValueByName("AttendanceType", type_);
		return dicValue;
	}

	/**
	 * Empty text becomes "0"; otherwise the trimmed text is sent. For example, "" gives "0" and "
	 * 3 " gives "3". This reads the make-up hours field.
	 */
	public String getTime() {
		String time_ = buluTime.getText().toString().trim().equals("") ? "0" : buluTime.getText().toString().trim();
		return time_;
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_kaoqin;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(myReceiver);
	}

	public void initView() {

		// Registered before the spinner listener is attached, so the receiver is listening before
		// any show or close broadcast is sent.
		myReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.velteto.com.showBuLuType");
		intentFilter.addAction("com.velteto.com.closeBuLuType");
		registerReceiver(myReceiver, intentFilter);

		yes_btn = (Button) findViewById(R.id.adjust_zhiwei_btn_yes);
		yes_btn.setOnClickListener(this);

		time = (TextView) findViewById(R.id.add_contract_dtmSignTime);
		time_l = (RelativeLayout) findViewById(R.id.add_contract_dtmSignTime_l);
		time_l.setOnClickListener(this);

		workTime = (TextView) findViewById(R.id.add_contract_strBgTime);
		workTime_l = (RelativeLayout) findViewById(R.id.add_contract_strBgTime_l);
		workTime_l.setOnClickListener(this);

		closTime = (TextView) findViewById(R.id.add_contract_strEndTime);
		closTime_l = (RelativeLayout) findViewById(R.id.add_contract_strTryTime_l);
		closTime_l.setOnClickListener(this);

		type = (Spinner) findViewById(R.id.add_contract_type);
		type_l = (RelativeLayout) findViewById(R.id.add_contract_type_l);
		type_l.setOnClickListener(this);

		buluTime = (TextView) findViewById(R.id.add_contract_buluTime);
		buluTime_l = (RelativeLayout) findViewById(R.id.add_contract_buluTime_l);
		buluTime_l.setOnClickListener(this);

			// Copying into a new list lets the prompt entry be inserted at index 0 without
			// modifying the collection MyApp returned.
			final List<Dic> dics = new ArrayList<Dic>(MyApp.getDicNameByKey("AttendanceType"));
		dics.add(0, new Dic("请选择补录类型"));
		ArrayAdapter<Dic> arrayAdapter = new ArrayAdapter<Dic>(this, R.layout.spinner_item_layout, dics);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		type.setAdapter(arrayAdapter);
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Index 0 is the prompt entry, so selecting it leaves the hours row as it is.
				if (position != 0) {
					Dic dic = (Dic)type.getSelectedItem();
					// Five leave types (事假, 倒休, 外出, 旷工, 病假) show the hours row. Any other type
					// hides it, so switching from 病假 to another type closes the row again.
					if ("事假".equals(dic.varDicName)||"倒休".equals(dic.varDicName)||
					     "外出".equals(dic.varDicName)||"旷工".equals(dic.varDicName)||
					     "病假".equals(dic.varDicName)) {
						// This goes out as a system broadcast and reaches the view through
						// MyBroadcastReceiver, not through a direct setVisibility call.
						Intent intent = new Intent("com.velteto.com.showBuLuType");
						sendBroadcast(intent);
					} else {
						Intent intent = new Intent("com.velteto.com.closeBuLuType");
						sendBroadcast(intent);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	protected void initMain() {
		selectEmployeeFragment = new SelectEmployeeFragment();
		// The fragment is added before initView runs. Submit reads selectEmployeeFragment.getName,
		// so the fragment must be in place by then.
		getFragmentManager().beginTransaction().add(R.id.select_company_fragment, selectEmployeeFragment).commit();
		initView();

	}

	/**
	 * Inner class, so it can reach buluTime_l on the enclosing activity. It only reacts to the two
	 * actions registered in initView.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action matches neither branch and leaves the view unchanged.
			if (intent.getAction().equals("com.velteto.com.showBuLuType")) {
				buluTime_l.setVisibility(View.VISIBLE);
			} else if (intent.getAction().equals("com.velteto.com.closeBuLuType")) {
				buluTime_l.setVisibility(View.GONE);
			}
		}

	}

}
