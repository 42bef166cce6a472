/*
 * Lists office supplies page by page in an AutoListView, with a search panel whose type, number
 * and name fields filter the list. initMain requests the supply types in the background and keeps
 * them in dataLists, which maps type ids to names for rows and names to ids for the filter. It
 * then wires the list and starts a fresh load. loadData posts each successful page to the handler
 * with what 0, which replaces the rows, or 1, which appends them. The handler then updates mList,
 * reports the page size to the list and redraws it. currentIndex is the shared page counter:
 * onRefresh and the confirm button reset it to 1, and onLoad advances it.
 */
package com.velteto.xt.ui;

import android.annotation.SuppressLint;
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

import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class BGYongPinGuanLiActivity extends com.velteto.xt.activity.BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	/**
	 * Rows drawn by CustomAdapter; the handler replaces them on a fresh load and appends to them
	 * on load-more.
	 */
	private List<pageDataList> mList = new ArrayList<pageDataList>();
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	// 屏幕宽度
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	private final String pagerSize = "10";
	/**
	 * One-based number of the page to request; after two load-mores from a fresh load it is 3.
	 */
	private int currentIndex = 1;
	/** Filters read at the last fresh load (what 0), kept for its later pages. */
	private String searchTypeId = "";
	private String searchNo = "";
	private String searchName = "";
	private TextView type;
	private RelativeLayout type_l;
	private RelativeLayout no_l;
	private RelativeLayout name_l;
	private TextView no;
	private TextView name;
	private Button btn;
	
	/**
	 * Supply types from initMain's request; null until that request succeeds, so rows drawn
	 * earlier show an empty type name.
	 */
	private List<dataList> dataLists;
	
	private MyPopu myPopu;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_bangong_yongpin;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	// 点击搜索按钮
	@Override
	protected void searchItemClick() {
		View v = (View) findViewById(R.id.layout_seach);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	// 点击添加按钮
	@Override
	protected void addItemClick() {
		startActivityRight(AddBGYongPinActivity.class);
	}

	@Override
	protected void initMain() {
		type_l = (RelativeLayout) findViewById(R.id.bg_type_l);
		type = (TextView) findViewById(R.id.bg_type);
		type_l.setOnClickListener(this);
		no_l = (RelativeLayout) findViewById(R.id.bg_NO_l);
		no = (TextView) findViewById(R.id.bg_NO);
		no_l.setOnClickListener(this);
		name_l = (RelativeLayout) findViewById(R.id.bg_name_l);
		name = (TextView) findViewById(R.id.bg_name);
		name_l.setOnClickListener(this);
		btn = (Button) findViewById(R.id.bg_yes_btn);
		btn.setOnClickListener(this);
		
		showProgessDialog("页面加载中...");
		// This request runs alongside the first list load started below; on success the dialog is
		// dismissed and the types are kept.
		Api.getAllOfficeSupplyType(getUser_2().chrIsPermiss, getUser_2().intCompanyID, getUser_2().varPerCode, new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					dismissDialog();
					dataLists = result.dataList;
				}else {
					showWrongMsg(result);
				}
			}
		});
		
		
		getSystemInfo();
		getData();

	}

	/**
	 * disWidth and mDensity set the footer width that getView measures for each row.
	 */
	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	// item弹出动画控件
	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * The listeners are set before loadData(0), so pull-to-refresh and load-more route to
	 * onRefresh and onLoad.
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

	public void loadData(final int what) {
		
		// A fresh load (what 0) reads the filters; its later pages keep them. The type filter is
		// the id of the type name that the panel's type field shows, else "" (dataLists is still
		// null at the first load, when the field is empty). The stored "intOSTID" is shared with
		// the add and modify forms, so it is not read here.
		if (what == 0) {
			searchTypeId = type.getText().length() == 0 ? "" : getTypeId(type.getText().toString());
			searchNo = no.getText().toString();
			searchName = name.getText().toString();
		}
		String intOSTID = searchTypeId;
		
		// The page number goes out as text, e.g. "2" for the second page.
		Api.getOfficeSupplyList(getUser_2().chrIsPermiss, getUser_2().intCompanyID,
				intOSTID,
				searchNo,
				searchName, pagerSize, ""+currentIndex,
				getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							// mList is changed only in handleMessage, on the thread that created
							// the handler, not inside this callback.
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.pageDataList;
							handler.sendMessage(msg); // 通过hanler发送消息
						} else {
							// On failure the list is told that zero rows came back and is redrawn
							// with the rows it already has.
							showWrongMsg(result);
							mListView.setResultSize(0);
							mAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	// 通过handler处理消息: 0 刷新, 1 加载更多
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The switch uses the what that the request was made with, so a load-more reply
			// appends even if a refresh happened in between.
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
			default:
				break;
			}
			// This is the size of this page, not of mList; e.g. a 4-row load-more page reports 4
			// while mList grows from 10 to 14.
			mListView.setResultSize(result.size());

			mAdapter.notifyDataSetChanged();
		};
	};

	/**
	 * Caches a row's five TextViews on the recycled view through setTag, so findViewById runs only
	 * when a row is first inflated.
	 */
	public class ViewHolder {
		public TextView genus;
		public TextView NO;
		public TextView Office_Supplies_name;
		public TextView Stock;
		public TextView num;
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
			}

			final ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.bangong_yongpin_lingyong_item, null);
				holder = new ViewHolder();
				holder.genus = (TextView) convertView.findViewById(R.id.genus);
				holder.NO = (TextView) convertView.findViewById(R.id.NO);
				holder.Office_Supplies_name = (TextView) convertView
						.findViewById(R.id.Office_Supplies_name);
				holder.Stock = (TextView) convertView.findViewById(R.id.Stock);
				holder.num = (TextView) convertView.findViewById(R.id.number);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The view named NO shows the supply name, and Office_Supplies_name shows the type
			// name looked up from the row's type id.
			holder.genus.setText("");
			holder.NO.setText(mList.get(position).getVarOSName());
			holder.Office_Supplies_name.setText(setTypeName(mList.get(position).getIntOSTID()));
			holder.Stock.setText(mList.get(position).getIntCount());
			holder.num.setText(mList.get(position).getVarUnit());
			
			LinearLayout btnModify = (LinearLayout) convertView
					.findViewById(R.id.pwd_item_btnModify);
			// The listener is set again on every bind so that a recycled row opens the item now at
			// its position, with that item's fields in the bundle.
			btnModify.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("strID", mList.get(position).getIntOSDID());
					bundle.putString("strType", mList.get(position).getIntOSTID());
					bundle.putString("strName", mList.get(position).getVarOSName());
					bundle.putString("strFormat", mList.get(position).getVarFormat());
					bundle.putString("strUnit", mList.get(position).getVarUnit());
					bundle.putString("strPrice", mList.get(position).getMnyPrice());
					bundle.putString("strCompnay", mList.get(position).getVarOSCompany());
					
					startActivityRight(ModifyBGYongPinActivity.class, bundle);

				}
			});

			final LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);
			// The width is the screen width minus 10 dp, exact; e.g. 1080 px at density 3 gives
			// 1050 px, and a height spec of 0 means unspecified.
			int w = View.MeasureSpec
					.makeMeasureSpec(
							(int) (disWidth - 10 * mDensity),
							View.MeasureSpec.EXACTLY);
			int h = 0;
			footer.measure(w, h);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
					.getLayoutParams();
			// The footer starts collapsed: its bottom margin is minus its measured height and it
			// is gone, reset on every bind so a recycled row does not keep an opened footer.
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			return convertView;
		}
	}

	@Override
	public void onLoad() {
		// The counter advances before the request, e.g. from 1 to 2, and loadData sends it as it
		// then stands.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// A refresh starts again from the first page, and the handler then replaces mList.
		currentIndex = 1;
		loadData(0);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bg_type_l:
			// The popup is given the type TextView and the loaded types; it is built fresh on each
			// tap.
			myPopu = new MyPopu(BGYongPinGuanLiActivity.this, type,
					dataLists, 1);
			myPopu.show();
			
			break;
		case R.id.bg_NO_l:
			showInputDialog("请输入", no);
			break;
		case R.id.bg_name_l:
			showInputDialog("请输入", name);
			
			break;
		case R.id.bg_yes_btn:

			// loadData reads the filter texts when it is called, so this
			// request still uses the current filters. They are cleared only afterwards.
			currentIndex = 1;
			loadData(0);
			
			type.setText("");
			SharedPreferencesUtil.remove(BGYongPinGuanLiActivity.this, "intOSTID");
			no.setText("");
			name.setText("");
			
			
			break;
		default:
			break;
		}

	}
	
	/**
	 * Maps a type id to its name by scanning dataLists for the first match; it returns "" if the
	 * list is not loaded yet or no id matches.
	 */
	private String setTypeName(String key) {
		String name = "";
		if (dataLists == null) {
			return name;
		}
		for (dataList dataList2 : dataLists) {
			if (dataList2.getIntOSTID().equals(key)) {
				name = dataList2.getVarOSTName();
				break;
			}
		}
		return name;
	}
	
	/**
	 * The reverse of setTypeName: it maps a type name to the id of the first type with that name,
	 * or "" if none matches; loadData calls it only when the type field has text.
	 */
	private String getTypeId(String key) {
		String id = "";
		for (dataList dataList2 : dataLists) {
			if (dataList2.getVarOSTName().equals(key)) {
				id = dataList2.getIntOSTID();
				break;
			}
		}
		return id;
	}

}
