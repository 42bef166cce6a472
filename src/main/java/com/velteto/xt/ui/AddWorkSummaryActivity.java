/*
 * Adds a work summary for the current user from a start date, an end date, a type spinner and free
 * text. initMain binds the views and then fills the spinner from the WorkSummaryType dictionary
 * entry. Submitting checks the fields one at a time and stops at the first one missing, with a
 * toast naming it. If all are present, it sends them with Api.WorkSummaryAdd, and on success it
 * returns RESULT_OK and closes.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;

/**
 * 添加工作总结
 */
public class AddWorkSummaryActivity extends BaseActivity {

	private Button yes_btn;
	private RelativeLayout start_l, end_l;
	private TextView start, end;
	private EditText count;
	private Spinner type;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_work_summary;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_work_summary_yes_btn:
			// The end date is checked before the start date, so a form with both empty reports the
			// missing end date first.
			if (end.getText().toString().equals("")) {// 判断是否为空？
				CommonUtil.showShortToast(getApplicationContext(), "请输入结束日期。");
			} else if (start.getText().toString().equals("")) {
				CommonUtil.showShortToast(getApplicationContext(), "请输入开始日期。");
			} else if (type.getSelectedItemPosition() == 0) {
				CommonUtil.showShortToast(getApplicationContext(), "请选择总结类型。");
			} else if (count.getText().toString().equals("")) {
				CommonUtil.showShortToast(getApplicationContext(), "请输入总结内容。");
			} else {
				showProgessDialog("添加中...");
				// Only the content is trimmed; both dates are sent as the picker wrote them.
				Api.WorkSummaryAdd(getUser_2().varPerCode,
						getDicSpinnerValue(type), count.getText().toString()
								.trim(), start.getText().toString(), end
								.getText().toString(), new CallBack() {

							@Override
							public void taskFinish(Task task, Result result) {
								if (result.bSuccess) {
									dismissDialog();
									CommonUtil.showShortToast(
											getApplicationContext(), "添加成功");
									// RESULT_OK tells the caller a summary was saved before this
									// screen closes.
									setResult(RESULT_OK);
									finishAnim();
								} else {
									showWrongMsg(result);
								}
							}
						});
			}
			break;
		// Each date row opens a picker that writes into its own text view.
		case R.id.add_work_summary_start_l:
			pickDate(start);
			break;
		case R.id.add_work_summary_end_l:
			pickDate(end);
			break;
		}
	}

	public boolean checkData() {

		return true;
	}

	public void initView() {
		yes_btn = (Button) findViewById(R.id.add_work_summary_yes_btn);
		yes_btn.setOnClickListener(this);
		start = (TextView) findViewById(R.id.add_work_summary_start);
		start_l = (RelativeLayout) findViewById(R.id.add_work_summary_start_l);
		start_l.setOnClickListener(this);
		type = (Spinner) findViewById(R.id.add_work_summary_type);
		end = (TextView) findViewById(R.id.add_work_summary_end);
		end_l = (RelativeLayout) findViewById(R.id.add_work_summary_end_l);
		end_l.setOnClickListener(this);
		count = (EditText) findViewById(R.id.add_work_summary_count);
	}

	@Override
	protected void initMain() {
		// initView must run first because it assigns the type spinner that loadDicSpinner fills.
		initView();
		loadDicSpinner(type, MyApp.getDicNameByKey("WorkSummaryType"), "全部");
	}
}
