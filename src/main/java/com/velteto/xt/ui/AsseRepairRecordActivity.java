/*
 * Lists asset repair records page by page, filtered by a date range, and each row can return its
 * asset or call repairScrapAsset for it. initMain binds the search fields and calls getData, which
 * attaches CustomAdapter and the refresh and load-more listeners, then requests page one. The API
 * callback in loadData posts the page to handler, which replaces or appends rows in mList and
 * notifies the adapter. currentIndex and the stored date filters are shared by refresh, load-more
 * and search, and each caller sets currentIndex before calling loadData.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AsseRepairRecordActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	/**
	 * Rows behind the adapter; only handler changes them.
	 */
	private List<pageDataList> mList = new ArrayList<pageDataList>();
	private CustomAdapter mAdapter;
	private AutoListView mListView;

	private RelativeLayout start_l, end_l, No_l;

	private TextView start, end, No;

	private Button search;

	private int disWidth = 0, disHeight = 0;

	private float mDensity = 0f;

	/**
	 * Ten rows per page, sent as a string with currentIndex.
	 */
	private final String pagerSize = "10";
	/**
	 * One-based page number. Search and refresh reset it to 1, and onLoad increments it.
	 */
	private int currentIndex = 1;
	/**
	 * Start and end dates read from the fields at a fresh load. Later pages reuse them, so
	 * clearing the fields after a search does not change what load-more sends.
	 */
	private String startFilter = "";
	private String endFilter = "";

	/**
	 * what 0 clears and refills the rows and what 1 appends to them. A null obj, sent on failure,
	 * leaves the rows and reports a result size of 0.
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
				// Row count of this page, e.g. 10, or fewer on the last page, reported to the
				// list.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Pixel width and density are read before getData, so each row can size its footer.
	 */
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
		mListView.setCustomOnItemClickListener();
		mListView.setAdapter(mAdapter);
		mListView.setOnLoadListener(this);
		mListView.setOnRefreshListener(this);
		// The listeners and adapter are in place before the first request, so the first reply
		// reaches an attached adapter.
		loadData(0);
	}

	/**
	 * Requests page currentIndex with pagerSize rows. The state and name are sent blank; the dates
	 * are read at a fresh load (what 0) and kept for its later pages. On failure an empty message
	 * with the same what is still sent, so the list gets a result size of 0 and the adapter is
	 * notified.
	 */
	public void loadData(final int what) {
		if (what == 0) {
			startFilter = start.getText().toString().trim();
			endFilter = end.getText().toString().trim();
		}
		Api.repairAsset(getUser_2().chrIsPermiss,
				getUser_2().intCompanyID, "", "", startFilter, endFilter, pagerSize, ""
						+ currentIndex, getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							Message msg = new Message();
							msg.what = what;
							msg.obj = result.pageDataList;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(what);
							showWrongMsg(result);
						}
					}
				});

	}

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
		View v = findViewById(R.id.layout_search);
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
		case R.id.search_item_title_l:
			showInputDialog("请输入入库编号", No);
			break;

		case R.id.search_item_yes:// 查询
			// Resets to page one and loads with the dates now shown, and only then clears the
			// fields; clearing first would send empty dates.
			currentIndex = 1;
			loadData(0);// 加载数据
			No.setText("");
			start.setText("");
			end.setText("");
			break;
		}
	}

	@Override
	protected void initMain() {

		start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
		start = (TextView) findViewById(R.id.search_item_start);
		start_l.setOnClickListener(this);

		end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
		end = (TextView) findViewById(R.id.search_item_end);
		end_l.setOnClickListener(this);

		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		No = (TextView) findViewById(R.id.search_item_title);
		No_l = (RelativeLayout) findViewById(R.id.search_item_title_l);
		No_l.setOnClickListener(this);

		// getSystemInfo runs before getData, so disWidth and mDensity are set before any row is
		// bound.
		getSystemInfo();
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Holds the row's TextViews once found; it is kept as the row's tag and reused for recycled
	 * views.
	 */
	public class ViewHolder {
		public TextView asseNo;
		public TextView asseName;
		public TextView statue;
		public TextView repairer;
		public TextView opMan;
		public TextView opTime;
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
					convertView = mInflater.inflate(
							R.layout.asse_repair_list_item, null);
					holder = new ViewHolder();
					holder.asseNo = (TextView) convertView
							.findViewById(R.id.asse_repair_NO);
					holder.asseName = (TextView) convertView
							.findViewById(R.id.asse_repair_name);
					holder.statue = (TextView) convertView
							.findViewById(R.id.asse_repair_statue);
					holder.repairer = (TextView) convertView
							.findViewById(R.id.asse_repair_repairer);
					holder.opMan = (TextView) convertView
							.findViewById(R.id.asse_repair_opman);
					holder.opTime = (TextView) convertView
							.findViewById(R.id.asse_repair_time);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.asseNo.setText(mList.get(position).getVarFANo());
				holder.asseName.setText(mList.get(position).getVarFAName());
				// The status is shown as received, with no dictionary lookup.
				holder.statue.setText(mList.get(position).getChrStatus());
				holder.repairer.setText(mList.get(position).getVarRealName());
				holder.opMan.setText(mList.get(position).getVarOperateMan());
				holder.opTime.setText(mList.get(position).getDtmOperateTime());

				Button returnBtn = (Button) convertView
						.findViewById(R.id.asse_return_btn);
				// Returns the asset by its number. On success it only shows a toast: mList is not
				// reloaded, so the row stays as it is until the next refresh.
				returnBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						showProgessDialog("操作中...");
						Api.repairAssetReturn(mList.get(position).getVarFANo(), getUser_2().varPerCode, new CallBack() {

							@Override
							public void taskFinish(Task task, Result result) {
								if (result.bSuccess) {
									dismissDialog();
									CommonUtil.showShortToast(getApplicationContext(), "归还成功");
								}else{
									showWrongMsg(result);
								}
							}
						});
					}
				});

				Button delayBtn = (Button) convertView
						.findViewById(R.id.asse_repair_btn);
				delayBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showProgessDialog("操作中...");
						// Sends the record's row id, not the asset number, with two blank
						// arguments plus the user's name and code. The list is not reloaded
						// afterwards.
						Api.repairScrapAsset(mList.get(position).getRowId(), "", "", getUser_2()
								.varUserName, getUser_2().varPerCode,
								new CallBack() {

									@Override
									public void taskFinish(Task task,
											Result result) {
										if (result.bSuccess) {
											dismissDialog();
											CommonUtil.showShortToast(
													getApplicationContext(),
													"操作成功");
										}else{
											showWrongMsg(result);
										}
									}
								});
					}
				});
				LinearLayout footer = (LinearLayout) convertView
						.findViewById(R.id.footer);
				// Footer width is screen width less 10 dp, e.g. 720 px at density 2 gives 700 px;
				// height spec 0 is UNSPECIFIED, so the natural height is measured.
				int widthSpec = View.MeasureSpec.makeMeasureSpec(
						(int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
				footer.measure(widthSpec, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
						.getLayoutParams();
				// A negative bottom margin equal to that height, plus GONE, collapses the footer
				// on every bind, recycled rows included.
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				view = convertView;
			}
			return view;
		}
	}

	@Override
	public void onLoad() {
		// Advances to the next page before loadData(1), so after page 1 it asks for page 2 with
		// the stored dates and the rows are appended.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Refresh starts again at page one and reads the date fields again.
		currentIndex = 1;
		loadData(0);
	}
}
