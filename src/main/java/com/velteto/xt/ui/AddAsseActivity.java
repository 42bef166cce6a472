/*
 * Builds a form for adding a fixed asset: initMain binds each row and the submit button to
 * onClick, then loads the asset type list from the server behind a progress dialog. Row taps fill
 * the text fields through input dialogs, a popup or date pickers. The submit button sends the
 * trimmed field texts together with a type id kept in shared preferences. A successful add shows a
 * toast and calls cleanData, which empties the form and drops the stored type id so the next asset
 * starts without one.
 */
package com.velteto.xt.ui;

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
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.util.List;

/**
 * 添加固定资产
 */
public class AddAsseActivity extends com.velteto.xt.activity.BaseActivity {

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_asse;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	/**
	 * Each *_l row is the tappable container whose click fills the TextView of the same name.
	 */
	private RelativeLayout type_l, name_l, no_l, price_l, buytime_l,
			guaranteetime_l, factory_l;
	private TextView type, name, no, price, buytime, guaranteetime, factory;
	private Button btn;
	private MyPopu myPopu;
	/**
	 * Asset types from the initial load, assigned only in its success branch and used as the type
	 * popup's entries.
	 */
	private List<pageDataList> types;

	@Override
	protected void initMain() {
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
		guaranteetime_l = (RelativeLayout) findViewById(R.id.add_bangong_guaranteetime_l);
		guaranteetime_l.setOnClickListener(this);
		btn = (Button) findViewById(R.id.add_bangong_yes_btn);
		btn.setOnClickListener(this);
		showProgessDialog("初始化中...");
		// The user's permission flag, company id and code scope the type query, and the remaining
		// arguments are fixed. The progress dialog is dismissed only in the success branch, while
		// a failure goes to showWrongMsg.
		Api.getListOfAsseType(this.getUser_2().chrIsPermiss,
				this.getUser_2().intCompanyID, "", "", "100", "1",
				getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							types = result.pageDataList;
							dismissDialog();
						} else {
							showWrongMsg(result);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bangong_type_l:
			// A new popup is built on each tap, so it always reads the current types list.
			myPopu = new MyPopu(this, type, types, 1);
			myPopu.show();
			break;
		case R.id.add_bangong_name_l:
			showInputDialog("请输入固定资产名字！", name);
			break;
		case R.id.add_bangong_no_l:
			showInputDialog("请输入固定资产编号！", no);
			break;
		case R.id.add_bangong_price_l:
			showInputDialog("请输入固定资产价格！", price);
			break;
		case R.id.add_bangong_factory_l:
			showInputDialog("请输入固定资产生产厂商", factory);
			break;
		case R.id.add_bangong_buytime_l:
			pickDate(buytime);
			break;
		case R.id.add_bangong_guaranteetime_l:
			pickDate(guaranteetime);
			break;
		case R.id.add_bangong_yes_btn:
			showProgessDialog("正在添加...");
			// The type is sent as the id stored under pageDataListID, not as the type field's
			// text, and an empty string goes out when no id is stored.
			String pageDataListID = (String) SharedPreferencesUtil.get(this,
					"pageDataListID", "");
			Api.addAsse(getUser_2().intCompanyID, pageDataListID, no
					.getText().toString().trim(), name.getText().toString()
					.trim(), factory.getText().toString().trim(), price
					.getText().toString().trim(), buytime.getText().toString()
					.trim(), guaranteetime.getText().toString().trim(),
					getUser_2().varUserName, getUser_2().varPerCode,
					new CallBack() {
						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								CommonUtil.showShortToast(
										getApplicationContext(), "添加成功!");
								dismissDialog();
								// Clearing after success keeps the screen open with an empty form
								// for entering another asset.
								cleanData();
							} else {
								showWrongMsg(result);
							}
						}
					});
			break;
		}
	}

	private void cleanData() {
		type.setText("");
		// Removing the key makes the next get return the empty default, so a cleared form cannot
		// resend the previous type id.
		SharedPreferencesUtil.remove(this, "pageDataListID");
		name.setText("");
		no.setText("");
		factory.setText("");
		price.setText("");
		buytime.setText("");
		guaranteetime.setText("");
	}
}
