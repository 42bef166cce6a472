/*
 * Edits an asset type's name, warning count and description. initMain binds the views and fills
 * them straight from the intent extras through setData, without a server call. The confirm click
 * sends strID with the trimmed values and the user's company id, name and code to
 * Api.modifyAsseType. On success the form is cleared and the screen closes.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;

/**
 * 
 * 功能：修改固定资产类型
 */
public class ModifyAsseTypeActivity extends BaseActivity{
	private TextView name;
	private RelativeLayout name_l;
	
	private TextView warring_num;
	private RelativeLayout warring_l;
	
	/**
	 * The description is edited in place in an EditText, so unlike name and warning count it has
	 * no row listener or input dialog.
	 */
	private EditText desc;
	
	private Button btn;
	
	/**
	 * strID is never shown on screen; it is kept only to name the record sent back in the update.
	 */
	private String strID;
	private String strName;
	private String intWarnCount;
	private String varDescription;
	
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_asse_type;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		name = (TextView) findViewById(R.id.add_asse_name);
		name_l = (RelativeLayout) findViewById(R.id.add_asse_name_l);
		name_l.setOnClickListener(this);
		
		warring_num = (TextView) findViewById(R.id.add_asse_warring);
		warring_l = (RelativeLayout) findViewById(R.id.add_asse_warring_l);
		warring_l.setOnClickListener(this);
		
		desc = (EditText) findViewById(R.id.add_asse_desc);
		
		btn = (Button) findViewById(R.id.add_asse_yes_btn);
		btn.setText("确定修改");
		btn.setOnClickListener(this);
		
		setData();
	}

	/**
	 * getExtras is used without a null check, so the screen must be started with a bundle. strID
	 * from that bundle is what ties the update to the record.
	 */
	private void setData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		strID = bundle.getString("strID");
		strName = bundle.getString("strName");
		intWarnCount = bundle.getString("intWarnCount");
		varDescription = bundle.getString("varDescription");
		name.setText(strName);
		warring_num.setText(intWarnCount);
		desc.setText(varDescription);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.add_asse_name_l://名字
				showInputDialog("请输入固定资产类型名字",name);
				break;
			case R.id.add_asse_warring_l://预警数量
				// The warning count is entered as text and sent as a string; no check here ensures
				// it is numeric.
				showInputDialog("请输入固定资产类型预警数量",warring_num); 
				break;
			case R.id.add_asse_yes_btn://确定修改
				showProgessDialog("正在修改...");
				// Values are read from the views at click time, so any dialog edits made before
				// confirming are what get sent.
				Api.modifyAsseType(strID,name.getText().toString().trim(), warring_num.getText().toString().trim(), desc.getText().toString().trim(), getUser_2().intCompanyID,getUser_2().varUserName, getUser_2().varPerCode,
								new CallBack() {
									
									@Override
									public void taskFinish(Task task, Result result) {
										if(result.bSuccess){
											CommonUtil.showShortToast(getApplicationContext(), "修改成功!");
											// The dialog is dismissed only on success, and the
											// screen then closes.
											dismissDialog();
											cleanData();
											finishAnim();
										}else{
											showWrongMsg(result);
										}
									}
		
								});
			break;
		}
	}

	/**
	 * Runs just before finishAnim, so the cleared fields are the last state of the closing screen.
	 */
	private void cleanData() {
		name.setText("");//名字
		warring_num.setText("");//预警数量
		desc.setText("");
	}

}
