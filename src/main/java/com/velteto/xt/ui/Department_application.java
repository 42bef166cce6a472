/*
 * Lists department application-flow records in a paged, pull-to-refresh list, filtered by fields
 * from a slide-out search panel. initMain wires the panel and calls getData, which issues the
 * first request. loadData sends the filters and page index to Api.DepartFlowRecord, and its
 * callback posts the page to handler with what 0 (replace) or 1 (append). The handler updates
 * mList, which CustomAdapter reads directly. The total record count saved in shared preferences
 * under newLength is compared with an earlier baseline to mark the top rows with a New badge.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.jalnerix.app.MyApp;
import com.velteto.entity.MyRecord;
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

public class Department_application extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private View oldView;
	TextView UserID;
	TextView strUserID;
	Button button;
	TextView Username;
	TextView Start;
	TextView End;
	/**
	 * oldLength is the stored total read in getData minus three; getView subtracts it from the
	 * current stored total to decide how many top rows get the badge.
	 */
	private int oldLength = 0;
	private int newAdd = 0;
	/**
	 * Screen width and density are cached in initMain and used to measure each row's footer.
	 */
	private int disWidth = 0;
	private float mDensity = 0;
	RelativeLayout search_apply_name_l;
	// 申请时间
	RelativeLayout search_start_l;
	RelativeLayout search_end_l;
	RelativeLayout User;
	Spinner stateselect;
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	/**
	 * Shared by handler and CustomAdapter; it is changed only in handler and onClick, both of
	 * which run on the main thread.
	 */
	private List<MyRecord> mList = new ArrayList<MyRecord>();
	/**
	 * Page size sent with every request; currentIndex is the 1-based page number, reset to 1 for
	 * each fresh load and raised by onLoad.
	 */
	private final String pagerSize="10";
	private int currentIndex=1;
	private int oldPosition = -1;
	private boolean DISMISSVIEW = false;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_department_application;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void initMain() {// 初始化视图
		// Read once here, and getView relies on these being set before the list draws any row.
		disWidth = getResources().getDisplayMetrics().widthPixels;
		mDensity = getResources().getDisplayMetrics().density;
		UserID = (TextView) findViewById(R.id.UserID);// 申请名称
		Start = (TextView) findViewById(R.id.search_start);// 申请时间
		End = (TextView) findViewById(R.id.search_end);// 申请时间
		strUserID = (TextView) findViewById(R.id.strUserID);// 申请人编号
		Username = (TextView) findViewById(R.id.Username);// 申请人名称

		search_apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);// 申请名称
		search_apply_name_l.setOnClickListener(this);
		search_start_l = (RelativeLayout) findViewById(R.id.search_start_l);// 申请时间
		search_start_l.setOnClickListener(this);
		search_end_l = (RelativeLayout) findViewById(R.id.search_end_l);// 申请时间
		search_end_l.setOnClickListener(this);
		User = (RelativeLayout) findViewById(R.id.User);// 申请人名称
		User.setOnClickListener(this);

		button = (Button) findViewById(R.id.search_item_yes);// 查询按钮
		button.setOnClickListener(this);
		mListView = (AutoListView) findViewById(R.id.approvebyme);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);

		stateselect = (Spinner) this.findViewById(R.id.stateselect);
		// Fills the status spinner from the RecordStatus dictionary with an extra all entry; its
		// selected value becomes a filter in loadData.
		this.loadDicSpinner(stateselect, MyApp.getDicNameByKey("RecordStatus"),
				"全部");

		getData();
	}

	private void setAnim(View v) {// 对元素添加动画
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * Attaches a new adapter and the refresh and load listeners, requests page 1, then records the
	 * badge baseline: stored newLength minus three becomes oldLength, so with nothing stored yet
	 * it is 0 - 3 = -3.
	 */
	private void getData() {// 获取第一页数据
		mListView = (AutoListView) this.findViewById(R.id.approvebyme);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
		oldLength = (Integer) SharedPreferencesUtil.get(
				getApplicationContext(), "newLength", 0);
		oldLength = oldLength - 3;
		
	}

	@Override
	public void onLoad() {//加载下一页
		// The page number is raised before the request, and loadData(1) keeps it instead of
		// resetting it to 1.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {//刷新
		 // A refresh reloads page 1, replaces the list and also rewrites the stored total.
		 loadData(0);
	}
	/**
	 * Runs on the main thread and receives the callback results: msg.what is the mode passed to
	 * loadData, and msg.obj is the record list, or null when the request failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null) {
				List<MyRecord> result = (List<MyRecord>) msg.obj;
				switch (msg.what) {
				case 0:
					mListView.onRefreshComplete();
					// For a refresh, the new page replaces every row shown.
					mList.clear();
					mList.addAll(result);
					break;
				case 1:
					mListView.onLoadComplete();
					// For load-more, the page is appended to the rows already shown.
					mList.addAll(result);
					break;
				default:
					break;
				}

				// The list view is told how many rows this page held, for example 10 for a full
				// page or 4 for a short last one.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				// On failure the result size is reported as 0 and the list keeps its current rows.
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
			// Checked after either branch, so a toast appears whenever nothing is displayed,
			// including after a failed first load.
			if(mList.size()==0){
				CommonUtil.showShortToast(Department_application.this, "暂无数据");
			}
		};
	};

	public void loadData(final int what) {// 申请流转
		// Any mode other than 1 starts over from page 1.
		if (what != 1) {
			currentIndex = 1;
		}
		// Filters are taken from the current trimmed text of the search fields and the spinner
		// value; the page size and page index are sent as strings.
		Api.DepartFlowRecord(getUser_2().varPerCode, getUser_2().DepartID,
				UserID.getText().toString().trim(), Username.getText()
						.toString().trim(), getDicSpinnerValue(stateselect),
				Start.getText().toString().trim(), End.getText().toString()
						.trim(), pagerSize, currentIndex+ "", new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							if(what==0){
								// Only a first-page load saves TotalRecord as newLength, which
								// getView reads for the New badge; parseInt throws if the total is
								// not a plain integer.
								SharedPreferencesUtil.put(getApplicationContext(), "newLength",Integer.parseInt(result.TotalRecord));
							}
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.MyRecord;
							handler.sendMessage(msg);
						} else {
							// A failed result still posts a message, with no obj, so the handler
							// can reset the size and show the empty toast.
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item_yes:// 查询
			// Clears the rows at once so old results are not shown while the filtered first page
			// loads; the search panel is then animated.
			mList.clear();
			mAdapter.notifyDataSetChanged();
			loadData(0);
			View v2 = findViewById(R.id.layout_search);
			v2.startAnimation(new ViewExpandAnimation(v2));
			break;
		case R.id.search_start_l:
			// The Start and End views are passed to pickDate, and loadData reads their text as the
			// date filters.
			pickDate(Start);
			break;
		case R.id.search_end_l:
			pickDate(End);
			break;
		case R.id.search_apply_name_l:// 申请名称
			this.showInputDialog("申请名称", UserID);
			break;
		case R.id.User:// 申请人
			this.showInputDialog("申请人", Username);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads mList directly, so notifyDataSetChanged must follow every change to it; item ids are
	 * simply positions.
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
			if (getCount() == 0) {
				return null;
			} else {
				ViewHolder h;
				// A row view is inflated only when none is recycled; its views and badge are
				// stored in a ViewHolder tag and reused afterwards.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.department_application_item, null);
					h = new ViewHolder();
					h.FRcode = (TextView) convertView
							.findViewById(R.id.d_a_k_item_FRcode);
					h.FRname = (TextView) convertView
							.findViewById(R.id.d_a_k_item_FRname);
					h.FRstatus = (TextView) convertView
							.findViewById(R.id.d_a_k_item_FRstatus);
					h.applicant = (TextView) convertView
							.findViewById(R.id.d_a_k_item_applicant);
					h.optime = (TextView) convertView
							.findViewById(R.id.d_a_k_item_optime);
					h.item_layout = (LinearLayout) convertView
							.findViewById(R.id.half_layout_item);
					h.badge = new BadgeView(getApplicationContext(), h.item_layout);
					h.badge.setBadgePosition(4);
					h.badge.setText("New");
					

					convertView.setTag(h);
				} else {
					h = (ViewHolder) convertView.getTag();
				}
				
				// Current stored total minus the baseline gives how many top rows get the badge.
				// Example: a baseline total of 20 gives oldLength 17; if a refresh then stores 22,
				// newAdd is 5 and rows 0 to 4 show New. On a first run oldLength is -3, so with 10
				// stored, rows 0 to 9 get the badge.
				newAdd = (Integer) SharedPreferencesUtil.get(
						getApplicationContext(), "newLength", 1);
				newAdd=newAdd-oldLength;
					
				// Recycled rows keep their old badge state, so it is set explicitly both ways on
				// every bind.
				if (newAdd > 0 && position < newAdd) {
					h.badge.show();
				} else {
					h.badge.hide();
				}
				
				h.FRcode.setText(mList.get(position).varFRCode);
				h.FRname.setText(mList.get(position).varFRName);
				// Status is shown through the RecordStatus dictionary, and the time through
				// toTime.
				h.FRstatus.setText(MyApp.getDicNameByValue("RecordStatus",
						(mList.get(position).chrStatus)));
				h.applicant.setText(mList.get(position).varRealName);
				h.optime.setText(toTime(mList.get(position).dtmOperateTime));
				/*---------------------------展开------------------------*/
				LinearLayout footer = (LinearLayout) convertView
						.findViewById(R.id.footer);

				// The width spec is the screen width less 10 dp, exactly; for example 1080 px at
				// density 3 gives 1050 px. A height spec of 0 is UNSPECIFIED mode, so the footer
				// reports its natural height.
				int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth
						- (10 * mDensity)), View.MeasureSpec.EXACTLY);
				footer.measure(w, 0);
				LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) footer
						.getLayoutParams();
				// A negative bottom margin equal to the footer height, plus GONE visibility, makes
				// every bind start with the footer collapsed, including on recycled views.
				mParam.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	/*----------------------通用查询---------------------------*/
	@Override
	protected void searchItemClick() {// 点击屏幕消失
		// After the base handling, the search panel is animated and the list's oldPosition is
		// reset to -1; the null check covers a call made before initMain has set mListView.
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
		if (mListView != null) {
			mListView.oldPosition = -1;
		}
	}

	/**
	 * One holder exists per inflated row, kept as the row's tag so getView skips repeated
	 * findViewById calls.
	 */
	public class ViewHolder {
		public TextView FRcode;
		public TextView FRname;
		public TextView FRstatus;
		public TextView applicant;
		public TextView optime;
		public LinearLayout item_layout;
		public BadgeView badge;
	}
}
