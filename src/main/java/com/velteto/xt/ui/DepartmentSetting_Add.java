/*
 * Screen for entering a new department record. It reads the superior's name from the launching
 * intent's extras and shows it, then makes each of four rows open the inherited input dialog for
 * its matching text view. initMain must run before any click, because onClick uses the views it
 * looks up.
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

public class DepartmentSetting_Add extends BaseActivity {
	TextView organization_number;
	TextView organization_name;
	TextView English_abbreviation;
	Button commit;
	EditText remarks;
	RelativeLayout organization_number_l;
	RelativeLayout organization_name_l;
	RelativeLayout English_abbreviation_l;
	RelativeLayout superior_name_l;
	TextView superior_name;
	@Override
	protected int setLayoutResId() {
		// This layout supplies every id looked up in initMain, and the edit screen reuses the same
		// layout.
		return R.layout.activity_department_add;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {//初始化视图
		Intent intent= getIntent();
		// getExtras returns null when the intent carries no extras, so the launcher must pass a
		// bundle here; a missing superior_name key gives null, which setText shows as an empty
		// row.
		Bundle bl=intent.getExtras();
		String superior_name_s=bl.getString("superior_name");
		superior_name_l = (RelativeLayout) findViewById(R.id.superior_name_l);
		// The activity itself is the listener for all four rows, and onClick tells them apart by
		// view id.
		superior_name_l.setOnClickListener(this);
		
		organization_number_l = (RelativeLayout) findViewById(R.id.organization_number_l);
		organization_number_l.setOnClickListener(this);		
		organization_name_l = (RelativeLayout) findViewById(R.id.organization_name_l);
		organization_name_l.setOnClickListener(this);
		English_abbreviation_l = (RelativeLayout) findViewById(R.id.English_abbreviation_l);
		English_abbreviation_l.setOnClickListener(this);
		
		superior_name= (TextView) findViewById(R.id.superior_name);
		superior_name.setText(superior_name_s);
		organization_number= (TextView) findViewById(R.id.organization_number);
		organization_name= (TextView) findViewById(R.id.organization_name);
		English_abbreviation= (TextView) findViewById(R.id.English_abbreviation);
		commit= (Button) findViewById(R.id.commit);
		remarks=(EditText) findViewById(R.id.remarks);
		
	}

	@Override
	public void onClick(View v) {//点击事件处理
		// Each row id maps to a dialog title and the text view that displays that field; clicks
		// from any other view fall through to default and are ignored.
		switch (v.getId()) {
		case R.id.superior_name_l:
			this.showInputDialog("上级名称", superior_name);
			break;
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
