/*
 * Shows a paged list of book-borrow records filtered by a start and end date, with per-row buttons
 * that borrow, return or extend a loan. initMain binds the date fields and search button, reads
 * the display metrics, then getData wires the AutoListView and requests page 1. List requests go
 * through loadData, whose callback only posts a Message to handler; handleMessage runs on the main
 * thread and replaces mList on what 0 or appends to it on what 1, then notifies the adapter.
 * currentIndex is the shared page counter: refresh, search and a successful return or extension
 * reset it to 1, while onLoad increments it before requesting.
 */
package com.velteto.xt.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.DtBookBorrowPageSearch;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * AutoListView calls onRefresh on a pull-down and onLoad when more rows are wanted, through the
 * two listener interfaces.
 */
public class BookBorrowSearchActivity extends com.velteto.xt.activity.BaseActivity implements  AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	
	private AutoListView mListView;
	/**
	 * The adapter's backing list; it is changed only in handleMessage, so it is always read and
	 * written on the main thread.
	 */
	private List<DtBookBorrowPageSearch> mList = new ArrayList<>();
	private CustomAdapter mAdapter;
	
	/**
	 * These are filled by getSystemInfo and used in getView to measure each row's footer, so they
	 * must be set before the first row binds.
	 */
	private  int disWidth = 0;
	private  int disHeight = 0;
	private  float mDensity = 0.0f;
	
	private RelativeLayout No_l;
	private TextView No;
	private RelativeLayout start_l;
	private TextView start;
	private RelativeLayout end_l;
	private TextView end;
	private Button search;
	private int starttime;
	private int endtime;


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
	 * This must run after start and end are bound, because loadData(0) reads their text at once.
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
	 * Rows per page, sent as a string with currentIndex as the one-based page number.
	 */
	private final String pagerSize = "10";  

	/** Date filters read at the last fresh load (what 0), kept for its later pages. */
	private String searchStart = "";
	private String searchEnd = "";
	
	//请求数据
	public void loadData(final int what) {
		
		// what is also sent on as msg.what, so handleMessage replaces the list (0) or appends to
		// it (1); for example onLoad after page 1 requests page 2 with what 1 and the stored
		// dates.
		if (what == 0) {
			searchStart = start.getText().toString().trim();
			searchEnd = end.getText().toString().trim();
		}
		// The empty strings are the status and name filters; begin and end are the panel's dates
		// read at the last fresh load. The callback does not change mList itself; it forwards the page to handler,
		// so list changes happen in handleMessage.
		Api.searchBookBorrow(getUser_2().chrIsPermiss,getUser_2().intCompanyID,
				"",
				"",
				searchStart,
				searchEnd,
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
							// The empty message has a null obj, so handleMessage reports a result
							// size of 0 and leaves mList as it was.
							handler.sendEmptyMessage(what);
							showWrongMsg(result);
						}
						
					}
				}
				);
	}
	
	/** After 归还 or 续借: the list reloads from page 1, or the failure is shown. */
	private final CallBack reloadFromFirstPage = new CallBack() {

		@Override
		public void taskFinish(Task task, Result result) {
			// loadData(0) reads the date fields again, so after a search, which clears them, the
			// reload runs with empty dates.
			if (result.bSuccess) {
				currentIndex = 1;
				loadData(0);
			} else {
				showWrongMsg(result);
			}
		}
	};

	/**
	 * One-based page number; onRefresh, search and reloadFromFirstPage set it to 1, and onLoad
	 * increments it.
	 */
	private int currentIndex=1;
	
	// 在ui线程中工作
		private Handler handler = new Handler() {
			// The Handler is created while the activity is constructed on the main thread, so
			// these list and adapter updates run there and not on the callback's thread.
			public void handleMessage(Message msg) {
				// 处理handler加入消息队列里的消息体
				if (msg.obj != null) {
					// The cast is unchecked; every sender puts result.DtBookBorrowPageSearch in
					// obj.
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

					// This reports the size of this page only, not of mList; for example a 10-row
					// page followed by a 3-row page reports 10 and then 3.
					mListView.setResultSize(result.size());

					mAdapter.notifyDataSetChanged();
				} else {

					mListView.setResultSize(0);
					mAdapter.notifyDataSetChanged();
				}
			}
		};

	/**
	 * Reads the activity's mList directly, so its count follows each notifyDataSetChanged.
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
				// The holder is built once per inflated row and kept in the view's tag, so
				// recycled rows skip the findViewById calls.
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
				// The status code is shown as its name from the "bookBorrowStatus" dictionary.
				holder.state.setText(MyApp.getDicNameByValue("bookBorrowStatus", mList.get(position).chrStatus));
				
				holder.borrower.setText(mList.get(position).varRealName);
				holder.borrow_department.setText(mList.get(position).varDepart);
				holder.borrow_duration.setText(mList.get(position).intBorrowTime);
				holder.start_time.setText(mList.get(position).dtmStart);
				holder.end_time.setText(mList.get(position).dtmEnd);
				holder.opman.setText(mList.get(position).varOperateMan);
				holder.optime.setText(mList.get(position).dtmOperateTime);
				
				// The buttons are looked up and given new listeners on every bind, so a recycled
				// row's listeners capture its current position.
				Button borrow = (Button)convertView.findViewById(R.id.book_borrow_btn);
				borrow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Its callback posts the result as what 0, so the returned page replaces
						// mList while currentIndex is left unchanged.
						Api.BookBorrow(getUser_2().varPerCode, 
								mList.get(position).dtmStart,
								mList.get(position).dtmEnd,
								mList.get(position).varBookNo,
								mList.get(position).varOperateMan,
								getUser_2().varPerCode,
								new CallBack() {
									
									@Override
									public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException,
											BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
										if (result.bSuccess) {
											Message msg = new Message();
											msg.what = 0;
											msg.obj = result.DtBookBorrowPageSearch;
											handler.sendMessage(msg);
										} else {
											handler.sendEmptyMessage(0);
											showWrongMsg(result);
										}
									}
								});
						}
				});
				
				
				// On success reloadFromFirstPage rebuilds the list from page 1; on failure it only
				// shows the error.
				Button revert = (Button)convertView.findViewById(R.id.book_borrow_return);
				revert.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//归还
						Api.BookBorrowBack(mList.get(position).intID, getUser_2().varPerCode, reloadFromFirstPage);
					}
				});
				Button delay = (Button)convertView.findViewById(R.id.book_borrow_delay);
				delay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//续借: the new end date is picked as the search panel picks its dates
						Calendar calendar = Calendar.getInstance();
						// The dialog opens on today's date; the picked year, zero-based month and
						// day go to formatDateText, and the request uses that text as the new end
						// date.
						new DatePickerDialog(BookBorrowSearchActivity.this, new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								Api.BookBorrowDelay(mList.get(position).intID, formatDateText(year, monthOfYear, dayOfMonth),
										getUser_2().varUserName, getUser_2().varPerCode, reloadFromFirstPage);
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
					}
				});
				
				//箭头item
				LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
				// The width is the screen width less 10 dp in pixels; for example 1080 px at
				// density 3 gives 1080 − 30 = 1050. A height spec of 0 measures the footer
				// unbounded.
				int width_spec = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
				footer.measure(width_spec, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
				// A negative bottom margin equal to the footer's height, together with GONE,
				// collapses the footer on every bind, recycled rows included.
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				
			} else {
				return null;
			}

			return convertView;

		}
		
	}
	
	/**
	 * Caches one row's text views so that getView can refill them without looking them up again.
	 */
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
		return R.layout.activity_bg_store_in_record;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();

		// After the base class handles the menu item, the search panel runs ViewExpandAnimation.
		setAnim(findViewById(R.id.layout_search));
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
			// 搜索
			currentIndex = 1;
			// loadData(0) copies the dates before the lines below clear them, so the search uses
			// the entered dates while the panel resets.
			loadData(0);
			// No is never bound in initMain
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
		// The date fields are bound before getData runs, because its first loadData(0) reads them.
		start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
		start = (TextView) findViewById(R.id.search_item_start);
		start_l.setOnClickListener(this);

		end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
		end = (TextView) findViewById(R.id.search_item_end);
		end_l.setOnClickListener(this);

		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		// getSystemInfo must come before getData so that disWidth and mDensity are set when rows
		// first bind.
		getSystemInfo();
		getData();
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	public void onLoad() {
		// Increment before requesting; after pages 1 and 2 this asks for page 3 with what 1, using
		// the dates stored at the last fresh load.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 and rereads the date fields, so the refresh uses whatever the panel now
		// holds.
		currentIndex = 1;
		loadData(0);
	}
}
