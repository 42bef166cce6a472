/*
 * Lists office-supply types, with search, pull-to-refresh and paged load-more. Each load calls Api
 * with the current page number and filters. The callback posts a Message whose what is 0 for a
 * fresh load or 1 for the next page, and handler either replaces mList or appends to it before
 * notifying CustomAdapter. currentIndex is the shared page counter: onRefresh and the search
 * button reset it to 1, and onLoad increments it. Each row offers modify, which opens the edit
 * screen with the row's fields, and delete, which asks first and then removes the row from mList.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class BGTypeGuanLiActivity extends com.velteto.xt.activity.BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private List<pageDataList> mList = new ArrayList<pageDataList>();
	private EditText name, desc;
	private Button yes_search;

	/**
	 * Screen width and density are filled by getSystemInfo and used when measuring each row's
	 * footer.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	private int oldPosition = -1;
	private View oldView;

	private final String pagerSize = "10";
	private int currentIndex = 1;
	private String searchName = "", searchDesc = "";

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
		mListView = (AutoListView) findViewById(R.id.all_bangong_type_list);
		mAdapter = new CustomAdapter(this);
		// The adapter is attached before loadData(0), so handler always has mAdapter to notify.
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	// what: 0 刷新, 1 加载更多
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			List<pageDataList> result = (List<pageDataList>) msg.obj;
			// A failed load sends no obj, so result is null here and the list is told that the
			// page came back empty.
			if (result != null) {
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
				// Gives the list view the size of the page just received.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	private void loadData(final int what) {
		// currentIndex is the page number and pagerSize the page size; filters are the trimmed
		// search fields, read at a fresh load (what 0) and kept for its later pages.
		if (what == 0) {
			searchName = name.getText().toString().trim();
			searchDesc = desc.getText().toString().trim();
		}
		Api.getListOfficeSupplyTypePage(getUser_2().chrIsPermiss,
				getUser_2().intCompanyID, searchName,
				searchDesc, pagerSize,
				currentIndex + "", getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							// The callback only hands the page to handler, which then updates
							// mList and the adapter.
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.pageDataList;
							handler.sendMessage(msg);
						} else {
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
							// The message is still sent on failure, so the list records an empty
							// result as well as showing the error.
							showWrongMsg(result);
						}
					}
				});
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_bangong_type_guanli;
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

	/**
	 * 添加办公用品类型
	 */
	@Override
	protected void addItemClick() {
		startActivityRight(AddBGYongPinTypeActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item_yes:
			// Resets to the first page. loadData(0) reads the fields before they are cleared
			// below, so the typed filters stay in effect for later pages.
			currentIndex = 1;
			loadData(0);
			name.setText("");
			desc.setText("");
			break;

		}
	}

	@Override
	protected void initMain() {
		// The search fields are found before getData runs, because its loadData(0) reads them.
		name = (EditText) findViewById(R.id.search_item_name_tv);
		name.setOnClickListener(this);
		desc = (EditText) findViewById(R.id.search_item_desc_tv);
		yes_search = (Button) findViewById(R.id.search_item_yes);
		yes_search.setOnClickListener(this);
		getSystemInfo();
		getData();
	}

	@Override
	public void onLoad() {
		// Moves to the next page before loading, for example from page 1 to page 2, and what 1
		// makes handler append.
		currentIndex += 1;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Starts again from page 1; what 0 re-reads the search fields and makes handler replace
		// mList.
		currentIndex = 1;
		loadData(0);
	}

	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (getCount() == 0) {
				return null;
			}
			ViewHolder holder = null;
			// A new row inflates its layout and caches its text views in a ViewHolder; a recycled
			// row reads them back from its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.bangong_type_list_item, null);
				holder = new ViewHolder();
				holder.num = (TextView) convertView
						.findViewById(R.id.employee_num);
				holder.name = (TextView) convertView
						.findViewById(R.id.employee_name);
				holder.desc = (TextView) convertView
						.findViewById(R.id.employee_desc);
				holder.time = (TextView) convertView
						.findViewById(R.id.employee_time);
				convertView.setTag(holder);

				holder.man = (TextView) convertView
						.findViewById(R.id.employee_man);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(mList.get(position).getVarOSTName());
			holder.num.setText(mList.get(position).getIntWarnCount());
			holder.desc.setText(mList.get(position).getVarDescription());
			holder.time.setText(mList.get(position).getDtmOperateTime());
			holder.man.setText(mList.get(position).getVarOperateMan());

			// Click listeners are set again on each bind, so position always refers to the row
			// being shown.
			LinearLayout btnModify = (LinearLayout) convertView
					.findViewById(R.id.pwd_item_btnModify);
			btnModify.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Passes the row's id, name, warning count and description to the edit screen.
					bundle.putString("intOSTID", mList.get(position).getIntOSTID());
					bundle.putString("varOSTName", mList.get(position).getVarOSTName());
					bundle.putString("intWarnCount", mList.get(position).getIntWarnCount());
					bundle.putString("varDescription", mList.get(position).getVarDescription());
					startActivityRight(ModifyBGYongPinTypeActivity.class, bundle);
				}
			});

			LinearLayout btnDelete = (LinearLayout) convertView
					.findViewById(R.id.pwd_item_btnDelete);
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCheckDialog("提示", "确定要删除嘛？",
							new CheckCallback() {

								@Override
								public void checkYes() {
									dismissInputDialog();

									// Removes the row only from mList; position was fixed when the
									// row was bound.
									mList.remove(position);
									mAdapter.notifyDataSetChanged();
								}
							});
				}
			});

			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);

			// 先测量隐藏的底部按钮栏的高度，再用负的下边距将其收起
			int w = View.MeasureSpec
					.makeMeasureSpec((int) (disWidth - 10 * mDensity),
							View.MeasureSpec.EXACTLY);
			// Measures the footer at exactly the screen width less 10 dp, so 1080 px at density 3
			// gives 1050 px. The height spec 0 means unspecified.
			footer.measure(w, 0);
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) footer
					.getLayoutParams();
			// A negative bottom margin equal to the measured height, together with GONE, collapses
			// the footer on every bind, recycled rows included.
			param.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * Holds a row's five text views so that recycled rows skip the lookups.
	 */
	public class ViewHolder {
		public TextView num;
		public TextView name;
		public TextView desc;
		public TextView time;
		public TextView man;
	}

}
