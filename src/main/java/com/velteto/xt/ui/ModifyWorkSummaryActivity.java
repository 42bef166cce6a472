/*
 * Edits one existing work summary record. initMain copies the record's ID, type, content and start
 * and end times from the launching Intent's extras into fields, binds the views in initView, then
 * writes those values into the views in setDate. Tapping the start or end row opens a date picker
 * that writes into the matching TextView. The confirm button sends the edited values to
 * Api.WorkSummaryModify. On success it returns result code 12 with the new values as extras and
 * closes the screen; on failure it shows the error from the Result.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.CompanyRecord2;
import com.velteto.entity.Dic;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;

/**
 * 修改工作总结
 *
 */
public class ModifyWorkSummaryActivity extends BaseActivity {

	// 项目进度名称
	private Spinner type;
	// 内容项目进度
	private EditText count;
	// 起始时间
	private String dtmStartTime;
	// 结束时间
	private String dtmEndTime;
	// 项目进度类型
	private String chrWSType;
	// 内容
	private String nvrSummary;
	// 记录ID
	private String varWSID;
	// 起始时间
	private TextView start;
	// 起始时间layout
	private RelativeLayout start_l;
	// 结束时间
	private TextView end;
	// 结束时间layout
	private RelativeLayout end_l;
	private Button yes_btn;

	public boolean checkData() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_work_summary_start_l:
			pickDate(start);
			break;
		case R.id.add_work_summary_end_l:
			pickDate(end);
			break;

		case R.id.add_work_summary_yes_btn:
			showProgessDialog("修改中....");
			// Every value is read from the views at tap time, so the request carries the user's
			// edits and picked dates rather than the fields loaded from the Intent; varWSID is the
			// only value taken from the stored fields.
			Api.WorkSummaryModify(getUser_2().varPerCode, varWSID,
					getDicSpinnerValue(type), count.getText().toString(), start
							.getText().toString(), end.getText().toString(),
					new CallBack() {
						public void taskFinish(Task uiTask, Result result) {
							if (result.bSuccess) {
								// The progress dialog is dismissed only in this success branch;
								// the failure branch goes to showWrongMsg instead.
								dismissDialog();
								CommonUtil.showShortToast(
										getApplicationContext(), "修改成功");
								// The caller gets these extras together with result code 12 under
								// the keys "type", "time1", "time2" and "content". The type is the
								// selected entry's value from getDicSpinnerValue, not its display
								// text.
								Intent intent = new Intent();
								intent.putExtra("type",
										getDicSpinnerValue(type));
								intent.putExtra("time1", start.getText().toString());
								intent.putExtra("time2", end.getText().toString());
								intent.putExtra("content", count.getText().toString());
								setResult(12, intent);
								finishAnim();
							} else {
								showWrongMsg(result);
							}
						}
					});

			break;

		default:
			break;
		}
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_add_work_summary;
	}

	@Override
	public String getDicSpinnerValue(Spinner spinner) {
		// The result depends on the selected item: a Dic gives its varDicValue and a
		// CompanyRecord2 gives its getDepartID. Any other item gives "", and so does no selection,
		// because instanceof is false for null.
		String result = "";
		Object obj = spinner.getSelectedItem();
		if (obj instanceof Dic) {
			result = ((Dic) obj).varDicValue;
		} else if (obj instanceof CompanyRecord2) {
			result = ((CompanyRecord2) obj).getDepartID();
		}
		return result;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	public void initView() {
		yes_btn = (Button) findViewById(R.id.add_work_summary_yes_btn);
		// The screen reuses the activity_add_work_summary layout, so the button caption is
		// replaced with a modify label.
		yes_btn.setText("确定修改");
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

	private void setDate() {
		// Fills the type spinner from the WorkSummaryType dictionary, passing the record's stored
		// chrWSType as the entry to select.
		setSelectedSpinner(type,
				MyApp.getDicNameByKey("WorkSummaryType"), chrWSType);
		count.setText(nvrSummary);
		start.setText(dtmStartTime);
		end.setText(dtmEndTime);
	}

	@Override
	protected void initMain() {
		Intent intent = this.getIntent();
		// If there is no Intent, all five record fields stay null and setDate still runs with
		// them.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			// 工作总结记录ID
			varWSID = bundle.getString("varWSID");
			// 项目进度类型
			chrWSType = bundle.getString("chrWSType");
			// 内容
			nvrSummary = bundle.getString("nvrSummary");
			// 起始时间
			dtmStartTime = bundle.getString("dtmStartTime");
			// 结束时间
			dtmEndTime = bundle.getString("dtmEndTime");

		}

		// initView has to run first because setDate writes into the views that initView binds.
		initView();
		// 设置数据
		setDate();

	}

}
