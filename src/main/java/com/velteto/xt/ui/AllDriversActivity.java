/*
 * Shows a paged list of drivers that can be filtered by a company text field. initMain wires the
 * search controls, reads the display metrics and builds the list. loadData asks Api.selectDriver
 * for page currentIndex, with pagerSize rows per page. Its callback posts a Message to handler
 * with what 0 (replace) or 1 (append), and handler updates mList and notifies the adapter.
 * currentIndex is shared state: refresh and search reset it to 1, and load-more increments it
 * before each request.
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

import com.velteto.entity.DriverList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;
import com.velteto.xt.view.AutoListView.OnLoadListener;
import com.velteto.xt.view.AutoListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 所有驾驶员
 * */
@SuppressLint("HandlerLeak")
public class AllDriversActivity extends BaseActivity implements OnRefreshListener, OnLoadListener {

	private AutoListView mListView;
	private CustomAdapter mAdapter;
	/**
	 * Backing list for the adapter, created in the constructor so getCount works before the first
	 * response arrives; only handleMessage changes it.
	 */
	private List<DriverList> mList;

	private TextView company;
	private Button search;
	/**
	 * 获取当前的分辨率
	 */
	private int disWidth = 0;
	private int disHeight = 0;

	/**
	 * Pixels per dp, used with disWidth in getView to size the row footer.
	 */
	private float mDensity = 0;
	private View oldView;
	private int oldPosition = -1;

	/**
	 * Rows per page, sent to the API as a string.
	 */
	private final String pagerSize = "10";
	/**
	 * One-based page number; for example, the first onLoad after a refresh requests page "2".
	 */
	private int currentIndex = 1;

	public AllDriversActivity() {
		super();
		mList = new ArrayList<>();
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
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	/**
	 * 加载数据
	 * 
	 * @param what
	 *            0:刷新 1：下一页
	 */
	public void loadData(final int what) {

		// The trimmed company text is the filter, and currentIndex + "" turns page 3 into "3", so
		// every request uses the current search field and page.
		Api.selectDriver(company.getText().toString().trim(), "", pagerSize, currentIndex + "", getUser_2().varPerCode, getUser_2().varUserName,
				new CallBack() {
					@Override
					public void taskFinish(Task task, Result ca) {
						// On failure a message with the same what but no obj is still sent, so
						// handleMessage sets the result size to 0 and refreshes before the error
						// is shown.
						if (ca.bSuccess) {
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = ca.DriverList;
							handler.sendMessage(msg);
						} else {
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
							showWrongMsg(ca);
						}
					}
				});
	}

	public class ViewHolder {
		public TextView name;
		public TextView phone;
		public TextView state;
		public TextView opman;
		public TextView optime;
	}

	// 自定义Adapter类
	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater; // 布局装载器对象

		// 通过布局装载器从XML中加载布局
		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size(); // 数据集合的项数
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position); // 取集合数据
		}

		@Override
		public long getItemId(int position) {
			return position; // 取在列表中位置
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) { // 每个子项被显示时调用
			// With an empty list no row view is built.
			if (getCount() == 0)
				return null;
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.all_drivers_list_item, null); // 装载项目布局

				// 获取项目布局中控件引用
				holder = new ViewHolder();

				holder.name = (TextView) convertView.findViewById(R.id.all_drivers_item_name);
				holder.phone = (TextView) convertView.findViewById(R.id.all_drivers_item_phone);
				holder.state = (TextView) convertView.findViewById(R.id.all_drivers_item_state);
				holder.opman = (TextView) convertView.findViewById(R.id.all_drivers_item_opman);
				holder.optime = (TextView) convertView.findViewById(R.id.all_drivers_item_optime);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// 设置控件值

			holder.name.setText((mList.get(position)).getVarName());
			// A status of "2" shows 外出 in red, and any other value shows 可用 in green.
			if (mList.get(position).getChrStatus().equals("2")) {
				holder.state.setTextColor(Color.RED);
				holder.state.setText("外出");
			} else {
				holder.state.setTextColor(Color.GREEN);
				holder.state.setText("可用");
			}
			holder.phone.setText((mList.get(position)).getVarPhone());
			holder.optime.setText((mList.get(position)).getDtmOperateTime());
			holder.opman.setText((mList.get(position)).getVarOperateMan());

			// Listeners are attached on every bind, so a recycled row captures its current
			// position and opens the driver it now shows.
			LinearLayout modify = (LinearLayout) convertView.findViewById(R.id.btn_modify);
			modify.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// ModifyDriverActivity receives the id, name and phone of this row under these
					// keys.
					bundle.putString("intID", mList.get(position).getIntID());
					bundle.putString("varName", mList.get(position).getVarName());
					bundle.putString("varPhone", mList.get(position).getVarPhone());
					startActivityRight(ModifyDriverActivity.class, bundle);
				}
			});
			LinearLayout use_car = (LinearLayout) convertView.findViewById(R.id.btn_detail);
			use_car.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtil.showShortToast(getApplicationContext(), "功能暂未开放！");
				}
			});
			LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);

			// 获取分辨率最大宽度
			int width = (int) (disWidth - 10 * mDensity);

			// The footer is measured at the screen width minus 10 dp; for example, 1080 px at
			// density 3 gives 1050 px. Its height spec of 0 means unspecified, so the measured
			// height is its natural height.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
			footer.measure(widthSpec, 0);
			// 用负的底边距把底栏收起
			LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) footer.getLayoutParams();
			// A bottom margin equal to minus the measured height collapses the footer; for
			// example, a 120 px footer gets a margin of -120.
			l.bottomMargin = -footer.getMeasuredHeight();
			// 隐藏底栏
			footer.setVisibility(View.GONE);

			return convertView;
		}
	}

	/**
	 * Created with the activity, so API results are applied on the activity's thread, the one that
	 * owns the list views.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			if (msg.obj != null) {
				List<DriverList> result = (List<DriverList>) msg.obj;
				// what 0 ends the pull-to-refresh and replaces the list, and what 1 ends load-more
				// and appends the new page.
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
				// Gets the size of this page only, not the total list size.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			}
			else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_cars;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	protected void searchItemClick() {
		View v = findViewById(R.id.layout_seach);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	@Override
	protected void addItemClick() {
		startActivityRight(AddDriverActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item_company_tv:
			showInputDialog("请输入", company);
			break;
		case R.id.search_item_yes:
			// A new search starts again from page 1 and replaces the list with the filtered
			// results.
			currentIndex = 1;
			loadData(0);
			break;
		}
	}

	@Override
	protected void initMain() {
		company = (TextView) findViewById(R.id.search_item_company_tv);
		company.setOnClickListener(this);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		getSystemInfo();
		getData();// 加载列表
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLoad() {
		// The page number is increased before the request, so loadData sends the next page.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// 刷新从第一页重新加载
		currentIndex = 1;
		loadData(0);
	}

}
