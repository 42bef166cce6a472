/*
 * Shows a paged, filterable list of company records fetched with Api.CompanyRecordY, with search
 * fields in an expandable panel and spinners for status, system, business type and business
 * segmentation. The order at startup matters: initMain finds the views and builds the spinners,
 * then loadBusinessType fetches business types. Only when that fetch succeeds does getData attach
 * the list listeners and request the first page; when it fails, the activity finishes. Each
 * loadData call passes a refreshType of 0 (refresh), 1 (load more) or 2 (query) through its
 * callback into msg.what, and the Handler uses it to decide whether mList is replaced or appended.
 * currentIndex is the shared page counter.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.jalnerix.app.MyApp;
import com.velteto.entity.Business_Segmentation_Type;
import com.velteto.entity.BussinessType;
import com.velteto.entity.MyRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MyAllFlowCompanyActivity_Y extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	/**
	 * Search criteria; loadData reads their trimmed text on every request, so whatever the dialogs
	 * and date pickers left here is sent as a filter.
	 */
	TextView UserID, Start, End, strUserID, username;
	RelativeLayout search_apply_name_l, search_apply_name_2,
			search_apply_person_l, search_start_l, search_end_l;
	BadgeView badge;
	private AutoListView mListView;
	// 定义装入ListView的数据
	private List<MyRecord> mList = new ArrayList<MyRecord>();
	// 声明ListView适配器
	private CustomAdapter mAdapter;
	// 上一次加载的长度
	private int oldLength = 0;
	// 上一次加载后,后台新增的数量
	private int newAdd = 0;
	/**
	 * Screen width in pixels and density, used by getView to measure each row's footer.
	 */
	private int disWidth = 0;
	private float mDensity = 0;
	/**
	 * Every request asks the server for this many records per page, sent as a string.
	 */
	private final String pagerSize = "10";
	/**
	 * One-based page number: refresh and query reset it to 1, and load-more increments it before
	 * requesting.
	 */
	private int currentIndex = 1;
	private int oldPosition = -1;
	// state和system数据类型的Spinner控件
	Spinner stateselect, system_select;
	// 业务类型
	Spinner businesstypeselect;
	// 业务细分
	Spinner Business_segmentation;
	Button button;
	// Spinner的数据类型
	ArrayAdapter<Business_Segmentation_Type> businessAdapter;
	private boolean DISMISSVIEW = false;

	// 封装要用的业务细分动态数组
	ArrayList<Business_Segmentation_Type> Business_segmentation_list = new ArrayList<Business_Segmentation_Type>();

	/* 创建Handler对象用来更新主线程,显示从网络返回的数据 */

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is created with the activity, so it uses the main thread's looper and
			// mList is changed only there.
			if (msg.obj != null) {
				// A failed request of any type sends no obj, so the else branch empties the list,
				// unless it answers a load-more, and reports a result size of 0.
				List<MyRecord> result = (List<MyRecord>) msg.obj;
				switch (msg.what) {
				case 0:
					// A refresh replaces the whole list with page 1.
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				case 1:
					// Load-more appends the next page after the rows already shown.
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				// 查询时清空所有数据后添加结果
				case 2:
					mList.clear();
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				default:
					break;
				}

				// This is the size of the page just received, not the size of mList.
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

	// 点击动画展开
	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * 加载数据
	 */
	private void getData() {
		// 获取ListView对象
		mListView = (AutoListView) findViewById(R.id.approvebyme);
		// 给ListView设置相应的适配器
		mAdapter = new CustomAdapter(getApplicationContext());
		// This replaces the adapter created in initMain with a new CustomAdapter over the same
		// mList.
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		// 为ListView设置刷新和加载监听
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		// 进入页面时,加载内容
		loadData(0);
		// loadData is asynchronous, so this reads the total saved by an earlier refresh; a stored
		// 25 gives 22, and nothing stored gives -3.
		oldLength = (Integer) SharedPreferencesUtil.get(
				getApplicationContext(), "newLength", 0);
		oldLength = oldLength - 3;

	}

	@Override
	public void onLoad() {
		// Incremented before the request, so a first load-more after a refresh asks for page 2.
		currentIndex++;
		// 获取更多数据
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// 获取最新数据
		currentIndex = 1;
		loadData(0);
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_my_all_flow_company_y;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void initMain() {
		UserID = (TextView) findViewById(R.id.UserID);
		Start = (TextView) findViewById(R.id.search_start);
		End = (TextView) findViewById(R.id.search_end);
		strUserID = (TextView) findViewById(R.id.strUserID);
		username = (TextView) findViewById(R.id.username);
		search_apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
		// The activity is the click listener for these views, so each click goes to the onClick
		// switch below.
		search_apply_name_l.setOnClickListener(this);
		search_apply_name_2 = (RelativeLayout) findViewById(R.id.search_apply_name_2);
		search_apply_name_2.setOnClickListener(this);
		search_apply_person_l = (RelativeLayout) findViewById(R.id.search_apply_person_l);
		search_apply_person_l.setOnClickListener(this);
		search_start_l = (RelativeLayout) findViewById(R.id.search_start_l);
		search_start_l.setOnClickListener(this);
		search_end_l = (RelativeLayout) findViewById(R.id.search_end_l);
		search_end_l.setOnClickListener(this);
		button = (Button) findViewById(R.id.search_item_yes);
		button.setOnClickListener(this);
		disWidth = getResources().getDisplayMetrics().widthPixels;
		mDensity = getResources().getDisplayMetrics().density;

		// 获取ListView对象
		mListView = (AutoListView) findViewById(R.id.approvebyme);
		// 给ListView设置相应的适配器
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		// Spinner控件
		stateselect = (Spinner) findViewById(R.id.stateselect);
		loadDicSpinner(stateselect, MyApp.getDicNameByKey("RecordStatus"), "全部");
		// Spinner控件
		system_select = (Spinner) findViewById(R.id.search_system_type);
		loadDicSpinner(system_select, MyApp.getDicNameByKey("OwnedSystem"),
				"全部");

		 // Spinner控件
		Business_segmentation = (Spinner) findViewById(R.id.Business_segmentation);
    // 添加一个"全部"条目
		Business_segmentation_list
				.add(new Business_Segmentation_Type("全部"));

		// ArrayAdapter传递的参数分别是：context , textViewResourceId,
		// objects
		// 其中textViewResourceId是指子项布局id（布局中只有一个TextView的id）
		businessAdapter = new ArrayAdapter<Business_Segmentation_Type>(
				 this,
				R.layout.spinner_item_layout, Business_segmentation_list);
		// 调用setDropDownViewResource(resouce)方法来设置下拉框的样式
		businessAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The segmentation list is refilled in place by the business type listener, so this one
		// adapter is only notified and never replaced.
		Business_segmentation.setAdapter(businessAdapter);

		// Spinner控件
		businesstypeselect = (Spinner) findViewById(R.id.businesstypeselect);
		/*
		 * 业务类型联动
		 */
		businesstypeselect
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						BussinessType bussinessType = (BussinessType) parent
								.getItemAtPosition(position);
						// Position 0 is the "全部" entry that loadBusinessType puts first, so no
						// request is made and segmentation goes back to that single entry.
						if (position == 0) {
							Business_segmentation_list.clear();
							Business_segmentation_list
									.add(new Business_Segmentation_Type("全部"));
							businessAdapter.notifyDataSetChanged();
						} else {
							// The callback clears the list and adds "全部" again before appending,
							// so repeated selections never pile up entries; on failure only "全部"
							// is left.
							Api.GetBusinessDetails(getUser_2().varPerCode,
									bussinessType.intBTID, new CallBack() {
										@Override
										public void taskFinish(Task task,
												Result result) {
											Business_segmentation_list.clear();
											Business_segmentation_list
													.add(new Business_Segmentation_Type("全部"));
											if (result.bSuccess) {
												Business_segmentation_list
														.addAll(result.BussinessDetails);
											}
											businessAdapter
													.notifyDataSetChanged();
										}
									});
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// Called last because its callback sets the business type adapter and then calls getData,
		// which needs the views set up above.
		loadBusinessType();
	}

	public void loadBusinessType() {
		Api.GetBusinessType(getUser_2().varPerCode, new CallBack() {
			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					// The server list is copied and "全部" is inserted at index 0, which the
					// position-0 check in the selection listener relies on.
					ArrayList<BussinessType> arrayList = new ArrayList<BussinessType>(
							result.BussinessType);
					arrayList.add(0, new BussinessType("全部"));
					ArrayAdapter<BussinessType> adapter = new ArrayAdapter<BussinessType>(
							MyAllFlowCompanyActivity_Y.this,
							R.layout.spinner_item_layout,
							arrayList);
					// 调用setDropDownViewResource(resouce)方法来设置下拉框的样式
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					businesstypeselect.setAdapter(adapter);
					// The record list is first loaded only here, after the business type spinner
					// has its data.
					getData();
				} else {
					finish();
				}
			}
		});
	}

	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			// 根据context上下文加载布局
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			// When mList is empty no row is built and the method returns null.
			if (getCount() != 0) {
				ViewHolder cHolder = null;
				// Rows are inflated once and their TextViews cached in the tag, so recycled views
				// skip the findViewById lookups.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.my_all_flow_company_y_item,
							null);
					cHolder = new ViewHolder();
					cHolder.FRcode = (TextView) convertView
							.findViewById(R.id.d_a_k_item_FRcode);
					cHolder.applicant = (TextView) convertView
							.findViewById(R.id.d_a_k_item_applicant);

					cHolder.FRstatus = (TextView) convertView
							.findViewById(R.id.d_a_k_item_FRstatus);
					cHolder.Fcode = (TextView) convertView
								.findViewById(R.id.d_a_k_item_Fcode);
					cHolder.BusinessType = (TextView) convertView
							.findViewById(R.id.d_a_y_item_BusinessType);
					cHolder.Business_segmentation = (TextView) convertView
							.findViewById(R.id.d_a_y_item_Business_segmentation);
					cHolder.system= (TextView) convertView
							.findViewById(R.id.d_a_y_item_system);

					cHolder.optime = (TextView) convertView
							.findViewById(R.id.d_a_k_item_optime);
					cHolder.last_time = (TextView) convertView
							.findViewById(R.id.d_a_k_item_last_optime);
					convertView.setTag(cHolder);
				} else {
					cHolder = (ViewHolder) convertView.getTag();
				}
				cHolder.FRcode.setText(mList.get(position).varFRCode);
				//经销商编号
				cHolder.Fcode.setText(mList.get(position).varUserID);
				//业务类型
				cHolder.BusinessType.setText(mList.get(position).varBusinessType);
				//业务细分
				cHolder.Business_segmentation.setText(mList.get(position).varDetails);
				//所属系统
				cHolder.system.setText(mList.get(position).varSystem);
				//记录状态
				cHolder.FRstatus.setText(mList.get(position).varStatus);
				// 操作员
				cHolder.applicant.setText(mList.get(position).varRealName);

				// toTime, from the base class, turns the record's time fields into display text.
				cHolder.optime.setText(toTime(mList.get(position).dtmOperateTime));
				cHolder.last_time.setText(toTime(mList.get(position).dtmLastTime));

				LinearLayout bufferPay = (LinearLayout) convertView
						.findViewById(R.id.detail);
				// A new listener is set on each bind and captures this bind's position, so a
				// recycled row opens the detail of the record it now shows.
				bufferPay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Bundle mBundle = new Bundle();
						mBundle.putString("varFRCode",
								mList.get(position).varFRCode);
						startActivityRight(TableDetailActivity.class, mBundle);
					}
				});

				LinearLayout footer = (LinearLayout) convertView
						.findViewById(R.id.footer);
				// The footer is measured at exactly the screen width minus 10 dp; for example 1080
				// px at density 3 gives 1050 px. The height spec 0 is UNSPECIFIED.
				int w = View.MeasureSpec
						.makeMeasureSpec(
								(int) (disWidth - 10 * mDensity),
								View.MeasureSpec.EXACTLY);
				footer.measure(w, 0);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footer
						.getLayoutParams();
				// A negative bottom margin equal to the measured height, together with GONE, makes
				// every bound row start with its footer collapsed.
				layoutParams.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				view = convertView;
			}

			return view;
		}
	}

	public class ViewHolder {
		public LinearLayout item_layout;
		public TextView FRcode, applicant, FRstatus, optime, last_time,Fcode
		, BusinessType, Business_segmentation,system;
	}

	/**
	 * refreshType 0更新 1加载更多 2查询
	 */
	public void loadData(final int refreshType) {
		// Every request sends all current filter values together with the page size and
		// currentIndex, so changing a field without pressing query still affects the next refresh
		// or load-more.
		Api.CompanyRecordY(getUser_2().varPerCode,
				getUser_2().intCompanyID, UserID.getText().toString().trim(),
				username.getText().toString().trim(),
				getDicSpinnerValue(stateselect),
				strUserID.getText().toString().trim(),
				getDicSpinnerValue(businesstypeselect),
				getDicSpinnerValue(Business_segmentation),
				getDicSpinnerValue(system_select),
				Start.getText().toString().trim(), End.getText().toString()
						.trim(), pagerSize, currentIndex + "",
				new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							// The list view's oldPosition is reset to -1 on each successful
							// response.
							mListView.oldPosition = -1;
							// 刷新时保存总记录数
							if (refreshType == 0) {
								// Only a refresh stores the total record count; TotalRecord must
								// parse as an integer or Integer.parseInt throws
								// NumberFormatException.
								SharedPreferencesUtil.put(
										getApplicationContext(),
										"newLength",
										Integer.parseInt(result.TotalRecord));
							}
							Message msg = handler.obtainMessage();
							// The refreshType is carried as msg.what so the Handler knows whether
							// to replace or append.
							msg.what = refreshType;
							msg.obj = result.MyRecord;
							handler.sendMessage(msg);
						} else {
							// A failure posts a message with the same what but no obj, which sends
							// the Handler into its else branch.
							Message msg = handler.obtainMessage();
							msg.what = refreshType;
							handler.sendMessage(msg);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击查询
			case R.id.search_item_yes:

				// A date range is accepted only when both ends are set or both are empty; only
				// then is the page reset to 1 and a query of type 2 sent.
				if ((Start.getText().toString().isEmpty()==false) && End.getText().toString().isEmpty()) {
					Toast.makeText(this, "请选择结束时间",
							Toast.LENGTH_SHORT).show();
				}else if(Start.getText().toString().isEmpty() && (End.getText().toString().isEmpty()==false)){
          Toast.makeText(this, "请选择开始时间",
              Toast.LENGTH_SHORT).show();
        } else {
					currentIndex = 1;
					loadData(2);
				}
				// 隐藏查询框
				View v1 = findViewById(R.id.layout_search);
				// The panel animation runs whether or not the date check passed.
				v1.startAnimation(new ViewExpandAnimation(v1));
				break;
			// 点击搜索框相关
			case R.id.search_start_l:
				// pickDate and showInputDialog, from the base class, are given the TextView whose
				// text the next loadData sends.
				pickDate(Start);
				break;
			case R.id.search_end_l:
				pickDate(End);
				break;
			case R.id.search_apply_name_l:
				showInputDialog("受理单编号", UserID);
				break;
			case R.id.search_apply_person_l:
				showInputDialog("申请人", username);
				break;
			case R.id.search_apply_name_2:
				showInputDialog("经销商编号", strUserID);
				break;
			default:
				break;
		}
	}

	/**
	 * 点击搜索按钮的响应事件
	 */
	@Override
	protected void searchItemClick() {
		// The base class handler runs first, then the search panel is animated.
		super.searchItemClick();

		// 隐藏查询框
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
		// mListView is null until initMain runs, hence the check.
		if (mListView != null) {
			mListView.oldPosition = -1;
		}

	}

}
