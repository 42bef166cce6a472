/*
 * Shows a paged, filterable list of fixed assets, and each row can open an edit screen or return
 * its asset. initMain binds the search fields, starts loading the asset types and then builds the
 * list and requests page one. The AutoListView refresh and load-more callbacks call loadData,
 * whose API callback posts the page to handler; handler replaces or appends rows in mList and
 * notifies CustomAdapter. The stored filters, currentIndex and mList are shared by these paths,
 * and every caller sets currentIndex before calling loadData. Type names in rows come from types,
 * which fills asynchronously.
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
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AsseGuanLiActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	/**
	 * Rows behind the adapter. A fresh load replaces them, load-more extends them, and a
	 * successful return edits one row's status in place.
	 */
	private List<pageDataList> mList = new ArrayList<pageDataList>();
	private CustomAdapter mAdapter;
	private AutoListView mListView;

	private RelativeLayout name_l, num_l, type_l, state_l,

	start_l, end_l;

	private TextView num, start, end, name, state, type;

	private Button search;

	private List<dataList> types;

	/**
	 * Screen size in pixels, read in getSystemInfo before the list is built; disWidth sizes each
	 * row's footer.
	 */
	private int disWidth = 0, disHeight = 0;

	private float mDensity = 0f;

	private MyPopu myPopu;

	/**
	 * Rows per page, sent as a string together with currentIndex.
	 */
	private final String pagerSize = "10";
	/**
	 * One-based page number requested by loadData. Refresh, search and restart reset it to 1, and
	 * onLoad increments it.
	 */
	private int currentIndex = 1;

	/**
	 * Filter values taken when the first page is requested, reused for the pages loaded after it.
	 */
	private String fTypeId = "", fStatus = "", fNum = "", fName = "", fStart = "", fEnd = "";

	/**
	 * Created with the activity, so its messages run on the thread that constructed it, and the
	 * list and adapter are changed there. what 0 replaces the rows and what 1 appends them. A null
	 * obj, as sent on failure, leaves mList untouched and reports a result size of 0.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				List<pageDataList> result = (List<pageDataList>) msg.obj;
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
				// Number of rows in this page, e.g. 10 for a full page or 4 for a short last one,
				// reported to the list.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * The adapter and listeners are attached before the first loadData, so the handler's
	 * notifyDataSetChanged reaches an attached adapter.
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	/**
	 * The type and state popups keep the chosen ids under "intOSTID" and "DicID"; each counts only
	 * while its field shows a choice, since other popups write the same keys.
	 */
	public void loadData(final int what) {
		if (what == 0) {
			fTypeId = type.getText().length() == 0 ? "" : (String) SharedPreferencesUtil.get(this, "intOSTID", "");
			fStatus = state.getText().length() == 0 ? "" : (String) SharedPreferencesUtil.get(this, "DicID", "");
			fNum = num.getText().toString().trim();
			fName = name.getText().toString().trim();
			fStart = start.getText().toString().trim();
			fEnd = end.getText().toString().trim();
		}
		// The permission flag, company id and code come from getUser_2 on each request. The
		// filters are the stored f-fields, so a load-more page uses the same filters as page one
		// even after the fields are cleared.
		Api.searchListAsset(getUser_2().chrIsPermiss, getUser_2().intCompanyID, fTypeId,
				fNum, fName,
				fStart, fEnd, fStatus,
				pagerSize, currentIndex + "", getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.pageDataList;
							handler.sendMessage(msg);
						} else {
							// An empty message still goes through handler with the same what, so
							// the list gets size 0 and the adapter refreshes.
							handler.sendEmptyMessage(what);
							showWrongMsg(result);
						}
					}
				});
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_asse;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	protected void addItemClick() {
		startActivityRight(AddAsseActivity.class);
	}

	@Override
	protected void searchItemClick() {
		View v = findViewById(R.id.layout_seach);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item_start_l:
			pickDate(start);
			break;
		case R.id.search_item_end_l:
			pickDate(end);
			break;
		case R.id.search_item_yes:// 查询
			// The page index is reset first, then loadData(0) reads the fields. The fields are
			// cleared only afterwards, because clearing them first would send blank filters.
			currentIndex = 1;
			loadData(0);

			name.setText("");
			num.setText("");
			type.setText("");
			state.setText("");
			start.setText("");
			end.setText("");
			break;

		case R.id.search_item_type_l:
			// The type popup shows types, which stays null until getAsseTypes gets its reply.
			myPopu = new MyPopu(getApplicationContext(), type, types, 1);
			myPopu.show();
			break;

		case R.id.search_item_num_l:
			showInputDialog("请输入需要查询的编号", num);
			break;

		case R.id.search_item_name_l:
			showInputDialog("请输入需要查询的名字", name);
			break;

		case R.id.search_item_state_l:
			myPopu = new MyPopu(getApplicationContext(), state,
					MyApp.getDicNameByKey("AssetsStatus"), 1);
			myPopu.show();
			break;
		}
	}

	@Override
	protected void initMain() {

		name_l = (RelativeLayout) findViewById(R.id.search_item_name_l);
		name = (TextView) findViewById(R.id.search_item_name);
		name_l.setOnClickListener(this);

		num_l = (RelativeLayout) findViewById(R.id.search_item_num_l);
		num = (TextView) findViewById(R.id.search_item_num);
		num_l.setOnClickListener(this);

		type_l = (RelativeLayout) findViewById(R.id.search_item_type_l);
		type = (TextView) findViewById(R.id.search_item_type);
		type_l.setOnClickListener(this);

		state_l = (RelativeLayout) findViewById(R.id.search_item_state_l);
		state = (TextView) findViewById(R.id.search_item_state);
		state_l.setOnClickListener(this);

		start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
		start = (TextView) findViewById(R.id.search_item_start);
		start_l.setOnClickListener(this);

		end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
		end = (TextView) findViewById(R.id.search_item_end);
		end_l.setOnClickListener(this);

		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);

		getSystemInfo();
		getAsseTypes();
		getData();
	}

	private void getAsseTypes() {
		// Fetches all asset types into types, for the type popup and for setTye. The progress
		// dialog is dismissed only on success. Rows drawn before the reply show the placeholder
		// from setTye until the adapter is next notified.
		showProgessDialog("初始化中...");
		Api.getAllOfAsseType(getUser_2().chrIsPermiss,
				getUser_2().intCompanyID, getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							types = result.dataList;
							dismissDialog();
						} else {
							showWrongMsg(result);
						}
					}
				});
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Reloads page one on return from another screen. Because what is 0, the filters are read
		// again from the fields, which the search button leaves empty.
		currentIndex = 1;
		loadData(0);
	}

	/**
	 * Holds the row's TextViews after a single findViewById pass. It is stored as the row's tag
	 * and reused when the view is recycled.
	 */
	public class ViewHolder {
		public TextView varFANo;
		public TextView intFATID;
		public TextView varFAName;
		public TextView chrStatus;
		public TextView mnyPrice;
		public TextView varFAFactory;
		public TextView varOperateMan;
		public TextView dtmBuyTime;
		public TextView dtmGuarantee;
		public TextView dtmOperateTime;
	}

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
			ViewHolder holder = null;
			// view stays null only when mList is empty.
			if (getCount() != 0) {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.asse_list_item,
							null);
					holder = new ViewHolder();

					holder.varFANo = (TextView) convertView
							.findViewById(R.id.asse_num);
					holder.intFATID = (TextView) convertView
							.findViewById(R.id.asse_type);
					holder.varFAName = (TextView) convertView
							.findViewById(R.id.asse_name);

					holder.chrStatus = (TextView) convertView
							.findViewById(R.id.asse_state);
					holder.mnyPrice = (TextView) convertView
							.findViewById(R.id.asse_price);
					holder.varFAFactory = (TextView) convertView
							.findViewById(R.id.asse_factory);
					holder.varOperateMan = (TextView) convertView
							.findViewById(R.id.asse_opman);

					holder.dtmBuyTime = (TextView) convertView
							.findViewById(R.id.asse_buy_time);
					holder.dtmGuarantee = (TextView) convertView
							.findViewById(R.id.asse_replay_time);

					holder.dtmOperateTime = (TextView) convertView
							.findViewById(R.id.asse_optime);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// All text is set on every call, recycled rows included, so no value from an
				// earlier position remains.
				holder.varFANo.setText(mList.get(position).getVarFANo());
				holder.intFATID.setText(setTye(mList.get(position)
						.getIntFATID()));
				holder.varFAName.setText(mList.get(position).getVarFAName());
				// The status code is turned into a name through the "AssetsStatus" dictionary in
				// MyApp.
				holder.chrStatus.setText(MyApp.getDicNameByValue(
						"AssetsStatus", mList.get(position).getChrStatus()));
				holder.mnyPrice.setText(mList.get(position).getMnyPrice());
				holder.varFAFactory.setText(mList.get(position)
						.getVarFAFactory());
				holder.varOperateMan.setText(mList.get(position)
						.getVarOperateMan());

				holder.dtmBuyTime.setText(mList.get(position).getDtmBuyTime());
				holder.dtmGuarantee
						.setText(mList.get(position).getDtmGuarantee());
				holder.dtmOperateTime.setText(mList.get(position)
						.getDtmOperateTime());

				LinearLayout btnModify = (LinearLayout) convertView
						.findViewById(R.id.pwd_item_btnModify);
				btnModify.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Values are read from mList by position when the click happens, and
						// passed to ModifyAsseActivity under the str keys.
						Bundle bundle = new Bundle();
						bundle.putString("strNo", mList.get(position)
								.getVarFANo());
						bundle.putString("strType", mList.get(position)
								.getIntFATID());
						bundle.putString("strName", mList.get(position)
								.getVarFAName());
						bundle.putString("strFactory", mList.get(position)
								.getVarFAFactory());
						bundle.putString("strPrice", mList.get(position)
								.getMnyPrice());
						bundle.putString("strBuyTime", mList.get(position)
								.getDtmBuyTime());
						bundle.putString("strGuaranteeTime", mList
								.get(position).getDtmGuarantee());

						startActivityRight(ModifyAsseActivity.class, bundle);
					}
				});
				LinearLayout btnReturn = (LinearLayout) convertView
						.findViewById(R.id.pwd_item_btnReturn);
				btnReturn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						showCheckDialog("提示", "确定归还子固定资产吗?",
								new CheckCallback() {
									@Override
									public void checkYes() {
										showProgessDialog("请稍后，正在操作中...");
										Api.returnOrBorrowAsset(mList.get(position)
												.getVarFANo(), getUser_2().varPerCode,
												new CallBack() {

											@Override
											public void taskFinish(Task task,
													Result result) {
												if (result.bSuccess) {
													dismissDialog();
													CommonUtil.showShortToast(getApplicationContext(), "操作成功!");
													// On success the row gets status "0" locally and is
													// redrawn; the page is not reloaded.
													mList.get(position).setChrStatus("0");
													notifyDataSetChanged();
												} else {
													showWrongMsg(result);
												}
											}
										});
									}
								});
					}
				});
				LinearLayout footer = (LinearLayout) convertView
						.findViewById(R.id.footer);
				// The footer is measured at screen width less 10 dp, e.g. 1080 px at density 3
				// gives exactly 1050 px. The height spec 0 means UNSPECIFIED, so the footer takes
				// its natural height.
				int widthSpec = View.MeasureSpec.makeMeasureSpec(
						(int) (disWidth - 10 * mDensity),
						View.MeasureSpec.EXACTLY);
				footer.measure(widthSpec, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
						.getLayoutParams();
				// A bottom margin of minus the measured height, together with GONE, collapses the
				// footer each time a row is bound, recycled rows included.
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				view = convertView;
			}

			return view;
		}

	}

	/**
	 * Maps a type id to its name by a linear scan of types and keeps the first match. It returns
	 * the placeholder when types is not loaded yet or no id matches.
	 */
	private String setTye(String value) {
		String intFATID = "未知";
		if (types == null) {
			return intFATID;
		}
		for (dataList list : types) {
			if (list.getIntFATID().equals(value)) {
				intFATID = list.getVarFADName();
				break;
			}
		}
		return intFATID;
	}

	@Override
	public void onLoad() {
		// The page index moves first, so after page 1 the request asks for page 2 with the stored
		// filters, and its rows are appended.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page one and reads the filter fields again.
		currentIndex = 1;
		loadData(0);
	}
}
