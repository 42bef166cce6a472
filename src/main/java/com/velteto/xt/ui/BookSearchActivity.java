/*
 * Shows a paged list of books from Api.getBookList, ten per page, in an AutoListView with
 * pull-to-refresh and load-more. Each request callback posts its page to the handler. The handler
 * replaces or extends mList and notifies CustomAdapter, which draws each row. A separate type
 * request fills dataLists so rows can show a type name in place of a type id. The search button
 * resets paging to page 1 and reloads. The search panel is expanded with ViewExpandAnimation when
 * the search menu item is used.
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

import com.velteto.entity.DtBookPageSearch;
import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class BookSearchActivity extends com.velteto.xt.activity.BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private TextView start;
	private RelativeLayout start_l;
	private TextView end;
	private RelativeLayout end_l;
	private TextView No;
	private RelativeLayout No_l;
	private Button search;
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	/**
	 * Backs the adapter; the handler replaces its contents on refresh and appends to it on
	 * load-more, and it is only changed on the handler's thread.
	 */
	private List<DtBookPageSearch> mList = new ArrayList<>();
	/**
	 * Screen width and density are filled by getSystemInfo and used to measure each row's footer.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	private List<dataList> dataLists;
	
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_bg_store_in_record;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}
	/**
	 * 获取系统屏幕的尺寸
	 * */
	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	/**
	 * 搜索
	 * */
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
		case R.id.search_item_yes:
			// Page 1 with what 0 makes the handler replace the list instead of appending to it.
			currentIndex = 1;
			loadData(0);
			// the number field is not bound in this layout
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

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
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
		
		// Must run before getData so disWidth and mDensity are set before any row is measured.
		getSystemInfo();
		// Runs alongside the book request; rows drawn before dataLists arrives show a blank type
		// until the list is redrawn, because success here does not notify the adapter.
		initData();
		getData();
	}
	
	/**
	 * Maps a type id to its name, or "" when none matches. dataLists is only set once initData's
	 * request succeeds; until then every id maps to "".
	 */
	public String setBookTypeName(String intBTID ){
		if (dataLists == null) {
			return "";
		}
		for (dataList data : dataLists) {
			if (data.getIntBTID().equals(intBTID)) {
				return data.getVarBTName();
			}
		}
		return "";
		
	}
	/**
	 * Reverse of setBookTypeName: takes the first type whose name matches, otherwise returns "".
	 */
	public String getBookTypeId(String varBTName){
		for (dataList data : dataLists) {
			if (data.getVarBTName().equals(varBTName)) {
				return data.getIntBTID();
			}
		}
		return "";
		
	}
private void initData() {
	showProgessDialog("初始化数据中...");
	Api.getAllListBookTypePage(getUser_2().chrIsPermiss, 
			getUser_2().intCompanyID,getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						dataLists = result.dataList;
						dismissDialog();
					}else {
						showWrongMsg(result);
					}
					
				}
			});
	}
	public class ViewHolder {
		public TextView book_NO;
		public TextView book_type;
		public TextView book_name;
		public TextView book_factory;
		public TextView book_tottle_num;
		public TextView book_can_borrow_num;
	}

	/**
	 * Created on the main thread, so list updates run there. what 0 (refresh) replaces mList and
	 * what 1 (load) appends. For example, a refresh giving 10 books followed by a load giving 10
	 * more leaves 20.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null obj comes from a failed request; then only the result size is set to 0, and
			// neither onRefreshComplete nor onLoadComplete is called.
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<DtBookPageSearch> result = (List<DtBookPageSearch>) msg.obj;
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
				// Receives the size of this page only, not the total; a load that returns 4 books
				// passes 4 even when mList holds 14.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};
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
		public Object getItem(int index) {
			return mList.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (getCount() != 0) {
				ViewHolder holder;
				// Inflates and stores the holder only for a new row; a recycled row reuses the
				// holder from its tag.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.book_search_list_item, null);
					holder = new ViewHolder();
					// UI
					holder.book_NO = (TextView) convertView.findViewById(R.id.book_NO);
					holder.book_type = (TextView) convertView.findViewById(R.id.book_type);
					holder.book_name = (TextView) convertView.findViewById(R.id.book_name);
					holder.book_factory = (TextView) convertView.findViewById(R.id.book_factory);
					holder.book_tottle_num = (TextView) convertView.findViewById(R.id.book_tottle_num);
					holder.book_can_borrow_num = (TextView) convertView.findViewById(R.id.book_can_borrow_num);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.book_NO.setText(mList.get(position).varBookNo);
				// Shows a type name looked up in dataLists, not the raw id.
				holder.book_type.setText(setBookTypeName(mList.get(position).intBTID));
				holder.book_name.setText(mList.get(position).varBookName);
				holder.book_factory.setText(mList.get(position).varPublic);
				holder.book_tottle_num.setText(mList.get(position).intCount);
				holder.book_can_borrow_num.setText(mList.get(position).intBorrowCount);
				LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
				// The footer is measured at the screen width minus 10 dp, e.g. 1080 px at density
				// 3.0 gives 1050 px. Height spec 0 is UNSPECIFIED, so it takes its natural height.
				int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
				footer.measure(widthSpec, 0);
				LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) footer.getLayoutParams();
				// A negative bottom margin equal to the footer's own height, together with GONE,
				// leaves the footer collapsed with no space taken whenever a row is bound.
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				return convertView;
			}
			return null;
		}
	}

	/**
	 * Sent as text, as are all the request parameters.
	 */
	private final String pagerSize = "10";
	/**
	 * 1-based page number: reset to 1 by refresh and search, and advanced by load-more.
	 */
	private int currentIndex = 1;

	/**
	 * 获取数据
	 * */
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
	 * 封装数据加载
	 * */
	public void loadData(final int what) {
		
		Api.getBookList(       getUser_2().chrIsPermiss,getUser_2().intCompanyID,
				  "",
				  "",
				  "",
				  "",
				  pagerSize,
				  currentIndex + "", 
				  getUser_2().varPerCode, 
        new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							// Both outcomes post the same what: success carries the page list,
							// failure sends an empty message (null obj) and shows the error.
							Message msg = new Message();
							msg.what = what;
							msg.obj = result.DtBookPageSearch;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(what);
							showWrongMsg(result);
						}
					}
				});
		
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLoad() {
			// The counter advances before the request, so it stays advanced even if that page
			// fails to load.
			currentIndex++;
			loadData(1);
	}

}
