/*
 * Shows a paged list of car-use records for the logged-in user, filtered by a start date and an
 * end date chosen through pickDate. initMain binds the filter views and then calls getData, which
 * connects the AutoListView to a CustomAdapter and requests page 1. loadData sends the query
 * through Api.myCarUsed. Its callback posts the record list to handler with msg.what 0 for a fresh
 * first page or 1 for an appended page, and handler updates mList, which the adapter reads
 * directly. Pull-to-refresh, the search button and load-more all go through loadData, and onLoad
 * advances currentIndex before its call.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.MyCarUse;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MyCarUsedRecordActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	/**
	 * Search button; clicking it reloads from page 1 with the current date range.
	 */
	private Button search;

	private TextView start, end;

	/**
	 * 筛选条件布局
	 */
	private RelativeLayout start_l, end_l;

	// listview
	private AutoListView mListView;

	// adapter
	private CustomAdapter mAdapter;
	/** 默认数据 */
	private List<MyCarUse> mList = new ArrayList<MyCarUse>();
	/**
	 * Screen metrics, filled once by getSystemInfo during initMain.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	/**
	 * Page size, sent to the server as text, so each request asks for up to 10 records.
	 */
	private final String pagerSize = "10";
	/**
	 * 1-based page number; loadData resets it to 1 for any what other than 1, and onLoad advances
	 * it.
	 */
	private int currentIndex = 1;

	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	/**
	 * Position of the row remembered as expanded, or -1 when there is none.
	 */
	private int oldPosition = -1;
	private View oldView;

	private void setAnim(final View v) {
		Animation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
	}

	/**
	 * Must run after initMain binds start and end, because loadData(0) at the end reads their text
	 * at once.
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				if (mAdapter.getCount() != 0) {
					// Forgets the remembered row once it is outside the visible range, e.g.
					// oldPosition 2 with first visible position 5 becomes -1.
					if (mListView.getFirstVisiblePosition() > oldPosition) {
						oldPosition = -1;
					} else if (mListView.getLastVisiblePosition() < oldPosition) {
						oldPosition = -1;
					}
					// Clicking the remembered row again animates oldView and clears the memory.
					if (oldPosition == position) {
						setAnim(oldView);
						oldPosition = -1;
					}

					// Clicking the last visible row scrolls it fully into view.
					if (mListView.getLastVisiblePosition() == position) {
						mListView.smoothScrollToPosition(position);
					}
				}
			}
		});
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	/**
	 * what selects how the reply is applied: 0 replaces mList with page 1, and 1 appends the next
	 * page.
	 */
	public void loadData(final int what) {
		// 刷新或查询时从第一页开始
		if (what != 1) {
			currentIndex = 1;
		}
		// Dates are sent trimmed and may be empty; the page number is sent as text, e.g.
		// currentIndex 3 becomes "3".
		Api.myCarUsed(getUser_2().varPerCode, start.getText().toString()
				.trim(), end.getText().toString().trim(), pagerSize, currentIndex
				+ "", new CallBack() {

			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					// Results go through handler so that mList and the adapter change only on the
					// thread that created the Handler, the activity's thread.
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result.MyCarUse;
					handler.sendMessage(msg);
				} else {
					// Failure sends a message with no obj, so handler sets the result size to 0
					// and leaves mList unchanged.
					handler.sendEmptyMessage(what);
					showWrongMsg(result);
				}
			}
		});
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			List<MyCarUse> result = (List<MyCarUse>) msg.obj;
			if (result != null) {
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
				// The number of records in this reply is reported to AutoListView after each
				// successful page.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_my_car_use_record;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A new search always restarts at page 1.
		case R.id.select_date_yes_btn:
			loadData(0);
			break;
		case R.id.use_start_l:
			pickDate(start);
			break;
		case R.id.use_end_l:
			pickDate(end);
			break;
		default:
			break;
		}
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		// Animates the date filter panel with ViewExpandAnimation each time the search menu item
		// is used.
		View v = findViewById(R.id.select_date_item);
		Animation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
	}

	@Override
	protected void initMain() {
		start = (TextView) findViewById(R.id.use_start);
		start_l = (RelativeLayout) findViewById(R.id.use_start_l);
		start_l.setOnClickListener(this);
		end = (TextView) findViewById(R.id.use_end);
		end_l = (RelativeLayout) findViewById(R.id.use_end_l);
		end_l.setOnClickListener(this);
		search = (Button) findViewById(R.id.select_date_yes_btn);
		search.setOnClickListener(this);

		// 获取屏幕参数
		getSystemInfo();
		// 请求参数
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public class ViewHolder {
		public TextView car;
		public TextView user;
		public TextView state;
		public TextView type;
		public TextView driver;
		public TextView userTime;
		public TextView useHour;
		public TextView opMan;
		public TextView opTime;
		public TextView useDesc;
	}

	/**
	 * Reads mList directly, so mList must change only on the handler's thread, followed by
	 * notifyDataSetChanged.
	 */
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (getCount() == 0) {
				return null;
			}
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in the tag, so the findViewById lookups
			// happen once per inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.my_car_used_list_item,
						null);
				holder = new ViewHolder();
				holder.user = (TextView) convertView
						.findViewById(R.id.car_used_user);
				holder.car = (TextView) convertView
						.findViewById(R.id.car_used_car);
				holder.state = (TextView) convertView
						.findViewById(R.id.car_used_state);
				holder.type = (TextView) convertView
						.findViewById(R.id.car_used_type);
				holder.driver = (TextView) convertView
						.findViewById(R.id.car_used_driver);
				holder.userTime = (TextView) convertView
						.findViewById(R.id.car_used_usetime);
				holder.useHour = (TextView) convertView
						.findViewById(R.id.car_used_usehour);
				holder.opMan = (TextView) convertView
						.findViewById(R.id.car_used_opman);
				holder.opTime = (TextView) convertView
						.findViewById(R.id.car_used_optime);
				holder.useDesc = (TextView) convertView
						.findViewById(R.id.car_used_usedesc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// All ten fields are set on every call, so a recycled row shows nothing from its
			// previous record; toTime formats the two date fields.
			holder.user.setText(mList.get(position).varRealName);
			holder.car.setText(mList.get(position).varCarName);
			holder.state.setText(mList.get(position).varStatus);
			holder.type.setText(mList.get(position).varType);
			holder.driver.setText(mList.get(position).varName);
			holder.userTime.setText(toTime(mList.get(position).dtmUseTime));
			holder.useHour.setText(mList.get(position).intUseLimited);
			holder.opMan.setText(mList.get(position).varOperateMan);
			holder.opTime.setText(toTime(mList.get(position).dtmOperateTime));
			holder.useDesc.setText(mList.get(position).varRemark);
			return convertView;
		}

	}

	@Override
	public void onLoad() {
		// The page is advanced before loadData(1), so the reply is appended; e.g. after page 1
		// this requests page 2.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

}
