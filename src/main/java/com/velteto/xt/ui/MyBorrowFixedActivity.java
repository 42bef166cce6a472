/*
 * Shows the signed-in user's fixed-asset borrow records and lets the user tap a row to expand or
 * collapse its footer. loadData asks Api.MyBorrowFixed for the user's records by person code, with
 * no page arguments. The callback passes the reply to handler, which fills mList for the adapter.
 * Refresh and load-more both request with what 0, so every reply replaces the whole list. The item
 * click listener tracks the one expanded footer through oldPosition and oldView. Opening another
 * row therefore collapses the one already open.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.entity.FARecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MyBorrowFixedActivity extends com.velteto.xt.activity.BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private List<FARecord> mList = new ArrayList<FARecord>();
	/**
	 * Footer view of the expanded row, and that row's position, or -1 when no row is expanded.
	 */
	private View oldView;
	private int oldPosition = -1;
	/**
	 * Read from shared preferences in getData and lowered by 3 there.
	 */
	private int oldLength = 0;
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private Spinner company, state;
	private RelativeLayout start_l, end_l;
	private TextView start, end;
	private int currentIndex = 1;

	private Button search;

	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;

	/**
	 * Screen size and density, read before getData runs.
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

	private void getData() {
		mListView = (AutoListView) findViewById(R.id.my_borrow_list);
		mAdapter = new CustomAdapter(this.getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks on an empty list are ignored.
				if (mAdapter.getCount() == 0)
					return;

				// forget the expanded item once it has scrolled out of sight
				if (mListView.getFirstVisiblePosition() > oldPosition) {
					oldPosition = -1;
				} else if (mListView.getLastVisiblePosition() < oldPosition) {
					oldPosition = -1;
				}

				// There are three cases. Tapping the open row collapses it. With none open, the
				// tapped footer expands. Otherwise the old footer is animated and the new one
				// expands; with row 2 open, a tap on row 5 animates both and leaves oldPosition at
				// 5.
				if (oldPosition == position) {
					setAnim(oldView);
					oldPosition = -1;
				} else if (oldPosition == -1) {
					View v = view.findViewById(R.id.footer);
					setAnim(v);
					oldPosition = position;
					oldView = v;
				} else {
					setAnim(oldView);
					View v = view.findViewById(R.id.footer);
					setAnim(v);
					oldPosition = position;
					oldView = v;
				}

				// When the tapped row is the last one visible, the list scrolls to that row.
				if (mListView.getLastVisiblePosition() == position) {
					mListView.smoothScrollToPosition(position);
				}
			}
		});
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
		// Stored as an Integer, with 0 when the key is absent.
		oldLength = (Integer) SharedPreferencesUtil.get(this.getApplicationContext(), "newLength", 0);
		oldLength = oldLength - 3;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Null when the failure path sends an empty message; the list is then left as it was.
			List<FARecord> result = (List<FARecord>) msg.obj;
			if (result != null) {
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
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	public void loadData(final int what) {
		// Only the user's person code is sent, so the reply holds the whole record list.
		Api.MyBorrowFixed(getUser_2().varPerCode,
				new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							// obtainMessage takes a Message from the shared pool and sets this
							// handler as its target.
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.FARecord;
							handler.sendMessage(msg);

						} else {
							// Sends the same what with no payload, so the handler still runs
							// before the error is shown.
							handler.sendEmptyMessage(what);
							showWrongMsg(result);
						}

					}
				});

	}

	@Override
	protected int setLayoutResId() {
		return R.layout.my_borrow_fixed;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initMain() {
		getSystemInfo();
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLoad() {
		this.currentIndex++;
		// The service sends the whole list, so a load-more reads it again and replaces it.
		loadData(0);

	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		// The page counter is reset here, but loadData does not send it.
		loadData(0);
	}

	/**
	 * Reads mList directly, so each notifyDataSetChanged from handler redraws the replaced list.
	 */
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
				convertView = mInflater.inflate(R.layout.my_borrow_list_item,
						null);
				holder = new ViewHolder();
				holder.NO = (TextView) convertView
						.findViewById(R.id.my_borrow_list_item_number);
				holder.type = (TextView) convertView
						.findViewById(R.id.my_borrow_list_item_type);
				holder.name = (TextView) convertView
						.findViewById(R.id.my_borrow_list_item_name);
				holder.state = (TextView) convertView
						.findViewById(R.id.my_borrow_list_item_state);
				// Uses the same view id as type, so both holder fields point at one TextView; both
				// are set from getVarOPType().
				holder.borrow_state = (TextView) convertView
						.findViewById(R.id.my_borrow_list_item_type);
				holder.optime = (TextView) convertView
						.findViewById(R.id.my_borrow_list_item_optime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.NO.setText(mList.get(position).getVarFANo());
			holder.type.setText(mList.get(position).getVarOPType());
			holder.name.setText(mList.get(position).getVarFADName());
			holder.state.setText(mList.get(position).getVarStatus());
			holder.borrow_state.setText(mList.get(position).getVarOPType());
			holder.optime.setText(mList.get(position).getDtmOperateTime());

			return convertView;
		}
	}

	/**
	 * Holds a row's child views, stored as the row's tag so recycled rows skip the lookups.
	 */
	public class ViewHolder {
		public TextView NO;
		public TextView type;
		public TextView name;
		public TextView state;
		public TextView borrow_state;
		public TextView optime;

	}
}
