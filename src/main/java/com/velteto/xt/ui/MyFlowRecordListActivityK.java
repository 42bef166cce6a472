/*
 * Shows the current user's own flow records as a paged, searchable list in an AutoListView that
 * supports pull-to-refresh and load-more. The search controls (name, status spinner, dealer
 * number, start and end date) are read by loadData on every call and sent to
 * Api.SearchMyFlowRecordK together with a page size and page number. The callback posts a Message
 * whose what code (0 refresh, 1 next page, 2 search) tells the handler whether to replace or
 * append to mList before the adapter is notified. Each row offers a detail link, and unreviewed
 * records also offer a cancel action that reloads the list on success.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.jalnerix.app.MyApp;
import com.velteto.entity.MyRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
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

public class MyFlowRecordListActivityK extends com.velteto.xt.activity.BaseActivity
		implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private AutoListView mListView;
	private CustomAdapter mAdapter;
	BadgeView badge;
	// 查询条件
	private TextView apply_name;// 申请名称
	private RelativeLayout apply_name_l;
	private Spinner status;// 审核状态
	private TextView start;// 申请开始时间
	private RelativeLayout start_l;
	private TextView end;// 申请结束时间
	private RelativeLayout end_l;
	private TextView company;
	private Button search;// 查询按钮
	private TextView statues;
	private RelativeLayout statues_l;
	private TextView search_statue_number; //经销商编号
	private RelativeLayout search_statue_2;

	/**
	 * Shared backing list: the adapter reads it, and the handler is its only writer apart from
	 * construction, so all changes happen on the handler's thread.
	 */
	private List<MyRecord> mList = new ArrayList<MyRecord>();
	private int disWidth = 0;
	private float mDensity = 0;
	/**
	 * Set in getData to the total stored by the last refresh minus three.
	 */
	private int oldLength = 0;
	private int newAdd = 0;
	private int oldPosition = -1;
	private View oldView;
	private boolean DISMISSVIEW = false;
	private final String pagerSize = "10";
	/**
	 * One-based page number. It is reset to 1 for refresh and search, and only onLoad advances it.
	 */
	private int currentIndex = 1;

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// With an empty list there is no row to build, so no view is returned.
			if (getCount() == 0) {
				return null;
			}
			ViewHolder holder;
			// Inflates and caches the child views only for a new row; a recycled row reuses the
			// ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.my_flow_record_list_item_k, null);
				holder = new ViewHolder();
				holder.FRcode =(TextView) convertView.findViewById(R.id.all_flow_record_item_FRcode);
				holder.FRname =(TextView) convertView.findViewById(R.id.all_flow_record_item_FRname);
				holder.status =(TextView) convertView.findViewById(R.id.all_flow_record_item_FRstatus);
				holder.varUserID =(TextView) convertView.findViewById(R.id.all_flow_record_item_varUserID);
				holder.businesstype =(TextView) convertView.findViewById(R.id.all_flow_record_item_businesstype);
				holder.num =(TextView) convertView.findViewById(R.id.all_flow_record_item_regist_num);
				holder.optime =(TextView) convertView.findViewById(R.id.all_flow_record_item_optime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.FRcode.setText(mList.get(position).varFlowCode);
			holder.FRname.setText(mList.get(position).varFRName);
			holder.status.setText(mList.get(position).varStatus);
			holder.varUserID.setText(mList.get(position).varUserID);
			holder.businesstype.setText(mList.get(position).varBusinessType);
			holder.num.setText(mList.get(position).intCommitTimes);
			holder.optime.setText(toTime(mList.get(position).dtmOperateTime));

			LinearLayout detail = (LinearLayout) convertView.findViewById(R.id.detail);
			// The listener is rebuilt on every bind so it captures this row's position, not the
			// position a recycled view last showed.
			detail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("varFRCode", mList.get(position).varFRCode);
					startActivityRight(TableDetailActivity.class, bundle);
				}
			});

			// Only records with the unreviewed status get a visible Cancel action. The else branch
			// must hide it, or a recycled view would keep the button from an earlier unreviewed
			// row.
			if (mList.get(position).varStatus.equals("未审核")) {
				LinearLayout Cancel = (LinearLayout) convertView.findViewById(R.id.Cancel);
				Cancel.setVisibility(View.VISIBLE);
				Cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancels by the user's varPerCode and the row's varFRCode. The result
						// message is shown either way, and only a success reloads from page 1
						// through loadData(0).
						Api.FlowRecordCancel(getUser_2().varPerCode, mList.get(position).varFRCode, new CallBack() {

							@Override
							public void taskFinish(Task task, Result result)
									throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException,
									NoSuchAlgorithmException, NoSuchPaddingException, IOException {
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
				convertView.findViewById(R.id.Cancel).setVisibility(View.GONE);
			}

			// Measures the footer at an exact width of screen width minus 10 dp, for example 1080
			// - 10 * 3.0 = 1050 px. It then sets a bottom margin equal to minus its measured
			// height and hides it, so every bound row starts with the footer collapsed.
			LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
			// 动态设置
			int width = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
			footer.measure(width, 0);
			android.widget.LinearLayout.LayoutParams footerParam = (android.widget.LinearLayout.LayoutParams) footer
					.getLayoutParams();
			footerParam.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);

			return convertView;
		}
	}

	public class ViewHolder {
		public LinearLayout type_l;
		public TextView Fcode;// 编号
		public LinearLayout Fcode_l;
		
		public LinearLayout item_layout;
		public TextView FRcode;
		public TextView FRname;
		public TextView status;
		public TextView varUserID;//经销商编号
		public TextView businesstype;//申请类别
		public TextView num;// 注册流向经销商数
		public TextView optime;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null obj marks a failed request, because loadData only attaches a list on success.
			if (msg.obj != null) {
				List<MyRecord> result = (List<MyRecord>) msg.obj;
				switch (msg.what) {
				// Refresh: ends the pull-down state and replaces the rows with page 1.
				case 0:
					mListView.onRefreshComplete();// 下拉刷新完毕
					mList.clear();
					mList.addAll(result);
					break;
				// Load-more: appends the next page after the existing rows.
				case 1:
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				// Search: replaces the rows but ends the load state rather than the refresh state.
				case 2:
					mList.clear();
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				}
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				// A failed load-more keeps the rows already shown, while a failed refresh or
				// search empties the list.
				if (msg.what != 1) {
					mList.clear();
				}
				mListView.setResultSize(0);// 没有返回任何结果的时候，就将resultSize的值设置为0
				mAdapter.notifyDataSetChanged();
			}

		}
	};

	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
	};

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	private void getData() {
		mListView = ((AutoListView) findViewById(R.id.employee_list));
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();// 条目点击之事件在这里设置
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);

		loadData(0);
		// Reads the total that loadData stores after each successful refresh, defaulting to 0 on
		// first run.
		oldLength = (Integer) SharedPreferencesUtil.get(getApplicationContext(), "newLength", 0);
		oldLength = oldLength - 3;
	};

	public void loadData(final int what) {
		// Clears the list's remembered touched row, because positions change once the data
		// reloads.
		mListView.oldPosition = -1;// 重新刷新数据后将手指点击位置设置为-1
		// 刷新和查询都从第一页开始
		if (what != 1) {
			currentIndex = 1;
		}
		// Every call reads the current search fields, so the search criteria also apply to refresh
		// and load-more.
		Api.SearchMyFlowRecordK(getUser_2().varPerCode,
				apply_name.getText().toString().trim(), getDicSpinnerValue(status),
				search_statue_number.getText().toString().trim(), start.getText().toString().trim(),
				end.getText().toString().trim(), pagerSize, currentIndex + "", new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
								// Only a refresh stores TotalRecord. Integer.parseInt throws if
								// the server sends a non-numeric value.
								if (what == 0) {
									SharedPreferencesUtil.put(getApplicationContext(), "newLength",
											Integer.parseInt(result.TotalRecord));
								}
								Message msg = handler.obtainMessage();
								msg.what = what;
								msg.obj = result.MyRecord;
								handler.sendMessage(msg);
						} else {
							// A no-response error shows its message and finishes the activity, and
							// the failure message is still posted afterward.
							if (result.strMsg.contains("服务器无响应")) {
								showWrongMsg(result);
								finish();
							}
							// A message without obj tells the handler that the request failed.
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
						}
					}
				});
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_my_flow_record_k;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item_yes:
			// A date range must have both ends or neither. If only one is set, a toast is shown
			// and no search runs, though the panel still animates.
			if (!start.getText().toString().isEmpty()&&end.getText().toString().isEmpty()                   ) {
				Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
			}else if (start.getText().toString().isEmpty()&&!end.getText().toString().isEmpty()                   ) {
				Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
			}else {
				loadData(2);
			}
			
			View v1 = findViewById(R.id.layout_search);
			v1.startAnimation(new ViewExpandAnimation(v1));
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
		case R.id.search_statue_2:
			showInputDialog("请输入经销商编号", search_statue_number);
			break;
		}
	}

	@Override
	protected void initMain() {
		//初始化搜索条件
		apply_name = (TextView) findViewById(R.id.search_apply_name);
		apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
		apply_name_l.setOnClickListener(this);
		status = (Spinner) findViewById(R.id.search_statue);
		// Fills the status spinner from the RecordStatus dictionary, with "全部" as the all-statuses
		// choice.
		loadDicSpinner(status, MyApp.getDicNameByKey("RecordStatus"),"全部");
		start = (TextView) findViewById(R.id.search_start);
		start_l = (RelativeLayout) findViewById(R.id.search_start_l);
		start_l.setOnClickListener(this);
		end = (TextView) findViewById(R.id.search_end);
		end_l = (RelativeLayout) findViewById(R.id.search_end_l);
		end_l.setOnClickListener(this);
		search_statue_number=(TextView) findViewById(R.id.search_statue_number);
		search_statue_2=(RelativeLayout) findViewById(R.id.search_statue_2);
		search_statue_2.setOnClickListener(this);
		//查询按钮
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);

		// Must run last: getData calls loadData(0), which reads the search views assigned above,
		// and rows use the screen metrics from getSystemInfo.
		getSystemInfo();
		getData();
	}

	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
		
		// The search button can be tapped before getData has created the list view, hence the null
		// check.
		if (mListView != null) {
			mListView.oldPosition = -1;
		}
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLoad() {
		// Advances the page before loading, for example from 1 to 2. loadData(1) does not reset
		// the page, so the next page is appended.
		currentIndex+=1;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads page 1 with the current search criteria.
		loadData(0);
	}

}
