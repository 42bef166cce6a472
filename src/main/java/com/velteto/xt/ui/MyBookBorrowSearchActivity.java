/*
 * Lists borrow records in pages of ten, filtered by the borrower name, date range and status
 * chosen on a search panel. initMain binds the filter views and then calls getData, which installs
 * the adapter, registers this activity as the list's refresh and load listener, and requests the
 * first page. loadData sends the request with the current filters and currentIndex as the page
 * number. Its callback hands the page to handler, which replaces or appends to mList, the list the
 * adapter reads. A refresh or a search resets currentIndex to 1, and a load-more raises it by one.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.DtBookBorrowPageSearch;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the signed-in user's book borrow records (or, with a name typed, that borrower's),
 * filtered by start and end date, and status. Rows
 * arrive in pages of ten. A refresh or a new search replaces the list, and scrolling to the end
 * appends the next page.
 */
public class MyBookBorrowSearchActivity extends com.velteto.xt.activity.BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	/**
	 * Rows on screen. The adapter reads this list directly, and only handler and the search button
	 * change it.
	 */
	private List<DtBookBorrowPageSearch> mList = new ArrayList<DtBookBorrowPageSearch>();

	private AutoListView mListView;
	Spinner state;
	private CustomAdapter mAdapter;

	private RelativeLayout start_l, end_l, search_item_name_l;
	private TextView start, end, name;
	private Button search;
	private int starttime, endtime;

	/**
	 * Screen metrics filled by getSystemInfo; getView uses disWidth and mDensity to measure each
	 * row's footer.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;

	/**
	 * Page size, sent as a string with each request.
	 */
	private final String pagerSize = "10";

	/**
	 * initMain calls this before getData, so the metrics are set before any row can be built.
	 */
	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		this.disWidth = dm.widthPixels;
		this.mDensity = dm.density;
		this.disHeight = dm.heightPixels;
	}

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * The first request uses what 0, so its page replaces the empty list.
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(this.getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	/**
	 * One-based page number sent with each request; onLoad raises it before asking, and refresh
	 * and search set it back to 1.
	 */
	private int currentIndex = 1;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so page
	 * results reach mList and the adapter on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				List<DtBookBorrowPageSearch> result = (List<DtBookBorrowPageSearch>) msg.obj;
				// 0: refresh (replace the list), 1: load more (append)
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
				// Tells the list view how many rows this reply held, for example 4 on a final
				// short page.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				// Reached on the failure path, whose empty message carries no page: the list keeps
				// its rows and the count passed is 0.
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
			// Runs after every message, so an empty result or a failed first load both show the
			// no-data toast.
			if (mList.size() == 0) {
				CommonUtil.showShortToast(MyBookBorrowSearchActivity.this,
						"暂无数据");
			}
		};
	};

	/**
	 * what selects how the handler applies the page: 0 replaces the list, 1 appends to it. Filters
	 * are read from the text views and the spinner at call time, so a search uses whatever they
	 * show then; an empty name asks for the signed-in user's own borrowings.
	 */
	public void loadData(final int what) {
		// Trimmed, so a name of only spaces counts as empty.
		String borrower = name.getText().toString().trim();
		// Every field of the signed-in user is read again on each call. The page number is sent as
		// text, so page 3 goes as "3".
		Api.searchBookBorrow(getUser_2().chrIsPermiss,
				getUser_2().intCompanyID, getDicSpinnerValue(state),
				borrower.isEmpty() ? getUser_2().varRealName : borrower, start.getText()
						.toString().trim(), end.getText().toString().trim(),
				pagerSize, currentIndex + "", getUser_2().varPerCode,
				new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						// Both branches post a message with the same what, so the handler runs
						// even when the request fails.
						if (result.bSuccess) {
							Message msg = new Message();
							msg.what = what;
							msg.obj = result.DtBookBorrowPageSearch;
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
		return R.layout.activity_mybookborrow_search;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void searchItemClick() {
		// Plays the expand animation on the search panel when the menu's search item is pressed.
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

		// Clearing and notifying first removes the old rows at once, before the new first page
		// arrives; the panel is then animated again.
		case R.id.search_item_yes:
			this.mList.clear();
			mAdapter.notifyDataSetChanged();
			currentIndex = 1;
			loadData(0);
			View layout = findViewById(R.id.layout_search);

			layout.startAnimation(new ViewExpandAnimation(layout));
			break;
		case R.id.search_item_name_l:
			// Whatever is typed into the name field becomes the borrower filter for the next
			// loadData.
			showInputDialog("请输入姓名", name);
			break;
		default:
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
		search_item_name_l = (RelativeLayout) findViewById(R.id.search_item_name_l);
		name = (TextView) findViewById(R.id.search_item_name);
		search_item_name_l.setOnClickListener(this);
		state = (Spinner) findViewById(R.id.search_item_state);
		// Fills the status spinner from the bookBorrowStatus dictionary plus the given extra
		// label; getDicSpinnerValue(state) reads the chosen value in loadData.
		loadDicSpinner(state, MyApp.getDicNameByKey("bookBorrowStatus"), "全部");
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
		// Raised before the request, so after page 1 the next request asks for page 2.
		this.currentIndex++;
		loadData(1);

	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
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

		public View getView(int position, View convertView, ViewGroup parent) {
			// An empty list yields no row view.
			if (getCount() == 0)
				return null;

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.my_bookborrow_search_item, null);
				holder = new ViewHolder();
				holder.book_NO = (TextView) convertView
						.findViewById(R.id.book_borrow_NO);
				holder.book_name = (TextView) convertView
						.findViewById(R.id.book_borrow_name);
				holder.state = (TextView) convertView
						.findViewById(R.id.book_borrow_state);
				holder.borrow_duration = (TextView) convertView
						.findViewById(R.id.book_borrow_duration);
				holder.start_time = (TextView) convertView
						.findViewById(R.id.book_borrow_start_time);
				holder.end_time = (TextView) convertView
						.findViewById(R.id.book_borrow_end_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.book_NO.setText(mList.get(position).varBookNo);
			holder.book_name.setText(mList.get(position).varBookName);
			// Turns the stored status code into its dictionary name.
			holder.state.setText(MyApp.getDicNameByValue(
					"bookBorrowStatus",
					mList.get(position).chrStatus));
			holder.borrow_duration.setText(mList.get(position).intBorrowTime);
			holder.start_time.setText(mList.get(position).dtmStart);
			holder.end_time.setText(mList.get(position).dtmEnd);

			// collapse the footer: hidden, with a negative bottom margin of its measured height
			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);
			// Content width in pixels: the screen width less 10 dp. At 1080 px and density 3 that
			// is 1080 - 30 = 1050.
			int width = (int) (disWidth - 10 * mDensity);
			footer.measure(View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
					.getLayoutParams();
			// A footer that measures 120 px gets a bottom margin of -120. It is set on every bind,
			// so recycled rows also start collapsed.
			params.bottomMargin = -(footer.getMeasuredHeight());
			footer.setVisibility(View.GONE);

			return convertView;
		}
	}

	/**
	 * Built once per inflated row and kept as its tag, so reused rows skip the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		public TextView book_NO;
		public TextView book_name;
		public TextView state;
		public TextView borrow_duration;
		public TextView start_time;
		public TextView end_time;
	}
}
