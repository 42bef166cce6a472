/*
 * Edits the start and end dates of one plan entry and returns them to the calling screen. initMain
 * reads start, end, count and position from the extras. The two date rows open pickDate on their
 * views, and count is shown but not editable. The confirm button puts all four values back under
 * the same keys with RESULT_OK and finishes, so the caller can match the result to its entry
 * through position.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

/**
 * 修改规划的起止时间，并将结果返回给调用方
 */
public class ModifyDetailPlanActivity extends BaseActivity {
	private RelativeLayout end_l, start_l;
	private Button yes_btn;
	private TextView count, start, end;
	/**
	 * position is never shown or changed; it is kept only so it can be returned unchanged.
	 */
	private String startT,endT,countT,position;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_modify_plane;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	public boolean checkData() {
		return true;
	}

	public void initView() {
		yes_btn = (Button) findViewById(R.id.modify_plane_yes_btn);
		yes_btn.setText("确定修改");
		yes_btn.setOnClickListener(this);
		start = (TextView) findViewById(R.id.modify_plane_start);
		start_l = (RelativeLayout) findViewById(R.id.modify_plane_start_l);
		start_l.setOnClickListener(this);
		end = (TextView) findViewById(R.id.modify_plane_end);
		end_l = (RelativeLayout) findViewById(R.id.modify_plane_end_l);
		end_l.setOnClickListener(this);
		count = (TextView) findViewById(R.id.modify_plane_count);
	}

	@Override
	protected void initMain() {
		initView();
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		startT=bundle.getString("start");
		endT=bundle.getString("end");
		countT=bundle.getString("count");
		position=bundle.getString("position");
		start.setText(startT);
		end.setText(endT);
		count.setText(countT);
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
			Intent data=new Intent();
			Bundle bundle=new Bundle();
			// The dates and count are returned as shown, without trimming. The keys match the ones
			// read in initMain.
			bundle.putString("start", start.getText().toString());
			bundle.putString("end", end.getText().toString());
			bundle.putString("count",count.getText().toString());
			bundle.putString("position",position);
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finishAnim();
			break;

		}

	}

}
