/*
 * Lets the user fill in a regular or other evaluation form. initMain looks up each value view and
 * its surrounding row, and sends row and button clicks to onClick. onClick handles the dealer
 * number row, the auto-fill button and two rows that pick from dictionary lists. Entering a
 * non-empty dealer number shows the auto-fill button, which sends that number with the current
 * user's code to Api.getExamineByFRCode while a progress dialog is up. The three EditText fields
 * take typed text directly and have no listener.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.InputCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.view.CustomInPutDialog;

import java.util.List;

/**
 * @Description 常规或其它考评
 */
public class WriteNormalAndOtherActivity extends BaseActivity {
	 /**
	  * Each display TextView below is paired with a RelativeLayout row. initMain registers the
	  * row, not the text, as the click target, so a tap anywhere on the row reaches onClick with
	  * the row's id.
	  */
	 private TextView examine_num;
	 private TextView examine_name;
	 private TextView fuli_level;
	 private TextView  level;	 
	 private RelativeLayout examine_num_l;
	 private RelativeLayout examine_name_l;
	 private RelativeLayout fuli_level_l;
	 private RelativeLayout level_l;
	 private TextView system;
	private RelativeLayout system_l;
	
	 private TextView saler;
	 private RelativeLayout saler_l;
	
	 private TextView server;
	 private RelativeLayout server_l;
	
	 private TextView regist_time;
	 private RelativeLayout regist_time_l;
	
	 private TextView link_phone;
	 private RelativeLayout link_phone_l;
	
	 private TextView link_address;
	 private RelativeLayout link_address_l;
	 private TextView bisn_type;
	 private RelativeLayout bisn_type_l;
	 
	 private TextView bisn_detail;
	 private RelativeLayout bisn_detail_l;
	 
	 private TextView bisn_level;
	 private RelativeLayout bisn_level_l;
	 
	 private EditText content ;
	 private EditText bisn_stand ;
	 private EditText point_message ;
	 
	 /**
	  * A new popup is built on each system or business type click, around the TextView that the
	  * choice belongs to.
	  */
	 private MyPopu myPopu;
	 
	 private Button btn;

	 /**
	  * onClick makes this button visible once a non-empty dealer number has been entered.
	  */
	 private Button auto_input;
	 @Override
	 protected int setLayoutResId() {
		 return R.layout.activity_write_normal_examine;
	 }

	 @Override
	 protected int setMenuType() {
		 return 0;
	 }

