/*
 * Builds a form for adding an office supply: initMain binds the rows and loads the supply types,
 * and only a successful load also fills the fixed unit list that the unit popup offers. Type and
 * unit come from popups, and the other fields come from input dialogs. Submitting sends the
 * trimmed texts with a type id read from shared preferences. After a successful add, a confirm
 * dialog asks whether to go on, and confirming clears the visible fields for another entry.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加办公用品页面
 */
public class AddBGYongPinActivity extends com.velteto.xt.activity.BaseActivity {

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_bangong_yongpin;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	private RelativeLayout type_l, name_l, danwei_l, guige_l, price_l,
			madeBy_l;
	private TextView type, name, danwei, guige, price, madeBy;
	private Button btn;
	private MyPopu myPopu;
	/**
	 * Supply types from the initial load, used as the type popup's entries.
	 */
	private List<dataList> dataList;
	/**
	 * Unit choices for the unit popup. They are added in the load callback, so the list stays
	 * empty when the type load fails.
	 */
	private List<String> dList = new ArrayList<>();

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
		btn.setOnClickListener(this);
		showProgessDialog("页面初始化中.....");
		// Types are queried with the user's permission flag, company id and code, and the dialog
		// is dismissed only when the call succeeds.
		Api.getAllOfficeSupplyType(this.getUser_2().chrIsPermiss,
				this.getUser_2().intCompanyID,
				this.getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							dataList = result.dataList;
							// The five units are fixed strings added here, once for each
							// successful load.
							dList.add("个");
							dList.add("件");
							dList.add("盒");
							dList.add("套");
							dList.add("副");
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
			myPopu = new MyPopu(this, type, dataList, 1);
			myPopu.show();
			break;
		case R.id.add_bangong_name_l:
			showInputDialog("请输入办公用品名字！", name);
			break;
		case R.id.add_bangong_price_l:
			showInputDialog("请输入办公用品价格", price);
			break;
		case R.id.add_bangong_yes_btn:
			showProgessDialog("正在添加...");
			// The supply type id comes from shared preferences under "intOSTID"; the empty string
			// is sent when nothing is stored or the type field is empty.
			String intOSTID = type.getText().toString().trim().length() == 0 ? ""
					: (String) SharedPreferencesUtil.get(this, "intOSTID", "");
			// Arguments go in the order type id, name, madeBy, guige, danwei, price, then company
			// id and user code.
			Api.addOfficeSupply(intOSTID, name.getText().toString().trim(),
					madeBy.getText().toString().trim(), guige.getText()
							.toString().trim(), danwei.getText().toString()
							.trim(), price.getText().toString().trim(),
					this.getUser_2().intCompanyID,
					this.getUser_2().varPerCode, new CallBack() {
						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								dismissDialog();
								// The form is reset only when the user confirms. The check dialog
								// is the only success feedback here, with no toast.
								showCheckDialog("提示", "添加成功，是否继续？",
										new CheckCallback() {

											@Override
											public void checkYes() {
												// Only the visible fields are cleared; the stored
												// intOSTID stays, but it is not sent while the
												// type field is empty.
												type.setText("");
												name.setText("");
												danwei.setText("");
												guige.setText("");
												price.setText("");
												madeBy.setText("");
											}
										});
							} else {
								showWrongMsg(result);
							}
						}
					});
			break;
		case R.id.add_bangong_danwei_l:
			// The unit popup is built from dList, which holds the fixed unit strings only once the
			// type load has succeeded.
			myPopu = new MyPopu(this, danwei, dList, 1);
			myPopu.show();
			break;
		case R.id.add_bangong_guige_l:
			showInputDialog("请输入办公用品规格", guige);
			break;
		case R.id.add_bangong_madeBy_l:
			showInputDialog("请输入办公用品生产厂商", madeBy);
			break;
		default:
			break;
		}
	}
}
