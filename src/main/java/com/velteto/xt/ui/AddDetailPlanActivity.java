/*
 * A small form for a start date, an end date and a planned count that hands its values back to the
 * calling activity instead of contacting the server. Date rows open pickers into their TextViews.
 * The confirm button packs the three texts plus a fixed position value into a result Intent and
 * closes the screen.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.xt.R;

public class AddDetailPlanActivity extends com.velteto.xt.activity.BaseActivity {

	private Button yes_btn;// 确定

	private RelativeLayout start_l;// 开始时间
	private TextView start;
	private RelativeLayout end_l;// 结束时间
	private TextView end;

	private TextView count;// 计划人数

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_modify_plane;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		initView();
	}

	/**
	 * Only the two date rows and the confirm button get click listeners; count is read directly at
	 * confirm time.
	 */
	public void initView() {
		yes_btn = (Button) findViewById(R.id.modify_plane_yes_btn);
		yes_btn.setOnClickListener(this);
		start = (TextView) findViewById(R.id.modify_plane_start);
		start_l = (RelativeLayout) findViewById(R.id.modify_plane_start_l);
		start_l.setOnClickListener(this);
		end = (TextView) findViewById(R.id.modify_plane_end);
		end_l = (RelativeLayout) findViewById(R.id.modify_plane_end_l);
		end_l.setOnClickListener(this);
		count = (TextView) findViewById(R.id.modify_plane_count);
		
	}

	// 检查数据
	public boolean checkData() {

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_plane_start_l:
			pickDate(start);
			break;
		case R.id.modify_plane_end_l:
			pickDate(end);
			break;
		case R.id.modify_plane_yes_btn:
			Intent in = new Intent();
			Bundle b = new Bundle();
			// Values are copied untrimmed, so empty fields are returned as empty strings.
			b.putString("start", start.getText().toString());
			b.putString("end", end.getText().toString());
			b.putString("count", count.getText().toString());
			// The position key always carries the literal "-10", independent of user input.
			b.putString("position", "-10");
			in.putExtras(b);
			// The result is set before finishAnim, so the caller receives it when this screen
			// closes.
			setResult(RESULT_OK,in);
			finishAnim();
			break;

		default:
			break;
		}
	}

}
