/*
 * Edits one office supply. initMain binds six label/row pairs and the confirm button, then loads
 * all supply types. Only when that call succeeds does it fill the unit choices and call setData,
 * which turns the type id from the extras into its name. The type and unit rows open MyPopu lists,
 * and the other rows open input dialogs. The confirm click turns the shown type name back into an
 * id with getTypeId, sends every value to Api.modifyOfficeSupply, then clears the form and closes.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;

import java.util.ArrayList;
import java.util.List;

public class ModifyBGYongPinActivity extends BaseActivity{
	private TextView type;
	private RelativeLayout type_l;
	
	private TextView name;
	private RelativeLayout name_l;
	
	private TextView danwei;
	private RelativeLayout danwei_l;
	
	private TextView guige;
	private RelativeLayout guige_l;
	
	private TextView price;
	private RelativeLayout price_l;
	
	private TextView madeBy;
	private RelativeLayout madeBy_l;
	
	private Button btn;
	private MyPopu myPopu;
	/**
	 * Fixed unit choices for the unit popup. They are added only in the type-list callback, so the
	 * list is empty until that call succeeds.
	 */
	private List<String> dList = new ArrayList<String>();
	/**
	 * Supply types from the server. This is null until the load succeeds; setTypeName, getTypeId
	 * and the type popup all iterate it.
	 */
	private List<dataList> dataLists;
	
	private String  strID;	//单号
	private String  strName;	//名字
	private String  strFormat;	//规格
	private String strUnit;	//单位
	private String strPrice;	//价格
	private String strCompnay;	//生产厂商
	

	/**
	 * Must run after dataLists is set, because setTypeName iterates it; that is why it is called
	 * only from the callback. getExtras is used without a null check, so the screen needs a
	 * bundle.
	 */
	private void setData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		strID = bundle.getString("strID");
		strName = bundle.getString("strName");
		strFormat = bundle.getString("strFormat");
		strUnit = bundle.getString("strUnit");
		strPrice = bundle.getString("strPrice");
		strCompnay = bundle.getString("strCompnay");
		// strType is not stored in a field; the type travels only as its shown name and is mapped
		// back to an id at submit.
		type.setText(setTypeName(bundle.getString("strType")));
		name.setText(strName);
		danwei.setText(strUnit);
		guige.setText(strFormat);
		price.setText(strPrice);
		madeBy.setText(strCompnay);
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_bangong_yongpin;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		type = (TextView) findViewById(R.id.add_bangong_type);
		type_l = (RelativeLayout) findViewById(R.id.add_bangong_type_l);
		type_l.setOnClickListener(this);
		
		name = (TextView) findViewById(R.id.add_bangong_name);
		name_l = (RelativeLayout) findViewById(R.id.add_bangong_name_l);
		name_l.setOnClickListener(this);
		
		danwei = (TextView) findViewById(R.id.add_bangong_danwei);
		danwei_l = (RelativeLayout) findViewById(R.id.add_bangong_danwei_l);
		danwei_l.setOnClickListener(this);
		
		guige = (TextView) findViewById(R.id.add_bangong_guige);
		guige_l = (RelativeLayout) findViewById(R.id.add_bangong_guige_l);
		guige_l.setOnClickListener(this);
		
		price = (TextView) findViewById(R.id.add_bangong_price);
		price_l = (RelativeLayout) findViewById(R.id.add_bangong_price_l);
		price_l.setOnClickListener(this);
		
		madeBy = (TextView) findViewById(R.id.add_bangong_madeBy);
		madeBy_l = (RelativeLayout) findViewById(R.id.add_bangong_madeBy_l);
		madeBy_l.setOnClickListener(this);
		
		btn = (Button) findViewById(R.id.add_bangong_yes_btn);
		btn.setText("确定修改");
		btn.setOnClickListener(this);
		
		showProgessDialog("页面初始化中.....");
		Api.getAllOfficeSupplyType(getUser_2().chrIsPermiss, getUser_2().intCompanyID, getUser_2().varPerCode, new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if(result.bSuccess){
					dataLists = result.dataList;
					dList.add("个");
					dList.add("件");
					dList.add("盒");
					dList.add("套");
					dList.add("副");
					setData();
					dismissDialog();
				}else{
					showWrongMsg(result);
				}
			}
		});
	}

	/**
	 * Returns the name of the first type whose getIntOSTID equals id, or "" when none does. For
	 * example, an id missing from the list leaves the type label blank.
	 */
	private String setTypeName(String id) {
		for (dataList dList : dataLists) {
			if(dList.getIntOSTID().equals(id)){
				return dList.getVarOSTName();
			}
		}
		return "";
	}

	/**
	 * Reverse of setTypeName. If two types share a name, the first in list order wins. A label
	 * with no matching name, such as "", yields "" as the id.
	 */
	private String getTypeId(String name){
		for (dataList dList : dataLists) {
			if(dList.getVarOSTName().equals(name)){
				return dList.getIntOSTID();
			}
		}
		return "";
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.add_bangong_type_l://类型
				myPopu = new MyPopu(this, type,dataLists, 1);
				myPopu.show();
			break;
			case R.id.add_bangong_name_l://名字
				showInputDialog("请输入办公用品名字！",name);
				break;
			case R.id.add_bangong_price_l://价格
				showInputDialog("请输入办公用品价格",price); 
				break;
			case R.id.add_bangong_yes_btn://确定修改
				showProgessDialog("正在修改...");
				// The type label is passed untrimmed, so the lookup compares against exactly the
				// text that setTypeName or the popup put there.
				Api.modifyOfficeSupply(strID, getTypeId(type.getText().toString()), name.getText().toString().trim(), madeBy.getText().toString().trim(), guige.getText().toString().trim(), danwei.getText().toString().trim(), price.getText().toString().trim(), getUser_2().intCompanyID,getUser_2().varPerCode,
								new CallBack() {
									
									@Override
									public void taskFinish(Task task, Result result) {
										if(result.bSuccess){
											CommonUtil.showShortToast(getApplicationContext(), "修改成功");
											// The labels are emptied before finishAnim closes the
											// screen.
											type.setText("");
											name.setText("");
											danwei.setText("");
											guige.setText("");
											price.setText("");
											madeBy.setText("");
											finishAnim();
										}else{
											showWrongMsg(result);
										}
									}
								});
				break;
			case R.id.add_bangong_danwei_l://单位
				myPopu = new MyPopu(this, danwei, dList, 1);
				myPopu.show();
				break;
			case R.id.add_bangong_guige_l://规格
				showInputDialog("请输入办公用品规格",guige);
				break;
			case R.id.add_bangong_madeBy_l://生产厂商
				showInputDialog("请输入办公用品生产厂商",madeBy);
				break;
		}
	}
	
}
