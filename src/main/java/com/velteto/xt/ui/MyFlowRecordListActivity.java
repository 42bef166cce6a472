/*
 * Lists the user's flow records in pages, filtered by applicant name, a status chosen from a
 * dictionary spinner and a start/end date range. initMain binds the filters and calls getData,
 * which sets up the AutoListView and CustomAdapter and requests page 1 through loadData. loadData
 * queries Api.SearchMyFlowRecord and posts the reply to handler with msg.what 0 for refresh, 1 for
 * the next page or 2 for a search; handler then rewrites or extends mList, which the adapter reads
 * directly. Each row opens a detail screen for its record. Records whose status is 未审核 also get a
 * cancel action that reloads page 1 after success.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.app.MyApp;
import com.velteto.entity.MyRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class MyFlowRecordListActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	/**
	 * 查询
	 */
	private Button search;

	/**
	 * Filter fields shown to the user; the trimmed text of apply_name, start and end is sent as
	 * query parameters.
	 */
	private TextView apply_name, start, end, company;

	/**
	 * 筛选条件布局
	 */
	private RelativeLayout apply_name_l, start_l, end_l;

	/**
	 * Status filter filled from the RecordStatus dictionary with 全部 as an extra choice;
	 * getDicSpinnerValue turns the selection into the query value.
	 */
	private Spinner statues;
	private RelativeLayout statues_l;

	// listview
	private AutoListView mListView;

	// adapter
	private CustomAdapter mAdapter;

	/** 默认数据 */
	private List<MyRecord> mList = new ArrayList<MyRecord>();

	/** 屏幕宽度 */
	private int disWidth = 0;

	/**
	 * Screen density, used with disWidth to work out the width at which each row's footer is
	 * measured.
	 */
	private float mDensity = 0;

	/**
	 * Total record count saved by a page-1 load, minus 3; set in getData.
	 */
	private int oldLength = 0;
	private int newAdd = 0;

	private int oldPosition = -1;

	private boolean DISMISSVIEW = false;

	/** 每页大小 */
	private final String pagerSize = "10";

	/** 页码 */
	private int currentIndex = 1;

	/**
	 * 获取屏幕参数
	 */
	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
	}

	private View oldView;

	private void setAnim(final View v) {
		Animation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
	}

	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);

		mListView.setCustomOnItemClickListener();
		
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);

		// loadData runs asynchronously, so the "newLength" value read below may still come from an
		// earlier page-1 load.
		loadData(0);

		oldLength = (Integer) SharedPreferencesUtil.get(
				getApplicationContext(), "newLength", 0);
		// E.g. a stored total of 25 gives 22; with nothing stored the default 0 gives -3.
		oldLength = oldLength - 3;
	}

	/**
	 * 加载数据
	 * 
	 * @param what
	 */
	public void loadData(final int what) {
		// 刷新或查询时从第一页开始
		if (what != 1) {
			// Both refresh (0) and search (2) restart at page 1; only load-more (1) keeps the page
			// that onLoad advanced.
			currentIndex = 1;
		}
		mListView.oldPosition = -1;
		Api.SearchMyFlowRecord(getUser_2().varPerCode, apply_name.getText()
				.toString().trim(), getDicSpinnerValue(statues), start
				.getText().toString().trim(), end.getText().toString().trim(),
				pagerSize, currentIndex + "", new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							if (what == 0) {
								// Only a refresh stores TotalRecord under "newLength";
								// Integer.parseInt throws NumberFormatException if TotalRecord is
								// not a decimal integer.
								SharedPreferencesUtil.put(
										getApplicationContext(), "newLength",
										Integer.parseInt(result.TotalRecord));
							}

							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.MyRecord;
							handler.sendMessage(msg);
						} else {
							// A reply whose message contains 服务器无响应 shows the error and closes the
							// activity before the empty message is sent.
							if (result.strMsg.contains("服务器无响应")) {
								showWrongMsg(result);
								finish();
							}
							// No obj is set, so the handler clears the list (unless it answers a
							// load-more) and sets the result size to 0.
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
						}
					}
				});
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				List<MyRecord> result = (List<MyRecord>) msg.obj;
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
				// Search replaces the list the same way a refresh does, but it ends the load-more
				// indicator instead of the refresh one.
				case 2:
					mList.clear();
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				}
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				if (msg.what != 1) {
					mList.clear();
				}
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_my_flow_record;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item_yes:
			// The dates must be both set or both empty; e.g. an end date without a start date
			// shows 请选择开始时间 and sends no query. The filter panel is animated in every case.
			if (start.getText().toString().isEmpty()
					&& !end.getText().toString().isEmpty()) {
				Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
			} else if (!start.getText().toString().isEmpty()
					&& end.getText().toString().isEmpty()) {
				Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
			} else {
				loadData(2);
			}
			View v1 = findViewById(R.id.layout_search);
			Animation anim = new ViewExpandAnimation(v1);
			v1.startAnimation(anim);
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
		// The spinner is filled before getData runs, because the first loadData call reads its
		// selected value.
		statues = (Spinner) findViewById(R.id.statues);
		loadDicSpinner(statues, MyApp.getDicNameByKey("RecordStatus"), "全部");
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
		getSystemInfo();
		getData();
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		Animation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
		// mListView is still null if this runs before getData has assigned it.
		if (mListView != null) {
			mListView.oldPosition = -1;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public class ViewHolder {
		/** 流程编号 */
		public TextView FRcode;
		/** 流程名称 */
		public TextView FRname;
		/** 申请日期 */
		public TextView optime;
		/** 流程状态 */
		public TextView status;
		/** 提交次数 */
		public TextView num;

		public LinearLayout item_layout;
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
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.my_flow_record_list_item, null);
				holder = new ViewHolder();
				holder.FRcode = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_FRcode);
				holder.FRname = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_FRname);
				holder.status = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_FRstatus);
				holder.num = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_regist_num);
				holder.optime = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_optime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.FRcode.setText(mList.get(position).varFlowCode);
			holder.FRname.setText(mList.get(position).varFRName);
			holder.optime.setText(toTime(mList.get(position).dtmOperateTime));
			holder.status.setText(mList.get(position).varStatus);
			holder.num.setText(mList.get(position).intCommitTimes);
			// Detail and Cancel are looked up on every call instead of being held in the
			// ViewHolder, and their listeners are replaced each time so that they capture the
			// current position.
			LinearLayout detail = (LinearLayout) convertView
					.findViewById(R.id.detail);
			detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The detail screen receives this record's varFRCode under the key
					// "varFRCode".
					bundle.putString("varFRCode", mList.get(position).varFRCode);
					startActivityRight(TableDetailActivity.class, bundle);

				}
			});
			Log.e("e", mList.get(position).varStatus + "postio:" + position);

			// Only records whose status is 未审核 show a cancel button, wired to this row's
			// varFRCode.
			if (mList.get(position).varStatus.equals("未审核")) {
				LinearLayout Cancel = (LinearLayout) convertView
						.findViewById(R.id.Cancel);
				Cancel.setVisibility(View.VISIBLE);
				Cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancels by record code. On success the server message is shown and the
						// list reloads from page 1.
						Api.FlowRecordCancel(getUser_2().varPerCode,
								mList.get(position).varFRCode,
								new CallBack() {

									@Override
									public void taskFinish(Task task,
											Result result)
											throws IllegalBlockSizeException,
											InvalidKeyException,
											BadPaddingException,
											NoSuchAlgorithmException,
											NoSuchPaddingException, IOException {
										if (result.bSuccess) {
											showWrongMsg(result);
											loadData(0);
										} else {
											showWrongMsg(result);
										}
									}
								});
					}
				});
			} else {
				// 复用的条目不显示撤销按钮
				convertView.findViewById(R.id.Cancel).setVisibility(View.GONE);
			}

			// 底部布局
			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);
			// 设置footer
			int widthSpec = View.MeasureSpec.makeMeasureSpec(
					(int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
			// A height spec of 0 is UNSPECIFIED mode, so the measured height is the footer's full
			// content height.
			footer.measure(widthSpec, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
					.getLayoutParams();
			// A negative bottom margin equal to that height removes the footer's space, and the
			// footer is also set to GONE for every bound row.
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);

			return convertView;
		}
	}

	@Override
	public void onLoad() {
		// Advances to the next page before loadData(1), so the reply is appended to mList; e.g.
		// after page 2 this requests page 3.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh restarts at page 1, replaces mList and saves the new total under
		// "newLength".
		loadData(0);
	}
}
