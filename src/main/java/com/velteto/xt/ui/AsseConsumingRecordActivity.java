/*
 * Lists asset consuming records from the server page by page, filtered by an optional start date
 * and end date set in an expandable search panel. initMain finds the date views and the search
 * button, reads the display metrics, then builds the list and requests page 1. The date views must
 * exist before that first request, because loadData reads them. Replies reach handler with a what
 * code, where 0 replaces mList and 1 appends to it, and the adapter then rebinds rows from mList.
 * Refresh, load-more and the search button differ only in how they set currentIndex and which code
 * they pass.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.dtFAComing;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AsseConsumingRecordActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private List<dtFAComing> mList = new ArrayList<dtFAComing>();
	private RelativeLayout start_l, end_l;
	private TextView start, end;
	private Button search;
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;

	/**
	 * Copies the screen width, height and density from the display metrics into the three fields
	 * above.
	 */
	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;

	}

	// 搜索动画

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * 获取数据，初始化界面
	 */
	private void getData() {
		// The list, adapter and both listeners are set up before the first request, so the reply
		// has a list to fill.
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setOnLoadListener(this);
		mListView.setOnRefreshListener(this);

		loadData(0);

	}

	/**
	 * Page size and 1-based page number, sent as text with every request.
	 */
	private final String pagerSize = "10";
	private int currentIndex = 1;
	private String searchStart = "", searchEnd = "";

	/**
	 * what is echoed back through the handler: 0 replaces mList, 1 appends. The dates are read
	 * from the text views at a fresh load (what 0) and kept for its later pages, so an empty
	 * field sends an empty string.
	 */
	public void loadData(final int what) {
		if (what == 0) {
			searchStart = start.getText().toString().trim();
			searchEnd = end.getText().toString().trim();
		}

		// The callback only forwards the reply to handler. On failure it first sends an empty
		// message, which leaves the handler with zero rows, and then passes the result to
		// showWrongMsg.
		Api.consumingAssetSarch(getUser_2().chrIsPermiss, getUser_2().intCompanyID,
				searchStart, searchEnd, pagerSize, currentIndex + "", getUser_2().varPerCode, new CallBack() {

	@Override
					public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						Message msg = new Message();
						msg.what = what;
						msg.obj = result.dtFAComing;
						handler.sendMessage(msg);
						} else {
					handler.sendEmptyMessage(what);
					showWrongMsg(result);
					}

					}
				});
	}

	/**
	 * Row views, looked up once when a row is inflated and then kept in its tag.
	 */
	public class ViewHolder {
		public TextView consume_time;
		public TextView consuming_NO;
		public TextView consuming_name;
		public TextView factory;
		public TextView price;
		public TextView buyTime;
		public TextView repairTime;
		public TextView consumer;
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
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			if (getCount() != 0) {
				ViewHolder holder;
				// A recycled row reuses the holder in its tag. Only a new row inflates the layout
				// and looks up the eight text views.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.bangong_yongpin_consuming_list_item, null);

					holder = new ViewHolder();

					holder.consumer = (TextView) convertView
							.findViewById(R.id.asse_consuming_consumer);
					holder.consume_time = (TextView) convertView
							.findViewById(R.id.asse_consuming_consume_time);
					holder.consuming_NO = (TextView) convertView
							.findViewById(R.id.asse_consuming_NO);
					holder.consuming_name = (TextView) convertView
							.findViewById(R.id.asse_consuming_name);
					holder.factory = (TextView) convertView
							.findViewById(R.id.asse_consuming_factory);
					holder.price = (TextView) convertView
							.findViewById(R.id.asse_consuming_price);
					holder.buyTime = (TextView) convertView
							.findViewById(R.id.asse_consuming_buy_time);
					holder.repairTime = (TextView) convertView
							.findViewById(R.id.asse_consuming_repair_time);

					convertView.setTag(holder);
				} else {

					holder = (ViewHolder) convertView.getTag();
				}

				// Every field is set on each bind, so a recycled row never keeps values from the
				// row it showed before.
				holder.consumer.setText(mList.get(position).varReciveName);
				holder.consume_time.setText(mList.get(position).dtmOperateTime);
				holder.consuming_NO.setText(mList.get(position).varFANo);
				holder.consuming_name.setText(mList.get(position).varFAName);
				holder.factory.setText(mList.get(position).varFAFactory);
				holder.price.setText(mList.get(position).mnyPrice);
				holder.buyTime.setText(mList.get(position).dtmBuyTime);
				holder.repairTime.setText(mList.get(position).dtmGuarantee);
				view = convertView;
			}
			return view;
		}
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A null obj means the request failed. No rows change, and the list view is told that
			// zero rows came back.
			if (msg.obj != null) {

				List<dtFAComing> result = (List<dtFAComing>) msg.obj;
				switch (msg.what) {
				// Code 0 is a fresh load, so the rows are replaced.
				case 0:
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				// Code 1 is a next page, so the rows are appended.
				case 1:
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				default:
					break;
				}

				// Only the size of this page is reported to the list view.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();

			}
		};
	};

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_bg_store_in_record;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();

		// After the base class handles the search menu item, the search panel is expanded with
		// ViewExpandAnimation.
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each date row calls pickDate with the text view that should receive the chosen date.
		case R.id.search_item_start_l:

			pickDate(start);

			break;

		case R.id.search_item_end_l:

			pickDate(end);

			break;
		// loadData reads start and end before they are cleared below. This query and its later
		// pages therefore use the entered dates, and the next fresh load runs without them.
		case R.id.search_item_yes:
			// A search starts over at page 1.
			currentIndex = 1;
			loadData(0);
			start.setText("");
			end.setText("");
			break;

		default:
			break;
		}
	}

	@Override
	protected void initMain() {
		// The date views must be found before getData runs, because its first loadData(0) reads
		// the start and end text.
		start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
		start = (TextView) findViewById(R.id.search_item_start);
		start_l.setOnClickListener(this);
		end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
		end = (TextView) findViewById(R.id.search_item_end);
		end_l.setOnClickListener(this);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		getSystemInfo();
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLoad() {
		// onLoad moves to the next page and appends it; onRefresh goes back to page 1 and replaces
		// the rows.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}
}
