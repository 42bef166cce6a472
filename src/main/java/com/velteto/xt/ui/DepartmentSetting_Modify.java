/*
 * Screen for editing an existing department. It reuses the add layout and fills the number, name
 * and English abbreviation rows from the intent's extras. Each of those three rows opens the
 * inherited input dialog for its text view; the shared layout's superior name row gets no listener
 * here, so it does not respond to taps.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

public class DepartmentSetting_Modify  extends BaseActivity{
	TextView organization_number;
	TextView organization_name;
	TextView English_abbreviation;
	Button commit;
	EditText remarks;
	RelativeLayout organization_number_l;
	RelativeLayout organization_name_l;
	RelativeLayout English_abbreviation_l;
	@Override
	protected int setLayoutResId() {
		// This is the same layout as the add screen, so every id found in initMain must stay
		// present in it.
		return R.layout.activity_department_add;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {//初始化视图
		Intent intent= getIntent();
		// As on the add screen, a null bundle means no extras were sent; all three keys are read
		// first, and a missing key shows as an empty field.
		Bundle bl=intent.getExtras();
		String organization_number_s=bl.getString("organization_number");
		String organization_name_s=bl.getString("organization_name");
		String English_abbreviation_s=bl.getString("English_abbreviation");
		
		organization_number_l = (RelativeLayout) findViewById(R.id.organization_number_l);
		organization_number_l.setOnClickListener(this);		
		organization_name_l = (RelativeLayout) findViewById(R.id.organization_name_l);
		organization_name_l.setOnClickListener(this);
		English_abbreviation_l = (RelativeLayout) findViewById(R.id.English_abbreviation_l);
		English_abbreviation_l.setOnClickListener(this);
		
		organization_number= (TextView) findViewById(R.id.organization_number);
		organization_number.setText(organization_number_s);
		organization_name= (TextView) findViewById(R.id.organization_name);
		organization_name.setText(organization_name_s);
		English_abbreviation= (TextView) findViewById(R.id.English_abbreviation);
		English_abbreviation.setText(English_abbreviation_s);
		commit= (Button) findViewById(R.id.commit);
		remarks=(EditText) findViewById(R.id.remarks);
		
	}

	@Override
	public void onClick(View v) {//点击事件处理
		// Only the three rows registered in initMain reach this switch, and each opens the dialog
		// with the field's title and its text view.
		switch (v.getId()) {
		case R.id.organization_number_l:
			this.showInputDialog("机构编号", organization_number);
			break;
		case R.id.organization_name_l:
			this.showInputDialog("机构名称", organization_name);
			break;
		case R.id.English_abbreviation_l:
			this.showInputDialog("英文缩写", English_abbreviation);
			break;
		default:
			break;
		}
	}
}
