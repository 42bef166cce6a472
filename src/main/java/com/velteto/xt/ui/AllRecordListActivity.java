/*
 * Lists the user's flow records (AllRecord) from Api.listFlowToDealRecord, filtered by name,
 * applicant, start and end text, paged ten at a time, and badges recent rows as "New". Paging
 * follows the same scheme as a refresh-or-append handler: loadData(0) replaces mList and
 * loadData(1) appends. The SharedPreferences key "newLength" is shared state: each successful
 * refresh stores the server's TotalRecord there, while oldLength is that stored value minus 3 read
 * once at startup. getView compares the current stored value with oldLength to decide how many
 * leading rows get the badge.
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

import com.readystatesoftware.viewbadger.BadgeView;
import com.velteto.entity.AllRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AllRecordListActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private TextView company;
	private Button search;
	private TextView search_name;
	private TextView apply_name, apply_user, start, end;
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private List<AllRecord> mList = new ArrayList<AllRecord>();
	private int disWidth = 0;
	private float mDensity = 0L;
	/**
	 * Baseline for the "New" badge; newAdd is recomputed on each bind from it.
	 */
	private int oldLength = 0;
	private int newAdd = 0;
	private int oldPosition = -1;
	private View oldView;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_my_flow_record;
	}

	@Override
	protected void initMain() {
		getSupportActionBar().setTitle("我的申请");
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		apply_name = (TextView) findViewById(R.id.search_apply_name);
		findViewById(R.id.search_apply_name_l).setOnClickListener(this);
		apply_user = (TextView) findViewById(R.id.search_apply_man);
		findViewById(R.id.search_apply_man_l).setOnClickListener(this);
		start = (TextView) findViewById(R.id.search_start);
		findViewById(R.id.search_start_l).setOnClickListener(this);
		end = (TextView) findViewById(R.id.search_end);
		findViewById(R.id.search_end_l).setOnClickListener(this);
		getSystemInfo();
		getData();
	}

	private void getSystemInfo() {

		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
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
		// The stored value is an Integer put by loadData; 0 is used when the key is absent.
		oldLength = (Integer) SharedPreferencesUtil
				.get(getApplicationContext(), "newLength", 0);
		// Lowering the baseline by 3 means that with no new records the first 3 rows still get the
		// badge: stored 20 gives oldLength 17 and newAdd 3.
		oldLength -= 3;
	}

	private final String pagerSize = "10";// 每页显示的数据条数
	private int currentIndex = 1;

	/**
	 * The four search fields are read and trimmed on every call, so refreshes and later pages use
	 * whatever filter text is showing at that moment.
	 */
	public void loadData(final int what) {
		Api.listFlowToDealRecord(getUser_2().varPerCode,
				getUser_2().PositionID, apply_name.getText().toString().trim(), apply_user.getText().toString().trim(),
				start.getText().toString().trim(), end.getText().toString().trim(), pagerSize, currentIndex + "",
				new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {

						if (result.bSuccess) {
							// Only a refresh stores the total, so the badge count moves only when
							// page 1 is reloaded.
							if (what == 0) {
								SharedPreferencesUtil.put(
										getApplicationContext(), "newLength",
										Integer.parseInt(result.TotalRecord));
							}
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.AllRecord;
							handler.sendMessage(msg);
						} else {
							// On failure a message with the same what and no obj is sent, so the
							// handler takes its null branch and sets the result size to 0.
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
							showWrongMsg(result);
						}
					}

				});
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<AllRecord> result = (List<AllRecord>) msg.obj;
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

				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}

			// Runs after either branch, so an empty list after any response, failed or not, shows
			// the "暂无数据" toast.
			if (mList.size() == 0) {
				mList.clear();
				CommonUtil.showShortToast(AllRecordListActivity.this, "暂无数据");
			}
		};
	};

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
			if (getCount() != 0) {

				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.all_my_flow_record_list_item, null);
					holder = new ViewHolder();

					holder.FRcode = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_FRcode);
					holder.FRname = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_FRname);
					holder.Fcode = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_Fcode);
					holder.status = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_FRstatus);
					holder.type = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_FRtype);
					holder.num = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_regist_num);
					holder.num = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_optime);
					holder.item_layout = (LinearLayout) convertView
							.findViewById(R.id.half_layout_item);
					// One BadgeView per inflated row, attached to item_layout at position 4 with
					// text "New"; recycled rows reuse it and only show or hide it.
					holder.badge = new BadgeView(getApplicationContext(),
							holder.item_layout);
					holder.badge.setBadgePosition(4);
					holder.badge.setText("New");
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// mark records added since the last visit
				newAdd = (Integer) SharedPreferencesUtil.get(
						getApplicationContext(), "newLength", 1)
						- oldLength;
				// Badges the first newAdd rows: stored total 25 against oldLength 17 gives newAdd
				// 8, so positions 0 to 7 show "New".
				if (newAdd > 0 && position < newAdd) {
					holder.badge.show();
				} else {
					holder.badge.hide();
				}

				holder.FRcode.setText(mList.get(position).varFRCode);
				holder.FRname.setText(mList.get(position).varFRName);
				holder.Fcode.setText(mList.get(position).varFlowCode);

				LinearLayout detail = (LinearLayout) convertView
						.findViewById(R.id.detail);
				// The listener is set on every bind, so the detail screen receives the varFRCode
				// of the row's current position.
				detail.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("varFRCode", mList.get(position).varFRCode);

						startActivityRight(TableDetailActivity.class, bundle);
					}
				});
				LinearLayout modify = (LinearLayout) convertView
						.findViewById(R.id.modify);
				// The edit screen is opened with an empty Bundle, so no row data is passed to it.
				modify.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						startActivityRight(ModifyApplication.class, bundle);
					}
				});
				LinearLayout addPic = (LinearLayout) convertView
						.findViewById(R.id.addPic);
				// Passes this row's varFRCode to the picture screen, in the same way the detail
				// button does.
				addPic.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("varFRCode", mList.get(position).varFRCode);
						startActivityRight(SupplementsPicActivity.class, bundle);
					}
				});

				// keep the footer collapsed below the item
				LinearLayout footer = (LinearLayout) convertView
						.findViewById(R.id.footer);
				// Width is the screen width less 10 density-independent pixels, e.g. 1080 px at
				// density 3 gives 1050 px; the height spec 0 is UNSPECIFIED, so the footer
				// measures to its natural height.
				int widthSpec = View.MeasureSpec
						.makeMeasureSpec((int) (disWidth - 10 * mDensity),
								View.MeasureSpec.EXACTLY);
				footer.measure(widthSpec, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
						.getLayoutParams();
				// A negative bottom margin equal to the measured height keeps the footer from
				// taking space.
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				view = convertView;
			}
			return view;

		}
	}

	public class ViewHolder {
		public TextView FRcode;
		public TextView FRname;
		public TextView Fcode;
		public TextView status;
		public TextView type;
		public TextView num;
		public TextView time;
		public LinearLayout item_layout;
		public BadgeView badge;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Runs the expand animation on the search panel and resets the list view's oldPosition to -1
	 * when the list exists.
	 */
	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
		if (this.mListView != null) {
			this.mListView.oldPosition = -1;
		}

	}

	/**
	 * Resets to page 1 and requests with what 0, which also refreshes the stored total used by the
	 * badges.
	 */
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

	public void onLoad() {
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_item_yes:
			// A search starts from page 1 as a refresh, so the filtered results replace mList;
			// then the search panel is animated.
			currentIndex = 1;
			loadData(0);
			View v = findViewById(R.id.layout_search);
			v.startAnimation(new ViewExpandAnimation(v));
			break;
		case R.id.search_item_company_tv:
			showInputDialog("请输入", company);
			break;
		// The start and end fields are filled through pickDate and the name fields through input
		// dialogs; loadData reads them on the next request.
		case R.id.search_start_l:
			pickDate(start);
			break;
		case R.id.search_end_l:
			pickDate(end);
			break;
		case R.id.search_apply_name_l:
			showInputDialog("请输入申请名称", apply_name);
			break;
		case R.id.search_apply_man_l:
			showInputDialog("请输入申请人", apply_user);
			break;
		}
	}
}
