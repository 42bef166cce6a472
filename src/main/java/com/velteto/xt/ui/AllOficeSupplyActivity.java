/*
 * Shows a paged list of vehicle records (CarList) and lets each row open screens to view use
 * records, edit the vehicle or use it. initMain wires the two search views, reads display metrics
 * and then calls getData, which sets up the AutoListView and requests page 1. Each Api callback
 * posts its page to handler, which replaces mList on a refresh (what 0) or appends to it on a load
 * (what 1), then notifies the adapter. onRefresh and onLoad set currentIndex before calling
 * loadData, so the page sent always matches the action.
 */
package com.velteto.xt.ui;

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

import com.velteto.entity.CarList;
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

public class AllOficeSupplyActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private TextView company;
	private Button search;

	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private List<CarList> mList = new ArrayList<CarList>();
	/**
	 * Screen width in pixels and density, set once by getSystemInfo and used in getView to give
	 * each row's footer an exact width.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0L;
	private int oldPosition = -1;
	private View oldView;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_cars;
	}

	@Override
	protected void initMain() {
		getSupportActionBar().setTitle("办公用品管理");
		company = (TextView) findViewById(R.id.search_item_company_tv);
		company.setOnClickListener(this);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		// getSystemInfo runs before getData so the metrics are set before any row can be bound.
		getSystemInfo();
		getData();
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
		// The first request is a refresh with currentIndex still 1, so the handler fills mList
		// from empty.
		loadData(0);
	}

	/**
	 * Page size sent to the API as a string; currentIndex is the 1-based page number sent
	 * alongside it.
	 */
	private final String pagerSize = "10";
	private int currentIndex = 1;

	/**
	 * what is 0 for a refresh and 1 for a load-more, and it comes back unchanged in the handler
	 * message. When bSuccess is false, an empty message is sent, so the list view's pending state
	 * ends and mList keeps its rows.
	 */
	public void loadData(final int what) {
		// The three leading search arguments are always empty here, so only paging and the user's
		// code and name from getUser_2 change between calls.
		Api.getPageSearchCar("", "", "", pagerSize, currentIndex + "",
				getUser_2().varPerCode, getUser_2().varUserName,
				new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.CarList;
							handler.sendMessage(msg);
						} else {
							showWrongMsg(result);
							handler.sendEmptyMessage(what);
						}
					}
				});
	}

	/**
	 * Created with the no-argument constructor while the activity is built, so handleMessage runs
	 * on that thread's looper, where mList and the adapter are changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<CarList> result = (List<CarList>) msg.obj;
				switch (msg.what) {
				// refresh: replace the list
				case 0:
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				// load more: append to the list
				case 1:
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				}

				// This is the size of the page just received, not of mList: after two full pages
				// it is 10 while mList holds 20 rows.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	/**
	 * Reads mList directly, so every change to mList is followed by notifyDataSetChanged in the
	 * handler.
	 */
	public class CustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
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
			View view = null;
			ViewHolder holder = null;
			// The row is built only while mList has entries; otherwise view stays null and that is
			// what is returned.
			if (getCount() != 0) {
				// A recycled row already carries its ViewHolder in its tag, so the findViewById
				// lookups run once per inflated view.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.all_cars_list_item, null);
					holder = new ViewHolder();

					holder.name = (TextView) convertView
							.findViewById(R.id.all_cars_item_carName);
					holder.num = (TextView) convertView
							.findViewById(R.id.all_cars_item_carNum);
					holder.company = (TextView) convertView
							.findViewById(R.id.all_cars_item_carCompany);
					holder.state = (TextView) convertView
							.findViewById(R.id.all_cars_item_carStatus);
					holder.opman = (TextView) convertView
							.findViewById(R.id.all_cars_item_opman);
					holder.optime = (TextView) convertView
							.findViewById(R.id.all_cars_item_optime);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.name.setText(mList.get(position).getVarCarName());

				// Status "2" shows opaque red "外出"; any other value shows opaque green "可用".
				if (mList.get(position).getChrStatus().equals("2")) {
					holder.state.setTextColor(0xffff0000);
					holder.state.setText("外出");
				} else {
					holder.state.setTextColor(0xff00ff00);
					holder.state.setText("可用");
				}
				holder.num.setText(mList.get(position).getVarCarNo());
				holder.company.setText(mList.get(position).getIntCompanyID());
				holder.optime.setText(mList.get(position).getDtmOperateTime());
				holder.opman.setText(mList.get(position).getVarOperateMan());

				// Listeners are set again on every bind because a recycled row may now show a
				// different position, and each one reads mList at the final position captured
				// here.
				LinearLayout use_record = (LinearLayout) convertView
						.findViewById(R.id.use_record);
				use_record.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						Bundle bundle = new Bundle();
						bundle.putString("intCarID", mList.get(position)
								.getIntCarID());
						startActivityRight(CarUseRecordActivity.class, bundle);
					}
				});
				LinearLayout modify = (LinearLayout) convertView
						.findViewById(R.id.btn_modify);
				modify.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("intCarID", mList.get(position)
								.getIntCarID());

						// The edit screen gets the ID, company, status, name and number of this
						// row.
						bundle.putString("intCompanyID", mList.get(position)
								.getIntCompanyID());
						bundle.putString("chrStatus", mList.get(position)
								.getChrStatus());
						bundle.putString("varCarName", mList.get(position)
								.getVarCarName());
						bundle.putString("varCarNo", mList.get(position)
								.getVarCarNo());

						startActivityRight(ModifyCarActivity.class, bundle);
					}
				});
				LinearLayout use_car = (LinearLayout) convertView
						.findViewById(R.id.use_car);
				use_car.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("intCarID", mList.get(position)
								.getIntCarID());
						bundle.putString("varCarName", mList.get(position)
								.getVarCarName());
						startActivityRight(UseCarActivity.class, bundle);
					}
				});
				LinearLayout return_car = (LinearLayout) convertView
						.findViewById(R.id.return_car);
				return_car.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

					}
				});
				// keep the footer collapsed below the item
				LinearLayout footer = (LinearLayout) convertView
						.findViewById(R.id.footer);
				// Width is the screen width less 10 density-independent pixels: 1080 px at density
				// 3 gives 1080 - 30 = 1050 px, in EXACTLY mode.
				int widthSpec = View.MeasureSpec
						.makeMeasureSpec((int) (disWidth - 10 * mDensity),
								View.MeasureSpec.EXACTLY);
				// A height spec of 0 is UNSPECIFIED with size 0, so the footer measures to its
				// natural height.
				footer.measure(widthSpec, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
						.getLayoutParams();
				// A negative bottom margin equal to that height keeps the footer from taking space
				// even if it is made visible.
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				view = convertView;
			}
			return view;

		}
	}

	public class ViewHolder {
		public TextView num;
		public TextView name;
		public TextView company;
		public TextView state;
		public TextView opman;
		public TextView optime;

	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Back to page 1 with what 0, so the handler replaces mList instead of appending.
	 */
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

	/**
	 * The page number is raised before the request, so the first load after startup asks for page
	 * 2.
	 */
	public void onLoad() {
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The search button has no action here; only the company field reacts, opening an input
		// dialog that is given the company TextView.
		case R.id.search_item_yes:
			break;
		case R.id.search_item_company_tv:
			showInputDialog("请输入", company);
			break;
		}
	}

}
