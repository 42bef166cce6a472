/*
 * Shows a paged list of asset borrow records from Api.borrowAssetDetail, filtered by begin and end
 * dates chosen in a search panel. loadData sends the request, and its callback posts a Message to
 * handler. The handler replaces mList for what 0 or appends to it for what 1, then notifies
 * CustomAdapter, which renders mList directly. Pull-to-refresh and the search button reset
 * currentIndex to 1, while load-more advances it. Each row carries return and delay buttons that
 * call their own Api operations.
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

/**
 * 资产借用记录列表
 * 
 */
public class AsseBorrowRecordActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	/**
	 * Written only by handler and read by CustomAdapter; it is created in the constructor so
	 * getCount returns 0 rather than failing before the first response arrives.
	 */
	private List<pageDataList> mList;
	private AutoListView mListView;
	private CustomAdapter mAdapter;

	/**
	 * Filled by getSystemInfo and used in getView to compute the footer measuring width.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;// 获取屏幕密度

	private Button search;
	private TextView start;
	private RelativeLayout start_l;
	private TextView end;
	private RelativeLayout end_l;
	private TextView No;
	private RelativeLayout No_l;
	/**
	 * Sent as a string to the page request, next to currentIndex converted with + "".
	 */
	private final String pagerSize = "10";
	/**
	 * 1-based page number; onRefresh and the search button set it to 1, and onLoad increments it
	 * before requesting.
	 */
	private int currentIndex = 1;
	/**
	 * Captured only on a fresh load (what 0) so that later pages keep the same filter even after
	 * the panel's date fields are cleared.
	 */
	private String beginDate = "";
	private String endDate = "";

	public AsseBorrowRecordActivity() {
		mList = new ArrayList<pageDataList>();
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_bg_store_in_record;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	/**
	 * 重写搜索图标点击事件
	 */
	@Override
	protected void searchItemClick() {
		// After the base handling, plays ViewExpandAnimation on the layout_search panel.
		super.searchItemClick();

		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * 点击事件
	 */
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
		case R.id.search_item_yes:
			// Resetting the page before loadData(0) requests page 1; loadData reads start and end
			// first, so clearing them below does not affect this query.
			currentIndex = 1;
			loadData(0);
			// 编号输入框在此布局中未初始化
			if (No != null) {
				No.setText("");
			}
			start.setText("");
			end.setText("");
			break;
			default:
				break;
		}
	}

	@Override
	protected void initMain() {
		// Only the date rows and the search button are wired here; No stays unassigned.
		start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
		start = (TextView) findViewById(R.id.search_item_start);
		start_l.setOnClickListener(this);
		end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
		end = (TextView) findViewById(R.id.search_item_end);
		end_l.setOnClickListener(this);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);

		// Metrics are read before getData so that getView already has disWidth and mDensity when
		// the first rows bind.
		getSystemInfo();
		getData();
	}

	/**
	 * 获取系统信息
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

	/**
	 * 获取数据
	 */
	private void getData() {
		// Registers this activity as both refresh and load listener, then loads page 1 as a fresh
		// load.
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());

		mListView.setCustomOnItemClickListener();
		mListView.setAdapter(mAdapter);
		mListView.setOnLoadListener(this);
		mListView.setOnRefreshListener(this);

		loadData(0);
	}

	/**
	 * The what argument selects the merge mode: 0 replaces the list and 1 appends to it. The page
	 * is requested with pagerSize rows at the 1-based currentIndex; the status and name filters
	 * are passed as empty strings, begin and end are the panel's dates, read at a fresh load (what 0)
	 * and kept for its later pages.
	 */
	public void loadData(final int what) {
		if (what == 0) {
			beginDate = start.getText().toString().trim();
			endDate = end.getText().toString().trim();
		}
		Api.borrowAssetDetail(getUser_2().chrIsPermiss, getUser_2().intCompanyID, "", "", beginDate,
				endDate, pagerSize, currentIndex + "", getUser_2().varPerCode, new CallBack() {
			@Override
			public void taskFinish(Task task, Result result) {
				// On failure an empty message with the same what is sent, so the handler takes its
				// null-obj branch and the list keeps its current rows.
				if (result.bSuccess) {
					Message msg = new Message();
					msg.what = what;
					msg.obj = result.pageDataList;
					// List changes go through handler, which was created with the activity on its
					// thread, so mList and the adapter are only touched there.
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(what);
					showWrongMsg(result);
				}
			}
		});
	}

	// 用于适配器中刷新ListView
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null obj (failed request or null pageDataList) passes 0 to setResultSize and
			// leaves mList unchanged. Example: what 1 with 10 rows already shown and 10 returned
			// grows mList to 20 and passes 10.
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

				mListView.setResultSize(result.size());

				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Binds mList rows by position; item ids are the positions themselves.
	 */
	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = null;
			if (getCount() != 0) {
				ViewHolder holder = null;
				// The row is inflated once and its eleven TextViews are cached in the tag;
				// recycled rows reuse the holder from getTag.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.asse_borrow_list_item, null);
					holder = new ViewHolder();
					holder.asseNo = (TextView) convertView
							.findViewById(R.id.asse_borrow_NO);
					holder.asseName = (TextView) convertView
							.findViewById(R.id.asse_borrow_name);
					holder.statue = (TextView) convertView
							.findViewById(R.id.asse_borrow_statue);
					holder.company = (TextView) convertView
							.findViewById(R.id.asse_borrow_company);
					holder.department = (TextView) convertView
							.findViewById(R.id.asse_borrow_department);
					holder.borrower = (TextView) convertView
							.findViewById(R.id.asse_borrow_borrower);
					holder.borrowDuration = (TextView) convertView
							.findViewById(R.id.asse_borrow_duration);
					holder.startTime = (TextView) convertView
							.findViewById(R.id.asse_borrow_start_time);
					holder.endTime = (TextView) convertView
							.findViewById(R.id.asse_borrow_end_time);
					holder.opMan = (TextView) convertView
							.findViewById(R.id.asse_borrow_opman);
					holder.opTime = (TextView) convertView
							.findViewById(R.id.asse_borrow_optime);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Every field is set on each bind because a recycled row still shows the previous
				// item's values.
				holder.asseNo.setText(mList.get(position).getVarFANo());
				holder.asseName.setText(mList.get(position).getVarFADName());
				holder.statue.setText(mList.get(position).getIntCount());
				
				holder.company.setText(mList.get(position).varCompanyName);
				holder.department.setText(mList.get(position).getVarDepart());
				holder.borrower.setText(mList.get(position).getVarRealName());
				holder.borrowDuration.setText(mList.get(position).intBorrowTime);
				holder.startTime.setText(mList.get(position).dtmStart);
				holder.endTime.setText(mList.get(position).dtmEnd);
				holder.opMan.setText(mList.get(position).getVarOperateMan());
				holder.opTime.setText(mList.get(position).getDtmOperateTime());

				Button returnBtn = (Button) convertView.findViewById(R.id.asse_borrow_return_btn);
				// Listeners are reattached on each bind so they use this bind's final position;
				// mList is read at click time, not bind time.
				returnBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showProgessDialog("操作中...");
						// Returns by asset number; success dismisses the progress dialog and
						// toasts, and failure goes to showWrongMsg. The list is not reloaded
						// either way.
						Api.returnOrBorrowAsset(mList.get(position).getVarFANo(), getUser_2().varPerCode, new CallBack() {
							
							@Override
							public void taskFinish(Task task, Result result) {
								if (result.bSuccess) {
									dismissDialog();
									CommonUtil.showShortToast(getApplicationContext(), "归还成功");
								} else {
									showWrongMsg(result);
								}
							}
						});
					}
				});
				Button delayBtn = (Button) convertView.findViewById(R.id.asse_borrow_delay_return_btn);
				delayBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showProgessDialog("操作中...");
						// Delay identifies the record by intFABID rather than by the asset number
						// used for return.
						Api.borrowDelayAsset(mList.get(position).intFABID, getUser_2().varPerCode, new CallBack() {
							
							@Override
							public void taskFinish(Task task, Result result) {
								if (result.bSuccess) {
									dismissDialog();
									CommonUtil.showShortToast(getApplicationContext(), "操作成功");
								} else {
									showWrongMsg(result);
								}
							}
						});
					}
				});
				LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
				// Measures the footer at screen width minus 10 dp at exact size. Example: disWidth
				// 1080 and density 3 give 1050 px. The height spec 0 is UNSPECIFIED, so the footer
				// takes its natural height.
				int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
				footer.measure(w, 0);
				android.widget.LinearLayout.LayoutParams p = (android.widget.LinearLayout.LayoutParams) footer.getLayoutParams();
				// The negative bottom margin equal to the measured height, together with GONE,
				// starts every bound row with its footer collapsed.
				p.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);

				v = convertView;
			}
			return v;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLoad() {
		// 加载数据
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Back to page 1, replacing the list under what 0.
		currentIndex = 1;
		loadData(0);
	}

	public class ViewHolder {
		public TextView asseNo;
		public TextView asseName;
		public TextView statue;
		public TextView company;
		public TextView department;
		public TextView borrower;
		public TextView borrowDuration;
		public TextView startTime;
		public TextView endTime;
		public TextView opMan;
		public TextView opTime;
	}
}
