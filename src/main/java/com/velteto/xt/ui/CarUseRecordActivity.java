/*
 * Shows a car's use records in a pull-to-refresh list that loads ten records per page. Every
 * request goes through loadData with a code that travels in a Message to the handler: 0 replaces
 * the list and 1 appends to it. currentIndex holds the page number; refresh and search reset it to
 * 1, and load-more advances it before sending the request. The search panel is animated with
 * ViewExpandAnimation, and its date rows are handed to pickDate.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.CarUseRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the use records of one car (intCarID from the car list), by every user; the
 * search panel's dates are not sent (getCarRecord takes none).
 */
public class CarUseRecordActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private List<CarUseRecord> mList = new ArrayList<CarUseRecord>();
	/**
	 * One-based page number, sent as a string. It is the only paging state and is shared by
	 * refresh, load-more and search.
	 */
	private int currentIndex = 1;
	/**
	 * Records per page, passed as a string because getCarRecord takes it that way.
	 */
	private final String pagerSize = "10";

	private RelativeLayout start_l, end_l;
	private TextView start, end;
	private Button search;
	private String intCarID;

	/**
	 * Wires up the list, then sends the first page load as a replace (code 0) while currentIndex
	 * is still 1.
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);

		mAdapter = new CustomAdapter(getApplicationContext());

		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	/**
	 * what is 0 to replace or 1 to append. It is copied into the message so the handler knows how
	 * to merge the reply.
	 */
	public void loadData(final int what) {
		Api.getCarRecord(intCarID, pagerSize, currentIndex + "", getUser_2().varPerCode,
				getUser_2().varUserName, new CallBack() {

			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					// The reply is not applied here. It is passed to handler so that every change
					// to mList happens in handleMessage.
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result.CarUseRecord;
					handler.sendMessage(msg);
				} else {
					// obj stays null here, and the handler treats that as an empty result and
					// clears every row on a refresh or search.
					Message msg = handler.obtainMessage();
					msg.what = what;
					handler.sendMessage(msg);
					showWrongMsg(result);
				}
			}
		});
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
		public Object getItem(int arg0) {
			return mList.get(arg0);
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
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.car_use_list_item, null);
				holder = new ViewHolder();
				holder.userman = (TextView) convertView
						.findViewById(R.id.car_use_record_useman);
				holder.car = (TextView) convertView
						.findViewById(R.id.car_use_record_car);
				holder.carid = (TextView) convertView
						.findViewById(R.id.car_use_record_carid);
				holder.state = (TextView) convertView
						.findViewById(R.id.car_use_record_state);
				holder.type = (TextView) convertView
						.findViewById(R.id.car_use_record_type);
				holder.driver = (TextView) convertView
						.findViewById(R.id.car_use_record_driver);
				holder.opman = (TextView) convertView
						.findViewById(R.id.car_use_record_opman);
				holder.optime = (TextView) convertView
						.findViewById(R.id.car_use_record_optime);
				holder.useduration = (TextView) convertView
						.findViewById(R.id.car_use_record_useduration);
				holder.usetime = (TextView) convertView
						.findViewById(R.id.car_use_record_usetime);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.userman.setText(mList.get(position).getVarPerCode());
			holder.car.setText(mList.get(position).getVarCarName());
			holder.carid.setText(mList.get(position).getVarCarNo());
			// Both the status code and the type code are turned into display names through MyApp's
			// dictionary, under the keys CarUseStatus and CarUseType.
			holder.state.setText(MyApp.getDicNameByValue("CarUseStatus", mList.get(position).getChrStatus()));
			holder.type.setText(MyApp.getDicNameByValue("CarUseType", mList.get(position).getChrType()));
			holder.driver.setText(mList.get(position).getVarName());
			holder.useduration.setText(mList.get(position).getIntUseLimited());
			holder.usetime.setText(mList.get(position).getDtmUseTime());
			holder.optime
					.setText(mList.get(position).getDtmOperateTime());
			holder.opman.setText(mList.get(position).getVarOperateMan());
			return convertView;
		}
	}

	public class ViewHolder {
		public TextView userman;
		public TextView car;
		public TextView carid;
		public TextView state;
		public TextView type;
		public TextView driver;
		public TextView useduration;
		public TextView usetime;
		public TextView optime;
		public TextView opman;
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_cars;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A search restarts paging. The list is emptied and redrawn at once so the old rows
		// vanish, the page resets to 1, a replace load follows, and then the panel is animated.
		case R.id.search_item_yes:
			// 条件搜索
			mList.clear();
			mAdapter.notifyDataSetChanged();
			currentIndex = 1;
			loadData(0);
			View v1 = findViewById(R.id.layout_search);
			v1.startAnimation(new ViewExpandAnimation(v1));
			break;
		// Each date row hands its own TextView to pickDate.
		case R.id.search_start_l:
			pickDate(start);
			break;
		case R.id.search_end_l:
			pickDate(end);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initMain() {
		start_l = (RelativeLayout) findViewById(R.id.search_start_l);
		start_l.setOnClickListener(this);
		end_l = (RelativeLayout) findViewById(R.id.search_end_l);
		end_l.setOnClickListener(this);
		start = (TextView) findViewById(R.id.search_start);
		end = (TextView) findViewById(R.id.search_end);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		// Read before getData, since getData sends the first request with this id; a missing extra
		// leaves it null.
		intCarID = getIntent().getStringExtra("intCarID");
		getData();
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Created as a field, so the no-argument constructor binds it to the looper of the thread that
	 * builds the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A null result clears the whole list, unless the request was a load-more.
			if (msg.obj != null) {
				List<CarUseRecord> result = (List<CarUseRecord>) msg.obj;
				switch (msg.what) {

				// 刷新数据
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
				// Passes the size of this page, not the list total. A second page of 4 rows passes
				// 4 even though mList then holds 14.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				if (msg.what == 0) {
					mList.clear();
				}
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
			// Checked after every reply, so an empty first page, a failed refresh or a search with
			// no hits each show the no-data toast.
			if (mList.size() == 0) {
				CommonUtil.showShortToast(CarUseRecordActivity.this, "暂无数据");
			}

		};
	};

	@Override
	public void onLoad() {
		// The page number advances before the request, so after page 1 the next call asks for page
		// 2, and its reply is appended (code 1).
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// A refresh goes back to page 1 and replaces the list.
		currentIndex = 1;
		loadData(0);

	}
}
