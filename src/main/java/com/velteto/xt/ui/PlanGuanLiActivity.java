/*
 * Lists plans page by page with filters for type, title, start date and end date, and lets the
 * user open, delete or add plans. Every fetch goes through loadData, which sends the filters with
 * currentIndex as the page number and posts the result to handler. The handler either replaces
 * mList (what 0) or appends to it (what 1). Pull-to-refresh, search and returns from other screens
 * reset to page 1, while loading more advances the page. The adapter renders mList and opens
 * PlanDetailActivity with the row's id, type and title.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.content.Intent;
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
import com.velteto.entity.PlanInfo;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 营勤管理界面
 * 
 */
public class PlanGuanLiActivity extends com.velteto.xt.activity.BaseActivity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {
	private AutoListView mListView;
	private CustomAdapter mAdapter;

	private RelativeLayout start_l, end_l, type_l, title_l;
	private TextView type, title, start, end;
	private Button search;// 确定 查询按钮

	private MyPopu popu;// 选择类型的popuwindow

	private final String pagerSize = "10";// 每页的条数
	private List<PlanInfo> mList = new ArrayList<>();

	/**
	 * Screen width and density, filled by getSystemInfo before the list is built and used to
	 * measure each row's footer.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;

	/**
	 * Page number sent to the server, starting at 1; onLoad increments it and every reload resets
	 * it.
	 */
	private int currentIndex = 1;

	/**
	 * Created without a Looper, so it runs on the thread that builds the activity; the fetch
	 * callback posts here and the fetched page is applied in handleMessage.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked")
			List<PlanInfo> result = (List<PlanInfo>) msg.obj;
			if (result != null) {
				switch (msg.what) { // 改变数据
				case 0:// 刷新
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				case 1:// 加载更多
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				default:
					break;
				}

				// Passes the number of rows this page returned to the list view.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				// With no data, a failed load-more keeps the rows already shown, while a refresh
				// empties the list.
				if (msg.what != 1) {
					mList.clear();
				}
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}

			if (mList.size() == 0) {// 当数据源为空时
				CommonUtil.showShortToast(PlanGuanLiActivity.this, "暂无数据");
			}

		};
	};

	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	/**
	 * 从后台获取数据
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.ri_cheng_list);
		mAdapter = new CustomAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);

		// The first fetch uses what 0, so it replaces the empty list.
		loadData(0);
	}

	private String getTypeValue(String name) {
		// An empty type filter is sent as empty; otherwise the shown dictionary name is turned
		// back into its PlanType value.
		return name.equals("") ? "" : MyApp.getDicValueByName("PlanType", name);
	}

	public void loadData(final int what) {
		// Reads every filter from the text views at call time, so an edited filter only takes
		// effect on the next fetch.
		Api.getPlanList(getUser_2().varPerCode, getTypeValue(type.getText().toString()), title.getText().toString(), start.getText().toString(), end.getText().toString(), pagerSize, currentIndex + "", new CallBack() {

			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					Message msg = handler.obtainMessage();// 交给handler处理
					msg.what = what;
					msg.obj = result.PlanInfo;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();// 交给handler处理
					// No obj is set, so handleMessage takes the null branch and clears the list,
					// unless it answers a load-more.
					msg.what = what;
					handler.sendMessage(msg);
					showWrongMsg(result);
				}

			}
		});

	}

	/**
	 * 适配器
	 */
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			if (getCount() != 0) {
				ViewHolder holder = null;

				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.plane_list_item, null);
					holder = new ViewHolder();
					holder.time = (TextView) convertView.findViewById(R.id.plane_time);
					holder.type = (TextView) convertView.findViewById(R.id.plane_type);
					holder.title = (TextView) convertView.findViewById(R.id.plane_title);

					convertView.setTag(holder);

				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.time.setText(mList.get(position).getDtmOperateTime());
				holder.title.setText(mList.get(position).getVarTitle());
				// The row stores the type value, and the dictionary maps it back to a display
				// name.
				holder.type.setText(MyApp.getDicNameByValue("PlanType", mList.get(position).getChrPlanType()));

