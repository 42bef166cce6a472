/*
 * Settings screen for choosing the menu layout, toggling the reminder service and picking from a
 * demo popup list. Each of the two layout buttons writes its choice and a change flag to shared
 * preferences. The switch starts or stops XTService and keeps ClientConServerThread.flag in step
 * with it. The text view opens a PopupMenu of ten placeholder strings and shows the one picked.
 * initMain runs setup to bind views and listeners.
 */
package com.jalnerix.nineview;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.velteto.service.ClientConServerThread;
import com.velteto.service.XTService;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.AppUtils;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionActivity extends BaseActivity {

	private Button table;
	private Switch mSwitch;
	private Button list;
	private TextView spinner;
	PopupMenu popupMenu;
	private List<String> strs = new ArrayList<String>();
	@Override
	public void setup() {
		// Placeholder entries Test0 to Test9; each list index doubles as the popup menu item id.
		for (int i = 0; i <10 ; i++) {
			strs.add("Test"+i);
		}
		table = (Button) findViewById(R.id.button1);
		list = (Button) findViewById(R.id.button2);
		mSwitch = (Switch) findViewById(R.id.switch1);
		spinner = (TextView) findViewById(R.id.spinner);
		spinner.setOnClickListener(this);
		table.setOnClickListener(this);
		list.setOnClickListener(this);
		// This is set before the listener is attached, so reflecting an already running service
		// does not start it again or show a toast.
		if (AppUtils.serviceIsWorked(OptionActivity.this)){
			mSwitch.setChecked(true);
		}
		mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					//当提醒开启时，如果之前在同一次会话中关闭了提醒，则重新启动服务
					if (!ClientConServerThread.flag) {
						ClientConServerThread.flag = true;
						Intent intent = new Intent(getApplicationContext(), XTService.class);
						startService(intent);
						CommonUtil.showShortToast(OptionActivity.this, "提醒已再次开启");
					}else{
						// Here flag is already true, and the service is started anyway;
						// startService on a running service just delivers another start command.
						Intent intent = new Intent(getApplicationContext(), XTService.class);
						startService(intent);
						CommonUtil.showShortToast(OptionActivity.this, "提醒已开启");
					}
				}else{
					// Acts only when flag is true, so switching off while the flag is already
					// false does nothing.
					if (ClientConServerThread.flag){
						ClientConServerThread.flag = false;
						Intent intent = new Intent(getApplicationContext(), XTService.class);
						stopService(intent);
						CommonUtil.showShortToast(OptionActivity.this, "提醒已关闭");
					}
				}
			}
		});

	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_option;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Readers must compare against these exact strings, including the "lIST_MENU"
			// spelling. IS_OPTION_CHANGE is set to true for either choice.
			SharedPreferencesUtil.put(this, "USER_MENU_OPTION", "TABLE_MENU");
			SharedPreferencesUtil.put(this, "IS_OPTION_CHANGE", true);
			break;
		case R.id.button2:
			SharedPreferencesUtil.put(this, "USER_MENU_OPTION", "lIST_MENU");
			SharedPreferencesUtil.put(this, "IS_OPTION_CHANGE", true);
			break;
			case R.id.spinner:
				// A new PopupMenu is built on every tap, and item i gets id i, so onMenuItemClick
				// can index strs by getItemId.
				popupMenu = new PopupMenu(this, v);
				for (int i = 0; i <strs.size() ; i++) {
					popupMenu.getMenu().add(0,i,0,strs.get(i));
				}
				//点击响应事件
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						spinner.setText(strs.get(item.getItemId()));
						return true;
					}
				});
				//显示
				popupMenu.show();
				
				break;
		}

	}

	@Override
	protected void initMain() {
		setup();
	}

}
