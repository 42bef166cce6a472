/*
 * Shows a paged, pull-to-refresh list of monthly attendance summaries fetched by
 * Api.getWorkAttendList, filtered by a date field and a name field. initMain wires both fields and
 * the search button, reads the screen metrics, then getData attaches the adapter and listeners and
 * requests page 1. onLoad advances currentIndex and requests the next page. Each callback posts to
 * handler, which clears or extends mList and redraws. Each row has a delete button keyed by the
 * person's code and month, and a detail button that opens MonthKaoQinActivity for the same pair.
 */
package com.velteto.xt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteto.entity.AttendList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/******************************
 * 类功能描述：考勤信息，根据不同权限，显示不同
 ******************************/
public class AllKaoQinActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	/**
	 * Shared by the adapter, which reads it, and by handler and the delete callback, which change
	 * it and then notify the adapter.
	 */
	private List<AttendList> mList = new ArrayList<AttendList>();
	private TextView name;
	private TextView date;
	/**
	 * Screen width and density, filled by getSystemInfo and used in getView to measure each row's
	 * footer width.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	private int oldPosition = -1;
	private View oldView;
	/**
	 * Page size, sent as the string "10" with every request.
	 */
	private final String pagerSize = "10";
	/**
	 * One-based page number: loadData(0) resets it to 1 and onLoad increments it before requesting
	 * more.
	 */
	private int currentIndex = 1;
	private Button search;
	/**
	 * Name filter captured by a fresh load, so onLoad pages keep it even after the name field is
	 * cleared.
	 */
	private String nameFilter = "";

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_kaoqin;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void searchItemClick() {
		// Runs the base search-item behaviour first, then expands the search row.
		super.searchItemClick();
		View v = findViewById(R.id.layout_seach);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_item_name_tv) {
			// Opens an input dialog whose text is written into the name field.
			showInputDialog("请输入", name);
		} else if (v.getId() == R.id.search_item_yes) {
			// loadData(0) captures the name text before it is cleared; the date field is left as
			// it is, so it still applies to later loads.
			loadData(0);
			name.setText("");
		} else if (v.getId() == R.id.search_item_date_tv) {
			// Hands the date field to pickDate; its trimmed text is sent on every request.
			pickDate(date);
		}
	}

	@Override
	protected void initMain() {
		date = (TextView) findViewById(R.id.search_item_date_tv);
		date.setOnClickListener(this);
		name = (TextView) findViewById(R.id.search_item_name_tv);
		name.setOnClickListener(this);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		// Must run before getData, because getView uses disWidth and mDensity to size each row's
		// footer.
		getSystemInfo();
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	public class ViewHolder {
		public TextView varRealName;
		public TextView intMonth;
		public TextView baseLate;
		public TextView firstLate;
		public TextView secondLate;
		public TextView absenteeism;
		public TextView pourOff;
		public TextView leave;
		public TextView sick;
		public TextView yearleave;
		public TextView outDoor;
		public TextView btrip;
		public TextView drainPunch;
		public TextView early;
	}

	// what: 0 = refresh (replace list), 1 = load more (append)
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// sendEmptyMessage on failure leaves obj null, so this branch is skipped, mList is
			// kept, and a result size of 0 is reported.
			if (msg.obj != null) {
				List<AttendList> result = (List<AttendList>) msg.obj;
				switch (msg.what) {
				case 0:
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				case 1:
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				}
				// Reports how many rows this page returned, for example 10 for a full page or
				// fewer on the last one.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	public void loadData(final int what) {
		// a refresh replaces the list, so it starts again from the first page
		if (what == 0) {
			currentIndex = 1;
			nameFilter = name.getText().toString();
		}
		// date is read at call time and trimmed; name is read at a fresh load (what 0) and kept
		// for its later pages. The request sends pagerSize and currentIndex as strings.
		Api.getWorkAttendList(getUser_2().varPerCode, getUser_2()
				.chrIsPermiss, getUser_2().intCompanyID, date.getText()
				.toString().trim(), nameFilter, pagerSize,
				currentIndex + "", new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						// On success the page list goes in msg.obj, and what selects replacing or
						// appending in handler.
						if (result.bSuccess) {
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.AttendList;
							handler.sendMessage(msg);
						} else {
							Message msg = handler.obtainMessage();
							msg.what = what;
							// The failure message carries only what, so handler reaches the branch
							// where msg.obj is null.
							handler.sendEmptyMessage(what);
							showWrongMsg(result);
						}
					}
				});
	}

	@Override
	public void onLoad() {
		// Example: with page 1 shown, reaching the end sets currentIndex to 2, and loadData(1)
		// appends page 2 using the stored name filter and the current date text.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	public class CustomAdapter extends BaseAdapter {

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

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (getCount() == 0) {
				return null;
			}
			ViewHolder holder = null;
			// A recycled row reuses the ViewHolder stored in its tag, so the fourteen findViewById
			// lookups run only when a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.all_kaoqin_list_item,
						null);
				holder = new ViewHolder();
				holder.varRealName = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_name);
				holder.intMonth = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_intMonth);
				holder.baseLate = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_baseLate);
				holder.firstLate = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_firstLate);
				holder.secondLate = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_secondLate);
				holder.absenteeism = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_absenteeism);
				holder.pourOff = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_pourOff);
				holder.leave = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_leave);
				holder.sick = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_sick);
				holder.yearleave = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_yearleave);
				holder.outDoor = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_outDoor);
				holder.btrip = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_btrip);
				holder.drainPunch = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_drainPunch);
				holder.early = (TextView) convertView
						.findViewById(R.id.all_kaoqin_item_early);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every count comes from the same AttendList entry at position and is set as text
			// exactly as the getter returns it.
			holder.varRealName.setText(mList.get(position).getVarRealName());
			holder.intMonth.setText(mList.get(position).getIntMonth());
			holder.baseLate.setText(mList.get(position).getBaseLate());
			holder.firstLate.setText(mList.get(position).getFirstLate());
			holder.secondLate.setText(mList.get(position).getSecondLate());
			holder.absenteeism.setText(mList.get(position).getAbsenteeism());
			holder.pourOff.setText(mList.get(position).getPourOff());
			holder.leave.setText(mList.get(position).getLeave());
			holder.sick.setText(mList.get(position).getSick());
			holder.yearleave.setText(mList.get(position).getYearleave());
			holder.outDoor.setText(mList.get(position).getOutDoor());
			holder.btrip.setText(mList.get(position).getBtrip());
			holder.drainPunch.setText(mList.get(position).getDrainPunch());
			holder.early.setText(mList.get(position).getEarly());

			// Despite the variable name, this is the row's delete button; it is looked up and
			// rebound on each bind so a recycled row acts on its current position.
			Button btnModify = (Button) convertView
					.findViewById(R.id.pwd_item_btnDelete);
			btnModify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCheckDialog("提示", "您确定要删除当前的考勤记录吗？",
							new CheckCallback() {
								@Override
								public void checkYes() {
									// Deletion is keyed by the row's own varPerCode and intMonth.
									final AttendList item = mList.get(position);
									Api.deleteAttend(item.getVarPerCode(),
											item.getIntMonth(),
											new CallBack() {
												@Override
												public void taskFinish(
														Task task,
														Result result) {
													if (result.bSuccess) {
														// On success the record chosen for deletion is
														// removed locally, with no reload
														// from the server.
														mList.remove(item);
														mAdapter.notifyDataSetChanged();
													} else {
														showWrongMsg(result);
													}
												}
											});
								}
							});
				}
			});
			// The detail screen receives varPerCode and intMonth, the same pair that identifies a
			// record for deletion.
			Button btnDetail = (Button) convertView
					.findViewById(R.id.pwd_item_btnDetail);
			btnDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("varPerCode", mList.get(position)
							.getVarPerCode());
					bundle.putString("intMonth", mList.get(position)
							.getIntMonth());
					startActivityRight(MonthKaoQinActivity.class, bundle);
				}
			});

			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);
			// Footer width is the screen width less 10dp; for example, 720px at density 2 gives
			// 720 - 20 = 700px, measured with EXACTLY and an unspecified height.
			int width = (int) (disWidth - 10 * mDensity);
			int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.EXACTLY);
			footer.measure(widthSpec, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
					.getLayoutParams();
			// Pulling the bottom margin up by the measured height, together with GONE, makes every
			// bound row start with its footer collapsed.
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			return convertView;
		}
	}
}