				LinearLayout btnDetail = (LinearLayout) convertView.findViewById(R.id.btn_detail);
				btnDetail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Bundle bundle = new Bundle();
						// These three extras are the ones PlanDetailActivity reads in initMain.
						bundle.putString("varPID", mList.get(position).getIntPID());
						bundle.putString("chrPlanType", mList.get(position).getChrPlanType());
						bundle.putString("varTitle", mList.get(position).getVarTitle());
						startActivityRight(PlanDetailActivity.class, bundle);
					}
				});

				LinearLayout btnDelete = (LinearLayout) convertView.findViewById(R.id.btn_delete);
				btnDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showCheckDialog("提示", "确定要删除当前计划嘛？", new CheckCallback() {

							@Override
							public void checkYes() {
								showProgessDialog("正在删除中....");
								final PlanInfo item = mList.get(position);
								Api.deletePlan(getUser_2().varPerCode, item.getIntPID(), new CallBack() {

									@Override
									public void taskFinish(Task task, Result result) {
										if (result.bSuccess) {
											dismissDialog();
											CommonUtil.showShortToast(getApplicationContext(), "删除成功");
											// Removes the row captured before the request, after
											// the server confirms the delete.
											mList.remove(item);
											CustomAdapter.this.notifyDataSetChanged();
										} else {
											showWrongMsg(result);
										}
									}
								});

							}
						});

					}
				});

				LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);

				// Measures the footer at exactly the screen width minus 10 dp with an unspecified
				// height; e.g. 1080 px wide at density 3 gives 1050 px.
				int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
				footer.measure(w, 0);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
				// A negative bottom margin equal to the measured height, plus GONE, puts every
				// bound row in the collapsed state, so a recycled row never keeps a footer left
				// open by an earlier binding.
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);

				view = convertView;
			}
			return view;
		}
	}

	public class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView type;
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_plane_guanli;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_date_yes_btn:// 确定查询
			// Clears at once so old results disappear before the new page-1 fetch answers.
			mList.clear();
			mAdapter.notifyDataSetChanged();
			currentIndex = 1;
			loadData(0);

			View v1 = findViewById(R.id.select_date_item);
			// Runs the same animation on the filter panel that the search menu item uses.
			v1.startAnimation(new ViewExpandAnimation(v1));

			break;
		case R.id.plane_GL_type_l:
			popu = new MyPopu(PlanGuanLiActivity.this, type, MyApp.getDicNameByKey("PlanType"), 1);
			popu.show();
			break;
		case R.id.plane_GL_title_l:
			showInputDialog("请输入标题", title);
			break;
		case R.id.plane_GL_start_l:
			pickDate(start);
			break;
		case R.id.plane_GL_end_l:
			pickDate(end);
			break;
		default:
			break;
		}
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.select_date_item);
		v.startAnimation(new ViewExpandAnimation(v));
		if (mListView != null) {
			// Forgets which row the list view had open.
			mListView.oldPosition = -1;// 重置初始值
		}
	}

	@Override
	protected void addItemClick() {
		super.addItemClick();
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), AddPlanActivity.class);
		// Request code 25 marks the add screen in onActivityResult.
		startActivityForResult(intent, 25);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returned data is shown at once as a top row stamped with the current time, then page 1
		// is fetched, and that fetch replaces the whole list, including this row, with the
		// server's data.
		if (data != null) {
			PlanInfo planInfo = new PlanInfo();
			planInfo.setVarTitle(data.getStringExtra("title"));
			planInfo.setChrPlanType(data.getStringExtra("type"));
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			planInfo.setDtmOperateTime(sDateFormat.format(new Date(System.currentTimeMillis())));
			mList.add(0, planInfo);
			mAdapter.notifyDataSetChanged();
			currentIndex = 1;
			loadData(0);
		}

		// Returns from screens other than the add screen also reload page 1.
		if (requestCode != 25) {// 非添加页面返回时重新获取数据
			currentIndex = 1;
			loadData(0);
		}
	}

	@Override
	protected void initMain() {
		type_l = (RelativeLayout) findViewById(R.id.plane_GL_type_l);
		type = (TextView) findViewById(R.id.plane_GL_type);
		type_l.setOnClickListener(this);

		title_l = (RelativeLayout) findViewById(R.id.plane_GL_title_l);
		title = (TextView) findViewById(R.id.plane_GL_title);
		title_l.setOnClickListener(this);

		start_l = (RelativeLayout) findViewById(R.id.plane_GL_start_l);
		start = (TextView) findViewById(R.id.plane_GL_start);
		start_l.setOnClickListener(this);

		end_l = (RelativeLayout) findViewById(R.id.plane_GL_end_l);
		end = (TextView) findViewById(R.id.plane_GL_end);
		end_l.setOnClickListener(this);

		search = (Button) findViewById(R.id.select_date_yes_btn);
		search.setOnClickListener(this);

		// Metrics are read before getData builds the adapter, because getView sizes the footers
		// from them.
		getSystemInfo();
		getData();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLoad() {
		// Fetches the next page and appends it to the rows already shown.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

}
