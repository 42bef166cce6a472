/*
 * Edits one asset record. initMain binds seven label/row pairs and the confirm button, then
 * requests the asset type list. Only after that call succeeds does it read the asset's current
 * values from the intent extras and show them, because setData turns the stored type id into a
 * name through that list. Row clicks open input dialogs, the type popup or date pickers. The
 * confirm click sends every shown value, plus a type id from setTypeId, to Api.modifyAsse.
 * setTypeId reads the "pageDataListID" preference, which initMain and cleanData both remove.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.util.List;

/**
 * 
 * 功能：修改资产
 */
public class ModifyAsseActivity extends BaseActivity{
	/**
	 * Each TextView shows one value and its RelativeLayout row is the click target, so onClick
	 * switches on the row ids.
	 */
	private TextView type;
	private RelativeLayout type_l;
	
	private TextView name;
	private RelativeLayout name_l;
	
	private TextView no;
	private RelativeLayout no_l;
	
	private TextView factory;
	private RelativeLayout factory_l;
	
	private TextView price;
	private RelativeLayout price_l;
	
	private TextView buytime;
	private RelativeLayout buytime_l;
	
	private TextView guaranteetime;
	private RelativeLayout guaranteetime_l;
	
	private Button btn;
	private MyPopu myPopu;
	
	
	/**
	 * These hold the values passed in the launching intent. strType holds a type id, not a name,
	 * and it is what setTypeId sends back when no other type id is stored.
	 */
	private String strNo;
	private String strType;
	private String strName;
	private String strFactory;
	private String strPrice;
	private String strBuyTime;
	private String strGuaranteeTime;
	/**
	 * Null until the type request succeeds; setTye and the type popup both iterate it.
	 */
	private List<pageDataList> types;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_asse;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		// Only a type picked on this screen replaces the asset's own type.
		SharedPreferencesUtil.remove(this, "pageDataListID");
		type = (TextView) findViewById(R.id.add_bangong_type);
		type_l = (RelativeLayout) findViewById(R.id.add_bangong_type_l);
		type_l.setOnClickListener(this);
		
		name = (TextView) findViewById(R.id.add_bangong_name);
		name_l = (RelativeLayout) findViewById(R.id.add_bangong_name_l);
		name_l.setOnClickListener(this);
		
		no = (TextView) findViewById(R.id.add_bangong_no);
		no_l = (RelativeLayout) findViewById(R.id.add_bangong_no_l);
		no_l.setOnClickListener(this);
		
		price = (TextView) findViewById(R.id.add_bangong_price);
		price_l = (RelativeLayout) findViewById(R.id.add_bangong_price_l);
		price_l.setOnClickListener(this);
		
		factory = (TextView) findViewById(R.id.add_bangong_factory);
		factory_l = (RelativeLayout) findViewById(R.id.add_bangong_factory_l);
		factory_l.setOnClickListener(this);
		
		buytime = (TextView) findViewById(R.id.add_bangong_buytime);
		buytime_l = (RelativeLayout) findViewById(R.id.add_bangong_buytime_l);
		buytime_l.setOnClickListener(this);
		
		guaranteetime = (TextView) findViewById(R.id.add_bangong_guaranteetime);
		guaranteetime_l = (RelativeLayout)findViewById(R.id.add_bangong_guaranteetime_l);
		guaranteetime_l.setOnClickListener(this);
		