	 @Override
	 protected void initMain() {
		
		 // The views must be bound here before any click arrives, because onClick reads
		 // examine_num and auto_input directly.
		 examine_num = (TextView) findViewById(R.id.write_examine_num);
		 examine_num_l = (RelativeLayout)findViewById(R.id.write_examine_num_l);
		 examine_num_l.setOnClickListener(this);
		 
		 examine_name = (TextView) findViewById(R.id.write_examine_name);
		 examine_name_l = (RelativeLayout)findViewById(R.id.write_examine_name_l);
		 examine_name_l.setOnClickListener(this);
		 
		 fuli_level = (TextView) findViewById(R.id.write_examine_fuli_level);
		 fuli_level_l = (RelativeLayout)findViewById(R.id.write_examine_fuli_level_l);
		 fuli_level_l.setOnClickListener(this);
		 
		 level = (TextView) findViewById(R.id.write_examine_level);
		 level_l = (RelativeLayout)findViewById(R.id.write_examine_level_l);
		 level_l.setOnClickListener(this);
		 
		 system = (TextView) findViewById(R.id.write_examine_system);
		 system_l = (RelativeLayout)findViewById(R.id.write_examine_system_l);
		 system_l.setOnClickListener(this);
		 
		 saler = (TextView) findViewById(R.id.write_examine_saler);
		 saler_l = (RelativeLayout)findViewById(R.id.write_examine_saler_l);
		 saler_l.setOnClickListener(this);
		 
		 server = (TextView) findViewById(R.id.write_examine_server);
		 server_l = (RelativeLayout)findViewById(R.id.write_examine_server_l);
		 server_l.setOnClickListener(this);
		 
		 regist_time = (TextView) findViewById(R.id.write_examine_regist_start_time);
		 regist_time_l = (RelativeLayout)findViewById(R.id.write_examine_regist_start_time_l);
		 regist_time_l.setOnClickListener(this);
		 
		 link_phone = (TextView) findViewById(R.id.write_examine_link_phone);
		 link_phone_l = (RelativeLayout)findViewById(R.id.write_examine_link_phone_l);
		 link_phone_l.setOnClickListener(this);
		 
		 link_address = (TextView) findViewById(R.id.write_examine_link_address);
		 link_address_l = (RelativeLayout)findViewById(R.id.write_examine_link_address_l);
		 link_address_l.setOnClickListener(this);
		 
		 bisn_type = (TextView) findViewById(R.id.write_examine_bisn_type);
		 bisn_type_l = (RelativeLayout)findViewById(R.id.write_examine_bisn_type_l);
		 bisn_type_l.setOnClickListener(this);
		 
		 bisn_detail = (TextView) findViewById(R.id.write_examine_bisn_detail);
		 bisn_detail_l = (RelativeLayout)findViewById(R.id.write_examine_bisn_detail_l);
		 bisn_detail_l.setOnClickListener(this);
		 
		 bisn_level = (TextView) findViewById(R.id.write_examine_bisn_level);
		 bisn_level_l = (RelativeLayout)findViewById(R.id.write_examine_bisn_level_l);
		 bisn_level_l.setOnClickListener(this);
		 
		 content = (EditText) findViewById(R.id.write_examine_countent);
		 bisn_stand = (EditText) findViewById(R.id.write_examine_bisn_stand);
		 point_message = (EditText) findViewById(R.id.write_examine_point_message);
		 
		 auto_input = (Button) findViewById(R.id.auto_input);
		 auto_input.setOnClickListener(this);
	 }
	 
	 /**
	  * A new dialog is built on every dealer number click, so this field only keeps the latest
	  * one.
	  */
	 CustomInPutDialog inputDialog;
	 private List<pageDataList> types;
	 @Override
	 public void onClick(View v) {
		 switch (v.getId()) {
		 case R.id.write_examine_num_l:
			 // The callback ignores an empty string, which leaves the previous number and the
			 // button's visibility unchanged.
			 inputDialog = new CustomInPutDialog(WriteNormalAndOtherActivity.this, new InputCallback() {
				
				@Override
				public void inPutFinish(String result) {
					if(!result.equals("")){
						examine_num.setText(result);
						auto_input.setVisibility(View.VISIBLE);
					}
				}
			});
			inputDialog.setTitle("请输入经销商编号");
			inputDialog.showDialog();
			break;
		case R.id.auto_input:
			// The callback dismisses this dialog first, whether the request succeeded or not, so a
			// failure does not leave the screen blocked.
			showProgessDialog("请稍后,加载中...");
			// Sends the logged-in user's code and whatever examine_num shows at the moment of the
			// click. On failure the result goes to showWrongMsg.
			Api.getExamineByFRCode(getUser_2().varPerCode, examine_num.getText().toString(), new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					dismissDialog();
					if(!result.bSuccess){
						showWrongMsg(result);
					}
				}
			});
			break;
		case R.id.write_examine_system_l:
			// Builds a MyPopu over the dictionary names stored under the OwnedSystem key, with the
			// system TextView as its target.
			myPopu = new MyPopu(WriteNormalAndOtherActivity.this,system,MyApp.getDicNameByKey("OwnedSystem"),1);
			myPopu.show();
			break;
		case R.id.write_examine_bisn_type_l:
			// Works like the system row, but uses the OnLineApplyType dictionary and the business
			// type TextView.
			myPopu = new MyPopu(WriteNormalAndOtherActivity.this,bisn_type,MyApp.getDicNameByKey("OnLineApplyType"),1);
			myPopu.show();
			break;
		default:
			break;
		}
	 }
 }
