/*
 * Shows a paged, pull-to-refresh list of reward and penalty records fetched by Api.getJiXiaoList
 * with the code, permission flag and company ID from getUser_2(). initMain wires the search row,
 * reads the screen metrics, then getData binds the adapter to the AutoListView and requests page
 * 1. onLoad advances currentIndex and requests the next page. Each callback posts a Message to
 * handler, which replaces or extends mList and redraws the adapter. Each row has a modify button
 * that opens another screen and a delete button that confirms, calls the server, and drops the row
 * from mList.
 */
package com.velteto.xt.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import com.velteto.entity.PerformanceList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/******************************
 * 类功能描述：考核信息
 ******************************/
public class AllJiXiaoActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	/**
	 * Shared backing list: the adapter only reads it, while handler and the delete callback change
	 * it, and each change is followed by notifyDataSetChanged.
	 */
	private List<PerformanceList> mList = new ArrayList<PerformanceList>();
	/**
	 * Screen size and density, filled by getSystemInfo and read in getView to measure each row's
	 * footer.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	private int oldPosition = -1;
	private View oldView;
	/**
	 * Page size, sent to the server as the string "10".
	 */
	private final String pagerSize = "10";
	/**
	 * One-based page number: loadData(0) resets it to 1 and onLoad increments it before requesting
	 * more.
	 */
	private int currentIndex = 1;
	private TextView company;
	private Button search;
	/**
	 * Company filter captured by a fresh load, so pages fetched later by onLoad keep using the
	 * same filter.
	 */
	private String filter = "";

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_employee;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	protected void searchItemClick() {
		// Expands the search row with ViewExpandAnimation when the menu's search item is pressed.
		View v = findViewById(R.id.layout_seach);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	@Override
	protected void addItemClick() {
		startActivityRight(AddJiXiaoActivity.class);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_item_company_tv) {
			// Opens an input dialog whose text goes into the company field, which loadData later
			// reads as the filter.
			showInputDialog("请输入", company);
		} else if (v.getId() == R.id.search_item_yes) {
			// loadData(0) copies the company text into filter before the field is cleared;
			// swapping these two lines would always send an empty filter.
			loadData(0);
			company.setText("");
		}
	}

	@Override
	protected void initMain() {
		company = (TextView) findViewById(R.id.search_item_company_tv);
		company.setOnClickListener(this);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		// Must run before getData, because getView uses disWidth and mDensity to size each row's
		// footer.
		getSystemInfo();
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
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
		// The adapter is built with the application context and reads mList directly, so it needs
		// no copy of the data.
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	public class ViewHolder {
		public TextView varRealName;
		public TextView chrCType;
		public TextView money;
		public TextView time;
		public TextView addTime;
		public TextView varOperateMan;
		public TextView desc;
	}

	// what: 0 = refresh (replace list), 1 = load more (append)
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A failed request posts a message with no obj; the list then stays as it is and a
			// result size of 0 is reported.
			if (msg.obj != null) {
				List<PerformanceList> result = (List<PerformanceList>) msg.obj;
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
				// Reports how many rows this page returned, for example 10 when the page is full,
				// or 4 on a short last page.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	public void loadData(final int what) {
		// a refresh replaces the list, so it starts again from the first page
		if (what == 0) {
			currentIndex = 1;
			filter = company.getText().toString();
		}
		// The filter is read at a fresh load (what 0) and kept for its later pages. pagerSize and currentIndex are sent as strings.
		Api.getJiXiaoList(getUser_2().varPerCode, getUser_2().chrIsPermiss,
				getUser_2().intCompanyID, filter,
				pagerSize, currentIndex + "", new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						// On success the page list travels in msg.obj, and what says whether to
						// replace or append; on failure only what is sent.
						if (result.bSuccess) {
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.PerformanceList;
							handler.sendMessage(msg);
						} else {
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
							showWrongMsg(result);
						}
					}
				});
	}

	@Override
	public void onLoad() {
		// Example: after page 1 loads, reaching the end sets currentIndex to 2, and loadData(1)
		// appends page 2 without touching the filter.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	public class CustomAdapter extends BaseAdapter {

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

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (getCount() == 0) {
				return null;
			}
			ViewHolder holder = null;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.all_jixiao_list_item,
						null);
				holder = new ViewHolder();
				holder.varRealName = (TextView) convertView
						.findViewById(R.id.all_jixiao_item_varRealName);
				holder.chrCType = (TextView) convertView
						.findViewById(R.id.all_jixiao_item_chrCType);
				holder.money = (TextView) convertView
						.findViewById(R.id.all_jixiao_item_money);
				holder.time = (TextView) convertView
						.findViewById(R.id.all_jixiao_item_kahe_date);
				holder.addTime = (TextView) convertView
						.findViewById(R.id.all_jixiao_item_add_time);
				holder.varOperateMan = (TextView) convertView
						.findViewById(R.id.all_jixiao_item_opman);
				holder.desc = (TextView) convertView
						.findViewById(R.id.all_jixiao_item_desc);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.varRealName.setText(mList.get(position).getVarRealName());
			// A chrPerfType of "1" is shown as a green reward label; any other value is shown as a
			// red penalty label.
			if (mList.get(position).getChrPerfType().equals("1")) {
				holder.chrCType.setTextColor(Color.GREEN);
				holder.chrCType.setText("奖励");
			} else {
				holder.chrCType.setTextColor(Color.RED);
				holder.chrCType.setText("惩罚");
			}
			holder.money.setText(mList.get(position).getMnySanction());
			holder.time.setText(mList.get(position).getDtmCheck());
			holder.addTime.setText(mList.get(position).getDtmOperateTime());
			holder.varOperateMan.setText(mList.get(position)
					.getVarOperateMan());
			holder.desc.setText(mList.get(position).getVarSanction());
			// The buttons are looked up again and their listeners replaced on every bind, so a
			// recycled row acts on its current position rather than an old one.
			Button btnModify = (Button) convertView
					.findViewById(R.id.pwd_item_btnModify);
			btnModify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only varRealName is passed to ModifyJiXiaoActivity.
					Bundle bundle = new Bundle();
					bundle.putString("varRealName", mList.get(position)
							.getVarRealName());
					startActivityRight(ModifyJiXiaoActivity.class, bundle);
				}
			});
			Button btnDelete = (Button) convertView
					.findViewById(R.id.pwd_item_btnDelete);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCheckDialog("提示", "删除绩效信息，会影响职员的绩效工资，确认删除？", new CheckCallback() {
						@Override
						public void checkYes() {
							showProgessDialog("删除中....");
							// The server delete is keyed by the row's intPerfID. On success the
							// captured row is removed locally with no reload.
							final PerformanceList item = mList.get(position);
							Api.deleteJiXiao(getUser_2().varPerCode, item
									.getIntPerfID(), new CallBack() {
								@Override
								public void taskFinish(Task task, Result result) {
									if (result.bSuccess) {
										dismissDialog();
										//删除原有View，刷新整个页面
										mList.remove(item);
										mAdapter.notifyDataSetChanged();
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
			// Footer width is the screen width less 10dp; for example, 1080px at density 3 gives
			// 1080 - 30 = 1050px, measured with EXACTLY and an unspecified height.
			int width = (int) (disWidth - 10 * mDensity);
			int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.EXACTLY);
			footer.measure(widthSpec, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
					.getLayoutParams();
			// A negative bottom margin equal to the measured height, together with GONE, makes
			// every bound row start with its footer collapsed.
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			return convertView;
		}
	}
}