		btn = (Button) findViewById(R.id.add_bangong_yes_btn);
		btn.setText("确定修改");
		btn.setOnClickListener(this);
		showProgessDialog("初始化中...");
		Api.getListOfAsseType(getUser_2().chrIsPermiss, getUser_2().intCompanyID, "", "", "100","1", getUser_2().varPerCode, new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if(result.bSuccess){
					types = result.pageDataList;
					Intent intent = getIntent();
					Bundle bundle = intent.getExtras();
					// Without extras the str fields stay null: setData then shows "未知" as the
					// type, because no id equals null, and blank text elsewhere.
					if(null != bundle){
						strNo = bundle.getString("strNo");
						strType = bundle.getString("strType");
						strName = bundle.getString("strName");
						strFactory = bundle.getString("strFactory");
						strPrice = bundle.getString("strPrice");
						strBuyTime = bundle.getString("strBuyTime");
						strGuaranteeTime = bundle.getString("strGuaranteeTime");
						Log.i("lyz",strNo+strType+strName+strFactory+strPrice+strBuyTime+strGuaranteeTime+getUser_2().varUserName+getUser_2().varPerCode);
					}
					setData();
					dismissDialog();
				}else{
					showWrongMsg(result);
				}
			}
		});
	}
	
	/**
	 * Linear scan that returns the name of the first type whose getIntFATID equals the given id.
	 * For example, an id missing from the list, or an empty list, yields "未知".
	 */
	private String setTye(String type){
		for (pageDataList tpy : types) {
			if (tpy.getIntFATID().equals(type)) {
				String name = tpy.getVarFADName();
				return name;
			}
		}
		return "未知";
	}
	
	
	private void setData() {
		type.setText(setTye(strType));
		name.setText(strName);
		no.setText(strNo);
		factory.setText(strFactory);
		price.setText(strPrice);
		buytime.setText(strBuyTime);
		guaranteetime.setText(strGuaranteeTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_bangong_type_l://类型
				myPopu = new MyPopu(this, type,types, 1);
				myPopu.show();
				break;
			case R.id.add_bangong_name_l:
				showInputDialog("请输入固定资产名字！",name);
				break;
			case R.id.add_bangong_no_l:
				// The number row only shows a toast, so the number label keeps the value from the
				// extras and modifyAsse receives that value unchanged, until cleanData empties it.
				CommonUtil.showShortToast(getApplicationContext(), "抱歉，编号不能修改该!");
				break;
			case R.id.add_bangong_price_l:
				showInputDialog("请输入固定资产价格！",price);
				break;
			case R.id.add_bangong_factory_l:
				showInputDialog("请输入固定资产生产厂商",factory);
				break;
			case R.id.add_bangong_buytime_l:
				pickDate(buytime);
				break;
			case R.id.add_bangong_guaranteetime_l:
				pickDate(guaranteetime);
				break;
			case R.id.add_bangong_yes_btn://确定修改
				showProgessDialog("正在修改...");
				// Every text value is trimmed before sending, but the type goes as an id from
				// setTypeId rather than as the shown name.
				Api.modifyAsse(getUser_2().chrIsPermiss, setTypeId(), no.getText().toString().trim(), name.getText().toString().trim(), factory.getText().toString().trim(), price.getText().toString().trim(), buytime.getText().toString().trim(), guaranteetime.getText().toString().trim(), getUser_2().varUserName,getUser_2().varPerCode, 
								new CallBack() {
									
									@Override
									public void taskFinish(Task task, Result result) {
										if(result.bSuccess){
											dismissDialog();
											CommonUtil.showShortToast(getApplicationContext(), "修改成功!");
											// After a success the screen stays open with an empty
											// form, unlike the other modify screens here, which
											// close.
											cleanData();
										}else{
											showWrongMsg(result);
										}
									}
								});
				break;
		}
		
		
	}
	/**
	 * Prefers the id stored under "pageDataListID". It falls back to strType only when that lookup
	 * yields null or an empty string.
	 */
	private String setTypeId() {
		String id = (String) SharedPreferencesUtil.get(this, "pageDataListID","");
		if(id == null || id.isEmpty()){
			return strType;
		}
		id = (String) SharedPreferencesUtil.get(this, "pageDataListID","");
		return id;
	}
	
	/**
	 * Removing "pageDataListID" here means a later submit falls back to strType again.
	 */
	private void cleanData() {
		type.setText("");
		SharedPreferencesUtil.remove(this, "pageDataListID");
		name.setText("");
		no.setText("");
		factory.setText("");
		price.setText("");
		buytime.setText("");
		guaranteetime.setText("");
	}

}
