/*
 * Screen that binds one text view and shows a "Loading....." progress dialog when its add item or
 * a view routed to onClick is clicked.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

public class LeaveActivity extends BaseActivity {
	
	private TextView mTextView;
	private ImageButton left,right;
	private TextView title;
	

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_leave;
	}

	
	@Override
	protected int setMenuType() {
		return 3;
	}

	@Override
	protected void addItemClick() {
		showProgessDialog("Loading.....");
	}


	@Override
	protected void initMain() {
		// Looks up leave_act_tv; nothing else is set up here.
		mTextView = (TextView) findViewById(R.id.leave_act_tv);
	}

	@Override
	public void onClick(View v) {
		showProgessDialog("Loading.....");
	}


}
