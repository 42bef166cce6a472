/*
 * Fetches the logged-in user's attendance summary and shows it in a fixed form of 19 labels.
 * initMain starts the request through loadData, then looks up each label and sets it to empty
 * text. When the request succeeds with at least one row, the callback copies the first row's
 * fields into the labels of the same names. Nothing else changes the labels after that, so a
 * failed or empty reply leaves the form blank with no message.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.attendance;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's monthly attendance summary. Every label starts empty; the success branch of the
 * request fills them from the first summary returned.
 */
public class MyKaoqinActivity extends BaseActivity {

	/**
	 * Replaced by the reply's whole list on success. Only element 0 is ever shown, so any later
	 * rows are kept here but never displayed.
	 */
	List<attendance> mList = new ArrayList<attendance>();

	/**
	 * Each of these labels is paired with the attendance field of the same name in the success
	 * callback. Renaming one side means updating both the field assignment in initMain and the
	 * copy in loadData.
	 */
	TextView month;
	TextView Basic_late;
	TextView one_level_late;
	TextView two_level_late;
	TextView Absenteeism;
	TextView OFF;
	TextView Compassionate_leave;
	TextView Sick_leave;
	TextView Annual_leave;
	TextView Go_out;
	TextView travel;
	TextView Drain_punch;
	TextView leave_early;
	TextView data;
	TextView Work_shift;
	TextView Work_time;
	TextView Makeup_type;
	TextView Makeup_work_time;
	TextView Makeup_home_time;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_my_kaoqin;
	}

	/**
	 * Clicks delivered here are ignored.
	 */
	@Override
	public void onClick(View v) {

	}

	 /**
	  * Stores its result only in mList and the labels, and returns immediately. The labels must be
	  * bound before the callback runs, or the setText calls would hit null fields.
	  */
	 public void loadData() {
	        

	        // The request is keyed by the logged-in user's varPerCode.
	        Api.myAttendance(getUser_2().varPerCode,  new CallBack() {
	            @Override
	            public void taskFinish(Task task, Result result) {
	                // A failed request or an empty list skips the copy entirely. The labels keep
	                // the empty text set in initMain, and no error is reported to the user.
	                if (result.bSuccess && !result.attendance.isEmpty()) {
	                    mList = result.attendance;
	                    // Only the first summary is used, for example the first month when the
	                    // server returns several.
	                    attendance a = mList.get(0);
	                    month.setText(a.month);
	                    Basic_late.setText(a.Basic_late);
	                    one_level_late.setText(a.one_level_late);
	                    two_level_late.setText(a.two_level_late);
	                    Absenteeism.setText(a.Absenteeism);
	                    OFF.setText(a.OFF);
	                    Compassionate_leave.setText(a.Compassionate_leave);
	                    Sick_leave.setText(a.Sick_leave);
	                    Annual_leave.setText(a.Annual_leave);
	                    Go_out.setText(a.Go_out);
	                    travel.setText(a.travel);
	                    Drain_punch.setText(a.Drain_punch);
	                    leave_early.setText(a.leave_early);
	                    data.setText(a.data);
	                    Work_shift.setText(a.Work_shift);
	                    Work_time.setText(a.Work_time);
	                    Makeup_type.setText(a.Makeup_type);
	                    Makeup_work_time.setText(a.Makeup_work_time);
	                    Makeup_home_time.setText(a.Makeup_home_time);
	                }
	            }
	        });
	    }
	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		// The request starts before the views are looked up. Its callback runs on the main thread
		// after initMain returns, so the labels are bound (and cleared) before it fills them.
		loadData(); 
		// Each label is looked up and then cleared before the layout's own placeholder text can
		// show. This keeps the form blank until real data arrives.
		month = (TextView) findViewById(R.id.month);
		month.setText("");
		
		Basic_late = (TextView) findViewById(R.id.Basic_late);
		Basic_late.setText("");
		
		one_level_late = (TextView) findViewById(R.id.one_level_late);
		one_level_late.setText("");
		
		two_level_late = (TextView) findViewById(R.id.two_level_late);
		two_level_late.setText("");
		
		Absenteeism = (TextView) findViewById(R.id.Absenteeism);
		Absenteeism.setText("");
		
		OFF = (TextView) findViewById(R.id.OFF);
		OFF.setText("");
		
		Compassionate_leave = (TextView) findViewById(R.id.Compassionate_leave);
		Compassionate_leave.setText("");
		
		Sick_leave = (TextView) findViewById(R.id.Sick_leave);
		Sick_leave.setText("");
		
		Annual_leave = (TextView) findViewById(R.id.Annual_leave);
		Annual_leave.setText("");
	
		Go_out = (TextView) findViewById(R.id.Go_out);
		Go_out.setText("");
		
		travel = (TextView) findViewById(R.id.travel);
		travel.setText("");
		
		Drain_punch = (TextView) findViewById(R.id.Drain_punch);
		Drain_punch.setText("");
		
		leave_early = (TextView) findViewById(R.id.leave_early);
		leave_early.setText("");
		
		data = (TextView) findViewById(R.id.data);
		data.setText("");
		
		Work_shift = (TextView) findViewById(R.id.Work_shift);
		Work_shift.setText("");
		
		Work_time = (TextView) findViewById(R.id.Work_time);
		Work_time.setText("");
		
		Makeup_type = (TextView) findViewById(R.id.Makeup_type);
		Makeup_type.setText("");
		
		Makeup_work_time = (TextView) findViewById(R.id.Makeup_work_time);
		Makeup_work_time.setText("");
		
		Makeup_home_time = (TextView) findViewById(R.id.Makeup_home_time);
		Makeup_home_time.setText("");
	}

	

}
