/*
 * Lists the company's flow records, with search filters and page-by-page loading. initMain binds
 * the search views, fills the status spinner from the RecordStatus dictionary with an "all" entry,
 * reads the screen metrics, and calls getData to set up the AutoListView and request the first
 * page. loadData sends the filter values, the page size and currentIndex to Api.CompanyRecord. Its
 * callback posts a Message to handler, where what is 0 for a first page and 1 for a next page, and
 * obj carries the records. The handler then replaces or extends mList and notifies the adapter.
 * Search and refresh reset currentIndex to 1, while onLoad advances it.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.entity.ToDealRecord;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;
import com.velteto.xt.view.AutoListView.OnLoadListener;
import com.velteto.xt.view.AutoListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyAllFlowCompanyActivity extends BaseActivity implements
		OnRefreshListener, OnLoadListener {

	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private List<ToDealRecord> mList = new ArrayList<ToDealRecord>();

	// 申请名称
	private TextView apply_name;
	// 申请名称layout
	private RelativeLayout apply_name_l;
	// 开始时间
	private TextView start;
	// 开始时间layout
	private RelativeLayout start_l;
	// 结束时间
	private TextView end;
	// 结束时间layout
	private RelativeLayout end_l;

	// 状态
	private Spinner search_stute_name;
	private RelativeLayout search_stute_name_I;
	// 搜索
	private Button search;

	// 屏幕宽度
	private int disWidth = 0;
	// 屏幕的像素密度
	private float mDensity = 0f;

	// 上一次保存的列表总长
	private int oldLength = 0;
	// 上一个列表选中item position
	private int oldPosition = -1;
	// 上一个列表选中的view
	private View oldView;
	private boolean DISMISSVIEW = false;

	/**
	 * The page size is sent as a string. With currentIndex 3 the request asks for the third page
	 * of 10 records.
	 */
	private final String pagerSize = "10";
	private int currentIndex = 1;

	// ------------------viewHolder-------------------------
	public class ViewHolder {

		public LinearLayout item_layout;
		public TextView optime;
		public TextView FRname;
		public TextView applicant;
		public TextView FRstatus;
	}

	// ----------------------获取系统信息--------------------
	private void getSystemInfo() {
		// The width and density are used in getView to measure each row's footer.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
	}

	// ----------------------Item展开or收起动画--------------------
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

		// loadData reads apply_name, the spinner and the date views, so initMain must bind them
		// before calling getData. The first request uses whatever filters are set at that point.
		loadData(0);

		// Reads the TotalRecord stored by a first-page load, or 0 if none has been stored. For
		// example, a stored 25 gives oldLength 22.
		oldLength = (Integer) SharedPreferencesUtil.get(getApplicationContext(),
				"newLength", 0);
		oldLength = oldLength - 3;
	}

	public void loadData(final int what) {
		Api.CompanyRecord(getUser_2().varPerCode, getUser_2().intCompanyID,
				apply_name.getText().toString().trim(),
				getDicSpinnerValue(search_stute_name),
				start.getText().toString().trim(), end.getText().toString()
						.trim(), pagerSize, currentIndex + "", new CallBack() {
					public void taskFinish(Task uiTask, Result result) {
						// oldPosition on the list view is reset on every reply, whether the
						// request succeeded or failed.
						mListView.oldPosition = -1;
						if (result.bSuccess) {

							// Only first-page replies store the total. Integer.parseInt throws
							// NumberFormatException if TotalRecord is null or not numeric.
							if (what == 0)
								SharedPreferencesUtil.put(
										getApplicationContext(), "newLength",
										Integer.parseInt(result.TotalRecord));
							// The records go through handler, which was created with the activity
							// on the main thread, so the changes to mList and the adapter run
							// there.
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.ToDealRecord;
							handler.sendMessage(msg);

						} else {
							// A failed request posts a message with a null obj, which
							// handleMessage treats as an empty reply.
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
						}
					}
				});
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			// A first-page reply with no list empties the whole list and reports zero results;
			// a next-page reply with no list keeps the rows already shown.
			if (msg.obj != null) {
				List<ToDealRecord> result = (List<ToDealRecord>) msg.obj;

				// what 0 replaces the rows and what 1 appends to them. For example, 10 rows
				// already shown plus a second page of 4 gives 14.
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
				// This passes only the current page's row count, not the size of mList.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				if (msg.what != 1) {
					mList.clear();
				}
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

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
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.all_examination_and_approval_item, null);
				holder = new ViewHolder();

				holder.FRname = (TextView) convertView
						.findViewById(R.id.d_a_k_item_FRname);
				holder.FRstatus = (TextView) convertView
						.findViewById(R.id.d_a_k_item_FRstatus);
				holder.applicant = (TextView) convertView
						.findViewById(R.id.d_a_k_item_applicant);
				holder.optime = (TextView) convertView
						.findViewById(R.id.d_a_k_item_optime);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.FRname.setText(mList.get(position).varFRName);
			holder.FRstatus.setText(mList.get(position).varStatus);
			holder.applicant.setText(mList.get(position).varRealName);
			holder.optime.setText(toTime(mList.get(position).dtmOperateTime));

			// The listener is set again on every bind, so a recycled row opens the record at its
			// current position. It passes that record's varFRCode to TableDetailActivity.
			LinearLayout detail = (LinearLayout) convertView
					.findViewById(R.id.detail);
			detail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Bundle bundle = new Bundle();
					bundle.putString("varFRCode", mList.get(position).varFRCode);
					startActivityRight(TableDetailActivity.class, bundle);
				}
			});
			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);

			// The footer is measured at the screen width minus 10 dp, and a height spec of 0 means
			// UNSPECIFIED. For example, 1080 px at density 3 gives 1050 px.
			footer.measure(View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10
					* mDensity), View.MeasureSpec.EXACTLY), 0);

			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) footer
					.getLayoutParams();
			// A negative bottom margin equal to the footer's measured height, together with GONE,
			// collapses the footer on every bind, so a recycled row never shows an earlier row's
			// open footer.
			ll.bottomMargin = -footer.getMeasuredHeight();

			footer.setVisibility(View.GONE);

			return convertView;
		}
	}

	@Override
	protected int setLayoutResId() {

		return R.layout.activity_all_my_flow_to_deal_by_me;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		// Toggles the search panel with the expand animation and clears the list view's stored
		// selection.
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
		if (mListView != null) {
			mListView.oldPosition = -1;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 搜索
		case R.id.search_item_yes:
			// Clearing and notifying before the request empties the list at once, instead of
			// leaving old results on screen until the reply arrives.
			mList.clear();
			mAdapter.notifyDataSetChanged();
			// 新的搜索从第一页开始
			currentIndex = 1;
			loadData(0);
			// Toggles the search panel again after the search has started.
			View v_ = findViewById(R.id.layout_search);
			v_.startAnimation(new ViewExpandAnimation(v_));
			break;
		case R.id.search_start_l:
			pickDate(start);
			break;
		case R.id.search_end_l:
			pickDate(end);
			break;
		case R.id.search_apply_name_l:
			showInputDialog("请输入申请名称", apply_name);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initMain() {

		search_stute_name = (Spinner) findViewById(R.id.search_stute_name);
		loadDicSpinner(search_stute_name, MyApp.getDicNameByKey("RecordStatus"), "全部");
		apply_name = (TextView) findViewById(R.id.search_apply_name);
		apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
		apply_name_l.setOnClickListener(this);
		start = (TextView) findViewById(R.id.search_start);
		start_l = (RelativeLayout) findViewById(R.id.search_start_l);
		start_l.setOnClickListener(this);
		end = (TextView) findViewById(R.id.search_end);
		end_l = (RelativeLayout) findViewById(R.id.search_end_l);
		end_l.setOnClickListener(this);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		search_stute_name_I = (RelativeLayout) findViewById(R.id.search_stute_name_l);
		search_stute_name_I.setOnClickListener(this);

		getSystemInfo();
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLoad() {

		// The page number is incremented before the request, so loadData asks for the next page
		// and its reply is appended through what 1.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {

		// 刷新时重新从第一页加载
		currentIndex = 1;
		loadData(0);
	}
}
