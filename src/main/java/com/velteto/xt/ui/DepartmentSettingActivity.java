/*
 * Activity that gives BaseActivity only its layout and a menu type of 0; its setup and click
 * handling are empty.
 */
package com.velteto.xt.ui;

import android.view.View;

import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

public class DepartmentSettingActivity extends BaseActivity {

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_department_setting;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
	}

	@Override
	public void onClick(View v) {
	}

}
