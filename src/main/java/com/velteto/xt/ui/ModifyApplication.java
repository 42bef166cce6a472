/*
 * Screen with a submit button and four spinners, each loaded from the app-wide dictionary.
 * initMain binds the annotated fields through ButterKnife first, routes submit clicks to onClick,
 * then fills each spinner with the names MyApp returns for one dictionary key. loadSpinner asks
 * the server for business types for the current user's code.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ModifyApplication extends BaseActivity {

	@InjectView(R.id.submit) Button submit;
	@InjectView(R.id.system) Spinner system;
	@InjectView(R.id.Business_segmentation) Spinner Business_segmentation;
	@InjectView(R.id.business_level) Spinner business_level;
	@InjectView(R.id.area) Spinner area;
	
	@Override
	protected int setLayoutResId() {
		return R.layout.modify_flow_y;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		// The annotated fields stay null until inject runs, so it must come before the listener
		// and spinner setup that dereference them.
		ButterKnife.inject(this);
		submit.setOnClickListener(this);
		
		// Each spinner uses its own dictionary key, and each passes the same "全部" text as the
		// third argument to loadDicSpinner.
		loadDicSpinner(system,MyApp.getDicNameByKey("OwnedSystem"),"全部");
		loadDicSpinner(Business_segmentation,MyApp.getDicNameByKey("OnLineApplyType"),"全部");
		loadDicSpinner(business_level,MyApp.getDicNameByKey("BusinessLevel"),"全部");
		loadDicSpinner(area,MyApp.getDicNameByKey("Belongs"),"全部");
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.submit:
			break;
		}
	}

	
	
	/**
	 * 加载spinner
	 */
	public void loadSpinner(){
		// The request carries the current user's varPerCode, and the answer arrives later in
		// taskFinish.
		Api.GetBusinessType(getUser_2().varPerCode, new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result)
					throws IllegalBlockSizeException, InvalidKeyException,
					BadPaddingException, NoSuchAlgorithmException,
					NoSuchPaddingException, IOException {
				
				
			}
		});
	}
}
