/*
 * Shows one person's attendance, day by day, for a month. initMain calls getData, which reads the
 * person code and month from the Intent extras. It then requests Api.getDetailAttendList with both
 * the logged-in user's code and that person's code. On success the returned DailyList becomes
 * mList and a new CustomAdapter is attached. The adapter reads mList directly, and each row shows
 * the date, work and closing times, on-job and off-job times, and the attendance type translated
 * through the AttendanceType dictionary.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.DailyList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;

import java.util.List;

/**
 * 月考勤信息 
 */
public class MonthKaoQinActivity extends BaseActivity {

	private List<DailyList> mList;
	private ListView mListView;

	/**
	 * Caches the six TextViews of one row, so a recycled row does not repeat its findViewById
	 * lookups.
	 */
	public class ViewHolder {
		public TextView date;
		public TextView type;
		public TextView work_time;
		public TextView close_time;
		public TextView offJob_time;
		public TextView onJob_time;
	}

	public class CustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (getCount() == 0)
				return null;

			ViewHolder holder;
			// A null convertView means a new row is inflated and its holder is stored with setTag.
			// Otherwise the recycled row's holder is reused and only its texts are rewritten,
			// which is why all six fields are set on every call.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.month_kaoqin_list_item, null);
				holder = new ViewHolder();
				holder.date = (TextView) convertView
						.findViewById(R.id.month_kaoqin_item_date);
				holder.work_time = (TextView) convertView
						.findViewById(R.id.month_kaoqin_item_workTime);
				holder.close_time = (TextView) convertView
						.findViewById(R.id.month_kaoqin_item_dtmClosing);
				holder.type = (TextView) convertView
						.findViewById(R.id.month_kaoqin_item_chrType);
				holder.onJob_time = (TextView) convertView
						.findViewById(R.id.month_kaoqin_item_dtmOnJob);
				holder.offJob_time = (TextView) convertView
						.findViewById(R.id.month_kaoqin_item_dtmOffJob);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.date.setText(mList.get(position).getDtCurDate());
			holder.work_time.setText(mList.get(position).getDtmWork());
			holder.close_time.setText(mList.get(position).getDtmClosing());
			// chrType holds a dictionary value. getDicNameByValue looks it up under the
			// AttendanceType key so the row shows a name instead of the raw value.
			holder.type.setText(MyApp.getDicNameByValue("AttendanceType",
					mList.get(position).getChrType()));
			holder.offJob_time.setText(mList.get(position).getDtmOffJob());
			holder.onJob_time.setText(mList.get(position).getDtmOnJob());
			return convertView;
		}

	}

	@Override
	protected int setLayoutResId() {

		return R.layout.activity_month_kaoqin;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {

	}

	private void getData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String varPerCode = bundle.getString("varPerCode");
		String intMonth = bundle.getString("intMonth");

		mListView = (ListView) findViewById(R.id.employee_list);
		showProgessDialog("加载考勤明细中....");
		// 月考勤明细接口
		Api.getDetailAttendList(getUser_2().varPerCode, varPerCode, intMonth,
				new CallBack() {
					public void taskFinish(Task uiTask, Result result) {
						if (result.bSuccess) {
							dismissDialog();

							// mList is assigned before the adapter is created because getCount and
							// getView read mList directly. It stays null until this point.
							mList = result.DailyList;

							// Each successful load attaches a new adapter instead of notifying an
							// existing one.
							mListView
									.setAdapter(new CustomAdapter(
											getApplicationContext()));
						} else {
							showWrongMsg(result);
						}
					}
				});
	}

	@Override
	protected void initMain() {
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
