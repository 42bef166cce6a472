/*
 * Shows a paged, searchable list of flow records fetched through Api.FlowDealed, with
 * pull-to-refresh and load-more supplied by AutoListView. initMain finds the search fields and
 * fills the status spinner, then getData sets up the list and requests the first page. loadData
 * sends the current filter values with the page number, and its callback posts a Message to
 * handler whose what marks refresh (0), load more (1) or search (2). handler then replaces or
 * appends to mList and notifies CustomAdapter. currentIndex is the shared page counter: refresh
 * and search reset it to 1, and load-more increments it.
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
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.List;

public class MyAllFlowToDealByMeActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_my_flow_to_deal_by_me1;
	}

	private CustomAdapter mAdapter;
	private AutoListView mListView;
	/**
	 * Sent as a string on every request as the number of records per page.
	 */
	private final String pagerSize = "10"; // 每页显示的条数

	private List<ToDealRecord> mList = new ArrayList<ToDealRecord>();

	private int disWidth = 0;
	private float mDensity = 0;

	/**
	 * Set in getData from the total stored under "newLength", minus 3.
	 */
	private int oldLength = 0;// 服务器的总长度
	private int oldPosition = -1;
	private View oldView;

	private boolean DISMISSVIEW = false;

	// 搜索参数
	private TextView apply_name, end, start, search_man;
	private Spinner search_stute_name;
	private Button search;
	// 搜索布局
	private RelativeLayout apply_name_l, end_l, start_l, search_man_I,
			search_stute_name_I;

	/**
	 * One-based page number sent with each request.
	 */
	private int currentIndex = 1;

	@Override
	protected int setMenuType() {
		return 2;
	}

	/**
	 * Toggles the search panel with an expand animation and resets the list's oldPosition to -1,
	 * the same reset loadData's callback performs.
	 */
	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		ViewExpandAnimation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
		if (mListView != null) {
			mListView.oldPosition = -1;
		}
	}

	/**
	 * 初始化页面布局
	 **/
	protected void initMain() {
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

		search_man = (TextView) findViewById(R.id.search_man);
		search_man_I = (RelativeLayout) findViewById(R.id.search_man_l);
		search_man_I.setOnClickListener(this);

		search_stute_name = (Spinner) findViewById(R.id.search_stute_name);
		search_stute_name_I = (RelativeLayout) findViewById(R.id.search_stute_name_l);
		search_stute_name_I.setOnClickListener(this);
		// Filled from the "RecordStatus" dictionary with an all-records label; getDicSpinnerValue
		// reads the selection on each request.
		loadDicSpinner(search_stute_name,
				MyApp.getDicNameByKey("RecordStatus"), "全部");

		// Runs before getData so disWidth and mDensity are set before rows are built and their
		// footers measured.
		getSystemInfo();
		getData();
	}

	// what: 0 刷新, 1 加载更多, 2 搜索
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// On a result, 0 and 2 replace the list and 1 appends the page; the page's row count
			// is passed to setResultSize.
			if (msg.obj != null) {// 有数据的情况
				List<ToDealRecord> result = (List<ToDealRecord>) msg.obj;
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
				case 2:
					mList.clear();
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				}
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				// On a failed request, a refresh or search empties the list while a load-more
				// keeps the rows already shown; the result size is 0 either way.
				if (msg.what != 1) {
					mList.clear();
				}
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private void getSystemInfo() {
		// 获取宽度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Screen width in pixels and density, used to size each row's footer.
		disWidth = dm.widthPixels;
		mDensity = dm.density;

	}

	private void setAnim(View v) {
		ViewExpandAnimation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
	}

	/**
	 * Must run after the search views are found, because loadData reads their text for the first
	 * request.
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);

		loadData(0);
		// Default is 0 when nothing is stored; a stored total of 25 gives 22.
		oldLength = (Integer) SharedPreferencesUtil.get(
				getApplicationContext(), "newLength", 0);
		oldLength = oldLength - 3;

	}

	/**
	 * Sends every current filter value plus pagerSize and currentIndex as strings; what is passed
	 * unchanged to the handler as msg.what.
	 */
	public void loadData(final int what) {
		Api.FlowDealed(getUser_2().varPerCode, getUser_2().PositionID,
				apply_name.getText().toString().trim(), search_man.getText()
						.toString().trim(),
				getDicSpinnerValue(search_stute_name), start.getText()
						.toString().trim(),
				end.getText().toString().trim(), pagerSize,
				currentIndex + "", new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						mListView.oldPosition = -1;
						if (result.bSuccess) {
							// Only a refresh stores TotalRecord under "newLength";
							// Integer.parseInt throws if TotalRecord is not a number.
							if (what == 0) {
								SharedPreferencesUtil
										.put(getApplicationContext(),
												"newLength",
												Integer.parseInt(result.TotalRecord));
							}
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.DealRecord;
							handler.sendMessage(msg);
						} else {
							// The screen closes only on the server-no-response message. The
							// message below is still sent, so the handler also clears the list, unless it
							// answers a load-more.
							if (result.strMsg.contains("服务器无响应")) {
								showWrongMsg(result);
								finish();
							}
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
						}
					}
				});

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
				final ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// Rows are built only while the list has items; otherwise null is returned.
			if (getCount() != 0) {
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.my_all_flow_deal_item, null);
					holder = new ViewHolder();
					holder.FRname = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_FRname);
					holder.applicant = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_applicant);

					holder.status = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_FRstatus);
					holder.optime = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_optime);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Each field is read from mList at the current position, so recycled views always
				// show the row now bound; toTime formats the operate time.
				holder.FRname.setText(mList.get(position).varFRName);
				holder.applicant.setText(mList.get(position).varRealName);

				holder.optime.setText(toTime(mList.get(position).dtmOperateTime));
				holder.status.setText(mList.get(position).varStatus);
				LinearLayout detail = (LinearLayout) convertView
						.findViewById(R.id.detail);
				// A new listener is set on each bind so it captures this row's position; it opens
				// TableDetailActivity with the row's varFRCode.
				detail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Bundle bundle = new Bundle();
						bundle.putString("varFRCode",
								mList.get(position).varFRCode);

						startActivityRight(TableDetailActivity.class, bundle);
					}
				});
				LinearLayout footer = (LinearLayout) convertView
						.findViewById(R.id.footer);
				// Measures the footer at exactly screen width minus 10 dp; for example 1080 px at
				// density 3 gives 1050 px. Passing 0 as the height spec means UNSPECIFIED, so the
				// footer reports its natural height.
				int w = View.MeasureSpec.makeMeasureSpec(
						(int) (disWidth - 10 * mDensity),
						View.MeasureSpec.EXACTLY);
				footer.measure(w, 0);
				LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) footer.getLayoutParams();
				// A negative bottom margin equal to the measured height, together with GONE, makes
				// the footer start collapsed each time a row is bound, including recycled rows.
				p.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				view = convertView;
			}
			return view;
		}

	}

	/**
	 * Holds a row's text views so getView can skip findViewById when a view is reused.
	 */
	public class ViewHolder {
		public TextView FRname;
		public TextView applicant, status;
		public TextView optime;
		public LinearLayout type_l;
		public LinearLayout Fcode_l, item_layout;
	}

	/** 点击事件 **/

	@Override
	public void onClick(View v) {
		// A search needs both dates or neither; a start date without an end date shows a toast and
		// sends no request. The panel animation runs in all three cases.
		switch (v.getId()) {
		case R.id.search_item_yes:
			if (!start.getText().toString().isEmpty()
					&& end.getText().toString().isEmpty()) {
				Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
			} else if (start.getText().toString().isEmpty()
					&& !end.getText().toString().isEmpty()) {
				Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
			} else {
				// Search restarts at page 1, and what 2 makes the handler replace the current
				// list.
				currentIndex = 1;
				loadData(2);
			}

			View v1 = findViewById(R.id.layout_search);
			ViewExpandAnimation anim = new ViewExpandAnimation(v1);
			v1.startAnimation(anim);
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
		case R.id.search_man_l:
			showInputDialog("请输入申请人", search_man);
			break;
		}

	}

	@Override
	public void onLoad() {
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

}
