/*
 * Lists the user's schedule entries in pages of ten, filtered by start and end dates, with
 * pull-to-refresh, load-more and rows that expand to show modify and delete buttons. Every fetch
 * goes through loadData, which tags the request 0 to replace the list or 1 to append to it and
 * posts the outcome to a Handler; handleMessage then updates mList and tells the AutoListView that
 * the refresh or load has finished. currentIndex is the shared page cursor: a refresh, a new
 * search or a return from the add or modify screen sets it to 1, and onLoad advances it. The
 * adapter reads mList directly, so changes to it are followed by notifyDataSetChanged.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.content.Intent;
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
import com.velteto.entity.ScheduleInfo;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RCGuanLiActivity extends BaseActivity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{
	
	private AutoListView mListView;
	
	private TextView start,end;//开始结束时间
	private RelativeLayout start_l,end_l;//选择开始结束时间按钮
	private Button search;//查询
	
	/**
	 * Sent as the page size string; together with currentIndex it selects the rows, e.g. page 2
	 * with size 10.
	 */
	private final String pagerSize = "10";//每次加载的条数
	private List<ScheduleInfo> mList = new ArrayList<ScheduleInfo>();//数据源
	
	private CustomAdapter mAdapter;//适配器
	
	private int disWidth = 0;//屏幕宽度
	private int disHeight = 0;//屏幕高度
	private float mDensity = 0;//当前手机屏幕密度
	
	/**
	 * Page number, starting at 1 and sent as a string. onLoad advances it; a refresh or a new
	 * search starts again at 1.
	 */
	private int currentIndex = 1;//加载表示
	
	/**
	 * 获取屏幕的尺寸和密度值
	 */
	private void getSystemInfo(){
		DisplayMetrics dm =getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}
	
	/**
	 * 加载list必要数据
	 */
	private void getData(){
		mListView = (AutoListView)findViewById(R.id.ri_cheng_list);
		mAdapter = new CustomAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		// The first load uses what 0, so its rows replace the list.
		loadData(0);
	}
	
	public void loadData(final int what) {
		// The date bounds are read from the two text views at call time, so initMain must bind
		// start and end before getData runs. The callback only posts a Message and leaves all list
		// changes to handleMessage; on failure obj stays null.
		Api.getScheduleList(getUser_2().varPerCode,start.getText().toString().trim(),end.getText().toString().trim(),
				pagerSize,currentIndex+"", new CallBack() {
			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result.ScheduleInfo;
					handler.sendMessage(msg);
				}else {
					Message msg = handler.obtainMessage();
					msg.what = what;
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_ri_cheng_guanli;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_date_yes_btn:
			// Clearing first empties the list on screen before the new query returns; the page
			// restarts at 1 and what 0 makes the result replace rather than append.
			mList.clear();
			mAdapter.notifyDataSetChanged();
			currentIndex = 1;
			loadData(0);
			// Runs the same animation that searchItemClick starts, toggling the filter panel
			// again.
			View v1 = findViewById(R.id.select_date_item);
			v1.startAnimation(new ViewExpandAnimation(v1));
			break;
		case R.id.select_date_item_start_l:
			// loadData reads these text views as the range bounds, so a picked date applies from
			// the next query onward.
			pickDate(start);
			break;
		case R.id.select_date_item_end_l:
			pickDate(end);
			break;
		}
	}
	
	/**
	 * 搜索事件
	 */
	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.select_date_item);
		v.startAnimation(new ViewExpandAnimation(v));
		if (mListView!=null) {
			mListView.oldPosition=-1;
		}
	}
	
	/**
	 * 添加事件
	 */
	@Override
	protected void addItemClick() {
		super.addItemClick();
		Bundle bundle = new Bundle();
		bundle.putString("varPerCode", getUser_2().varPerCode);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getApplicationContext(), AddRCActivity.class);
		// Request code 1 is shared with the modify screen, so onActivityResult reloads the first
		// page after either one.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 接收返回的activity结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code reloads; with what 0 the first page replaces the current rows without
		// clearing them first.
		if (requestCode==1) {
			currentIndex = 1;
			loadData(0);
		}
	}

	@Override
	protected void initMain() {
		start = (TextView) findViewById(R.id.select_date_item_start);
		start_l = (RelativeLayout) findViewById(R.id.select_date_item_start_l);
		start_l.setOnClickListener(this);
		end = (TextView) findViewById(R.id.select_date_item_end);
		end_l = (RelativeLayout) findViewById(R.id.select_date_item_end_l);
		end_l.setOnClickListener(this);
		search = (Button) findViewById(R.id.select_date_yes_btn);
		search.setOnClickListener(this);
		// Runs after the views are bound because getData's first loadData reads start and end.
		getSystemInfo();
		getData();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void onLoad() {
		// Example: after the first page, currentIndex becomes 2 and the next ten rows are
		// requested and appended through what 1.
		currentIndex++;
		loadData(1);
	}
	
	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

	/**
	 * 自定义适配器
	 *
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
		public Object getItem(int position) {
			return mList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (getCount() == 0) {
				return null;
			}
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.ri_cheng_list_item, null);
				
				holder = new ViewHolder();
				holder.time = (TextView)convertView.findViewById(R.id.ri_cheng_list_item_time);
				holder.desc = (TextView)convertView.findViewById(R.id.ri_cheng_list_item_count);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The schedule date is a string, parsed by Date(String) and reformatted as
			// year/month/day; a new formatter is built on each bind.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			holder.time.setText(sdf.format(new Date(mList.get(position).getDtmSchedule())));
			holder.desc.setText(mList.get(position).getVarContent());
			
			// 修改
			Button btnModify = (Button)convertView.findViewById(R.id.pwd_item_btnModify);
			// Reattached on every bind so the captured position stays aligned with the row that
			// the recycled view shows.
			btnModify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("varPerCode", mList.get(position).getVarPerCode());
					bundle.putString("varSID", mList.get(position).getIntSID());
					bundle.putString("varContent", mList.get(position).getVarContent());
					bundle.putString("dtmSchedule", mList.get(position).getDtmSchedule());
					
					Intent intent = new Intent();
					intent.setClass(RCGuanLiActivity.this, Modify_schedule.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			});
			
			// 删除	
			Button btnDelete = (Button)convertView.findViewById(R.id.pwd_item_btnDelete);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCheckDialog("提示", "确定要要删除当前日程嘛？", new CheckCallback() {
						@Override
						public void checkYes() {
							showProgessDialog("操作中....");
							// Taken when the user confirms and removed by identity, so the local
							// removal matches the id sent to the server; the progress dialog is
							// closed only on success.
							final ScheduleInfo item = mList.get(position);
							Api.deleteSchedule(getUser_2().varPerCode, item.getIntSID(), new CallBack() {
								@Override
								public void taskFinish(Task task, Result result) {
									if(result.bSuccess){
										dismissDialog();
										mList.remove(item);
										mAdapter.notifyDataSetChanged();
										
										CommonUtil.showShortToast(getApplicationContext(),"删除成功!");
									}else{
										showWrongMsg(result);
									}
								}
							});
						}
					});
				}
			});
			
			// 收缩部分
			LinearLayout footer = (LinearLayout)convertView.findViewById(R.id.footer);
			// Same collapse reset as the security-question list: exact width of screen minus 10
			// dp, negative bottom margin of the measured height, then GONE.
			int measuredWidth = View.MeasureSpec.makeMeasureSpec((int)(disWidth-10*mDensity), View.MeasureSpec.EXACTLY);
			footer.measure(measuredWidth, 0);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footer.getLayoutParams();
			layoutParams.bottomMargin = - (footer.getMeasuredHeight());
			footer.setVisibility(View.GONE);

			return convertView;
		}
	}
	
	/**
	 * 自定义子节点布局
	 *
	 */
	public class ViewHolder {
		public TextView desc,time;
	}

	// 使用handler数据处理
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// A null list means the request failed; the list is cleared unless it was a load-more.
			List<ScheduleInfo> result = (List<ScheduleInfo>) msg.obj;
			// what 0 replaces mList with the page and ends the refresh indicator; what 1 appends
			// and ends the load indicator. setResultSize then gets the page's row count, e.g. 4
			// for a last page of four rows.
			if (result!=null) {
				switch (msg.what) {
				case 0:
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				case 1: {
					mListView.onLoadComplete();
					mList.addAll(result);
				}
					break;
				}
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			}else {
				// A successful response whose list is null also lands here.
				if (msg.what != 1) {
					mList.clear();
				}
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
			// Checked after either branch, so an empty or failed refresh, or a load-more on an
			// empty list, shows the empty notice.
			if (mList.size()==0) {
				CommonUtil.showShortToast(RCGuanLiActivity.this, "暂无数据");
			}
		}
	};
}
