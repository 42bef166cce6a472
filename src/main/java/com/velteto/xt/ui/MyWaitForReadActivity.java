/*
 * Shows a searchable, paged list of the user's read records, filtered by application name, record
 * status and a start and end date. loadData sends the filters and the current page number to the
 * server. Its callback posts the rows to the handler, which either replaces the list (refresh) or
 * appends to it (load more) and then redraws the adapter. currentIndex is the shared page cursor:
 * search and pull-to-refresh reset it to 1, and load-more increments it before requesting. A
 * refresh also saves the server's total record count under "newLength" in shared preferences.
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
import com.velteto.entity.Dic;
import com.velteto.entity.Result;
import com.velteto.entity.ToDealRecord;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MyWaitForReadActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private TextView apply_name;
	private RelativeLayout apply_name_l;

	private TextView start;
	private RelativeLayout start_l;

	private TextView end;
	private RelativeLayout end_l;

	private Spinner search_stute_name;
	private RelativeLayout search_stute_name_I;

	private Button search;

	private List<ToDealRecord> mList = new ArrayList<ToDealRecord>();
	private CustomAdapter mAdapter;
	/**
	 * Screen width in pixels and display density, filled by getSystemInfo. The adapter uses them
	 * to measure each row's footer at the screen width less 10 dp, for example 1080 − 10 × 3 =
	 * 1050 px on a 3.0-density screen.
	 */
	private int disWidth = 0;
	private float mDensity = 0.0f;

	private int oldLength = 0;

	private AutoListView mListView;

	private int oldPosition = -1;
	private View oldView;

	private boolean DISMISSVIEW = false;

	/**
	 * Page size sent to the server as text; each request asks for 10 rows.
	 */
	private final String pagerSize = "10";

	/**
	 * 1-based page number sent with every request.
	 */
	private int currentIndex = 1;
	// what: 0 = refresh, 1 = load more
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// A null obj means the request failed. The list is left unchanged, but the adapter is
			// still notified and the result size is set to 0.
			if (msg.obj != null) {
				List<ToDealRecord> result = (List<ToDealRecord>) msg.obj;
				switch (msg.what) {
				// Refresh: finish the pull indicator, then replace the rows with the first page.
				case 0:
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				// Load more: finish the footer indicator and append the page after the existing
				// rows.
				case 1:
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				}
				// Passes the number of rows in this page, for example 10 for a full page or 4 for
				// a short last one.
				mListView.setResultSize(result.size());

				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);

				mAdapter.notifyDataSetChanged();
			}

		}
	};

	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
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

		// Starts the first page as a refresh (what 0), so the list is cleared and then filled.
		loadData(0);
		// Reads the total saved by an earlier refresh (0 if none), then keeps it minus 3.
		oldLength = (Integer) SharedPreferencesUtil.get(
				getApplicationContext(), "newLength", 0);
		oldLength -= 3;

	}

	/**
	 * All filters are read from the views at call time. This requires initMain to bind them before
	 * the first call, or these lookups would fail on null fields. The two empty strings are sent
	 * as fixed arguments.
	 */
	public void loadData(final int what) {

		Api.getMyReadRecord(getUser_2().varPerCode, apply_name.getText()
				.toString().trim(), getDicSpinnerValue(search_stute_name), "",
				"", start.getText().toString().trim(), end.getText().toString()
						.trim(), pagerSize, currentIndex + "", new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							// Only a refresh or search (what 0) overwrites the saved total.
							// Load-more pages leave it unchanged.
							if (what == 0) {

								SharedPreferencesUtil
										.put(getApplicationContext(),
												"newLength",
												Integer.parseInt(result.TotalRecord));
							}
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.ToDealRecord;
							handler.sendMessage(msg);
						} else {

							// The message carries no obj, which sends the handler into its failure
							// branch. The error is then reported through showWrongMsg.
							Message msg = handler.obtainMessage();
							msg.what = what;

							handler.sendMessage(msg);
							showWrongMsg(result);
						}
					}

				});
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_my_flow_to_deal_by_me;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.search_item_yes:
			// A new search clears the visible rows at once and restarts from page 1 as a refresh.
			// This way old results never mix with the new filter.
			mList.clear();
			mAdapter.notifyDataSetChanged();
			currentIndex = 1;
			loadData(0);

			break;

		case R.id.search_start_l:
			pickDate(start);
			break;
		case R.id.search_end_l:
			pickDate(end);
			break;
		case R.id.search_apply_name_l:
			showInputDialog("请输入申请名称", apply_name);
			break;
		}
	}

	@Override
	protected void initMain() {

		apply_name = (TextView) findViewById(R.id.search_apply_name);
		apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
		apply_name_l.setOnClickListener(this);

		start = (TextView) findViewById(R.id.search_start);
		start_l = (RelativeLayout) findViewById(R.id.search_start_l);
		start_l.setOnClickListener(this);
		end = (TextView) findViewById(R.id.search_end);
		end_l = (RelativeLayout) findViewById(R.id.search_end_l);
		end_l.setOnClickListener(this);

		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);

		search_stute_name = (Spinner) findViewById(R.id.search_stute_name);
		search_stute_name_I = (RelativeLayout) findViewById(R.id.search_stute_name_l);
		search_stute_name_I.setOnClickListener(this);

		List<Dic> list = MyApp.getDicNameByKey("RecordStatus");
		loadDicSpinner(search_stute_name, list, "全部");

		// Screen metrics are read before the adapter is created. Both calls come after the filter
		// views are bound, because getData triggers loadData.
		getSystemInfo();
		getData();
	}

	public class CustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;

			// Rows are built only while the list has entries; otherwise null is returned.
			if (getCount() != 0) {
				ViewHolder holder;
				if (convertView == null) {
					convertView = mInflater
							.inflate(R.layout.wait_read_item, null);
					holder = new ViewHolder();

					holder.FRname = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_FRname);
					holder.status = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_FRstatus);
					holder.optime = (TextView) convertView
							.findViewById(R.id.all_flow_record_item_optime);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.FRname.setText(mList.get(position).varFRName);
				holder.optime
						.setText(toTime(mList.get(position).dtmOperateTime));

				holder.status.setText(MyApp.getDicNameByValue("RecordStatus",
						mList.get(position).chrStatus));

				// Every bind resets the footer to collapsed: it is measured at the fixed row
				// width, given a negative bottom margin equal to its measured height, and hidden.
				// This way a recycled row never shows an earlier row's expanded footer.
				final LinearLayout footer = (LinearLayout) convertView
						.findViewById(R.id.footer);
				int widthSpec = View.MeasureSpec.makeMeasureSpec(
						(int) (disWidth - 10 * mDensity),
						View.MeasureSpec.EXACTLY);
				int heightSpec = View.MeasureSpec
						.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				footer.measure(widthSpec, heightSpec);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
						.getLayoutParams();
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				view = convertView;

			}
			return view;
		}

	}

	/**
	 * Caches a row's child views in the row's tag. getView assigns only FRname, status and optime.
	 */
	public class ViewHolder {

		public TextView FRname;
		public TextView status;
		public LinearLayout Fcode_l;
		public LinearLayout type_l;
		public TextView optime;
		public LinearLayout item_layout;
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	public void onLoad() {
		// Advances the page before requesting it, and the rows are appended (what 1).
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1; the rows replace the current list (what 0).
		currentIndex = 1;
		loadData(0);
	}

}
