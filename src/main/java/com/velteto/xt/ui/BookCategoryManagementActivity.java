/*
 * Lists book categories in pages filtered by a name and a description, and adds a category typed
 * into an input dialog. initMain binds the two filter fields and the search button, reads the
 * display metrics, then getData wires the AutoListView and requests page 1. loadData's callback
 * posts each page to handler, which replaces mList on what 0 or appends on what 1 on the main
 * thread. Rows are bound from DtBookBorrowPageSearch fields, with the status mapped through the
 * "AssetsStatus" dictionary. currentIndex is the shared page counter: refresh, search and a
 * successful add reset it to 1, while onLoad increments it.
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

import com.jalnerix.app.MyApp;
import com.velteto.entity.DtBookBorrowPageSearch;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.InputCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;
import com.velteto.xt.view.CustomInPutDialog;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryManagementActivity extends com.velteto.xt.activity.BaseActivity implements  AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	
	private AutoListView mListView;
	/**
	 * The adapter's backing list; only handleMessage changes it.
	 */
	private List<DtBookBorrowPageSearch> mList = new ArrayList<>();
	private CustomAdapter mAdapter;
	
	/**
	 * These are set by getSystemInfo and used in getView to size each row's footer.
	 */
	private  int disWidth = 0;
	private  int disHeight = 0;
	private  float mDensity = 0.0f;
	
	private RelativeLayout name_l;
	private TextView name;
	private RelativeLayout description_l;
	private TextView description;
	private Button search;
	private int starttime;
	private int endtime;
	/**
	 * These are read from the panel on each fresh load (what 0) and reused for the later pages of
	 * that load.
	 */
	private String searchName = "";
	private String searchDescription = "";


	private void getSystemInfo(){
		 DisplayMetrics dm = getResources().getDisplayMetrics();
		 disWidth = dm.widthPixels;
		 mDensity = dm.density;
		 disHeight = dm.heightPixels;
	}
	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}
	/**
	 * This must run after name and description are bound, since loadData(0) reads them straight
	 * away.
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnLoadListener(this);
		mListView.setOnRefreshListener(this);
		
		loadData(0);
		
	}
	
	/**
	 * Rows per page, sent as a string along with the one-based currentIndex.
	 */
	private final String pagerSize = "10";  
	
	//请求数据
	public void loadData(final int what) {
		// A fresh load (what 0) reads the filters; its later pages keep them.
		if (what == 0) {
			searchName = name.getText().toString().trim();
			searchDescription = description.getText().toString().trim();
		}
		// The request carries the stored filters rather than the panel's current text, so onLoad
		// pages keep the filters of the last fresh load.
		Api.getListBookTypePage(getUser_2().chrIsPermiss,
				getUser_2().intCompanyID,
				searchName,
				searchDescription, 
				pagerSize,
				currentIndex+"",
				getUser_2().varPerCode,
				new CallBack() {
					
					@Override
					public void taskFinish(Task task, Result result) {
						if(result.bSuccess){
							Message msg = new Message();
							msg.what = what;
							msg.obj = result.DtBookBorrowPageSearch;
							handler.sendMessage(msg);
						}else{
							// obj is null here, so handleMessage reports size 0 and keeps mList as
							// it is.
							handler.sendEmptyMessage(what);
							showWrongMsg(result);
						}
						
					}
				}
				);
	}
	
	/**
	 * One-based page number, shared by loadData, onLoad, onRefresh, search and the add callback.
	 */
	private int currentIndex=1;
	
	// 在ui线程中工作
		private Handler handler = new Handler() {
			// The Handler is bound to the main thread, where the activity is constructed, so list
			// changes and adapter notifications happen there.
			public void handleMessage(Message msg) {
				// 处理handler加入消息队列里的消息体
				if (msg.obj != null) {
					List<DtBookBorrowPageSearch> result = (List<DtBookBorrowPageSearch>) msg.obj;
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

					// This is this page's row count only; for example a 10-row page and then a
					// 4-row page report 10 and then 4.
					mListView.setResultSize(result.size());

					mAdapter.notifyDataSetChanged();
				} else {

					mListView.setResultSize(0);
					mAdapter.notifyDataSetChanged();
				}
			}
		};

	/**
	 * Reads mList from the activity, so its count tracks each notifyDataSetChanged.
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
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			if (getCount() != 0) {
				ViewHolder holder = null;
				// The holder is created once per inflated row and kept in its tag for reuse.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.book_borrow_search_list_item, null);
					holder = new ViewHolder();
					holder.book_NO = (TextView)convertView.findViewById(R.id.book_borrow_NO);
					holder.book_name = (TextView)convertView.findViewById(R.id.book_borrow_name);
					holder.state = (TextView)convertView.findViewById(R.id.book_borrow_state);
					holder.borrower = (TextView)convertView.findViewById(R.id.book_borrow_borrower);
					holder.borrow_department = (TextView)convertView.findViewById(R.id.book_borrower_department);
					holder.borrow_duration = (TextView)convertView.findViewById(R.id.book_borrow_duration);
					holder.start_time = (TextView)convertView.findViewById(R.id.book_borrow_start_time);
					holder.end_time = (TextView)convertView.findViewById(R.id.book_borrow_end_time);
					holder.opman = (TextView)convertView.findViewById(R.id.book_borrow_opman);
					holder.optime = (TextView)convertView.findViewById(R.id.book_borrow_optime);
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				holder.book_NO.setText(mList.get(position).varBookNo);
				holder.book_name.setText(mList.get(position).varBookName);
				// The status code is shown as its name from the "AssetsStatus" dictionary.
				holder.state.setText(MyApp.getDicNameByValue("AssetsStatus", mList.get(position).chrStatus));
				
				holder.borrower.setText(mList.get(position).varRealName);
				holder.borrow_department.setText(mList.get(position).varDepart);
				holder.borrow_duration.setText(mList.get(position).intBorrowTime);
				holder.start_time.setText(mList.get(position).dtmStart);
				holder.end_time.setText(mList.get(position).dtmEnd);
				holder.opman.setText(mList.get(position).varOperateMan);
				holder.optime.setText(mList.get(position).dtmOperateTime);
				
				//箭头item
				LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
				// Screen width less 10 dp in pixels, for example 720 − 20 = 700 at density 2; the
				// height spec of 0 leaves the height unbounded.
				int width_spec = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
				footer.measure(width_spec, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
				// A negative margin of the measured height, plus GONE, collapses the footer on
				// every bind.
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				
			} else {
				return null;
			}

			return convertView;

		}
		
	}
	
	public class ViewHolder{
		public TextView book_NO;
		public TextView book_name;
		public TextView state;
		public TextView borrower;
		public TextView borrow_department;
		public TextView borrow_duration;
		public TextView start_time;
		public TextView end_time;
		public TextView opman;
		public TextView optime;
		
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_book_category_management;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		setAnim(findViewById(R.id.layout_search));
	}
	
	@Override
	protected void addItemClick() {
		// The entered name is sent with an empty second field, and on success the list is rebuilt
		// from page 1 with the panel's current filters.
		super.addItemClick();
		CustomInPutDialog dialog = new CustomInPutDialog(this, new InputCallback() {
			@Override
			public void inPutFinish(String name) {
				Api.addBookType(name, "", getUser_2().varUserName, getUser_2().varPerCode, new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							currentIndex = 1;
							loadData(0);
						} else {
							showWrongMsg(result);
						}
					}
				});
			}
		});
		dialog.setTitle("名称");
		dialog.showDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item_yes:
			//搜索
			currentIndex = 1;
			// loadData(0) copies the filters before the fields are cleared below, so the search
			// uses the typed values.
			loadData(0);
			name.setText("");
			description.setText("");
			break;
		case R.id.search_item_name_l:
			// The typed text goes into name, which the next fresh load reads.
			showInputDialog("名称", name);
			break;
		case R.id.search_item_description_l:
			showInputDialog("描述", description);
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void initMain() {
		// The filter fields are bound before getData, whose first loadData(0) reads them.
		name_l = (RelativeLayout) findViewById(R.id.search_item_name_l);
		name = (TextView) findViewById(R.id.search_item_name);
		name_l.setOnClickListener(this);

		description_l = (RelativeLayout) findViewById(R.id.search_item_description_l);
		description = (TextView) findViewById(R.id.search_item_description);
		description_l.setOnClickListener(this);

		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		getSystemInfo();
		getData();
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	public void onLoad() {
		// Advance the page first; for example after page 1 this requests page 2 with what 1, so
		// the rows are appended.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 and rereads the filter fields, replacing mList when the page arrives.
		currentIndex = 1;
		loadData(0);
	}
}
