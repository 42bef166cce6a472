/*
 * Shows a paged list of job-adjustment records for the current user's company, with an optional
 * company filter. initMain binds the search views and calls getData, which attaches the adapter
 * and list listeners and starts the first load. loadData asks Api.adjustZhiWeiRecord for page
 * currentIndex of 10 rows, and its callback posts the outcome to handler. The handler replaces
 * mList on a refresh (what 0) or appends to it on a load-more (what 1), then redraws. onRefresh
 * and the search button reset currentIndex to 1 before loading, while onLoad advances it first,
 * because loadData reads the index at call time.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velteto.entity.PosRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 调整职位记录
 */
public class AdjustZhiWeiRecordActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{

	private AutoListView mListView;
	private Button search;
	private CustomAdapter mAdapter;
	private TextView  company;	
	
	/**
	 * Sole backing list of the adapter; only handler changes it, on the thread whose queue the
	 * handler posts to.
	 */
	private List<PosRecord> mList = new ArrayList<PosRecord>();
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	/**
	 * Page size goes to the server as text; currentIndex is the 1-based page number sent with it.
	 */
	private final String pagerSize = "10";
	private int currentIndex = 1;
	private String companyFilter = "";
	
	private void getSystemInfo()
	{
		DisplayMetrics dm =  getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}
	
	private void setAnim(View v)
	{
		ViewExpandAnimation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
	}
	
	private void getData()
	{
		mListView = (AutoListView) findViewById(R.id.employee_list);
		
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		
		loadData(0);
	}
	
	/**
	 * Created with no Looper argument, so it binds to the thread that builds the activity;
	 * taskFinish posts here rather than touching mList or the views directly.
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			// A null obj comes from the failure branch of loadData; the rows stay as they are and
			// the list is told zero rows arrived.
			if(msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				List<PosRecord> result = (List<PosRecord>)msg.obj;
				
				// Cases match the what passed to loadData: 0 clears and refills, 1 appends after
				// the existing rows.
				switch(msg.what)
				{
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
				// Reports the size of this page only, not of mList; after 10 rows on page 1 and 4
				// on page 2, it gets 4.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
				
			}
			else
			{
				mListView.setResultSize(0);
				
				mAdapter.notifyDataSetChanged();
			}
		}
		
	};
	/**
	 * 加载调整职位记录，what 为 0 表示刷新，1 表示加载更多
	 */
	public void loadData(final int what)
	{
		// The company filter is read at a fresh load (what 0) and kept for its later pages, so
		// callers must clear the field only after this call.
		if (what == 0)
		{
			companyFilter = company.getText().toString();
		}
		// The page number is sent as decimal text, so currentIndex 3 becomes "3".
		Api.adjustZhiWeiRecord(getUser_2().varPerCode, getUser_2().chrIsPermiss, getUser_2().intCompanyID, companyFilter,  pagerSize, 
				"" + currentIndex,
		new CallBack() {

			@Override
			public void taskFinish(Task task, Result result) {
				// On failure the message carries no obj, so handler takes its null branch, and the
				// error is shown afterwards.
				if(result.bSuccess)
				{
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result.PosRecord;
					handler.sendMessage(msg);
				}
				else
				{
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
		return R.layout.activity_all_employee;
	}





	@Override
	protected int setMenuType() {
		return 2;
	}



	/**
	 * After the base handling, runs a ViewExpandAnimation on the search panel layout_seach.
	 */
	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.layout_seach);
		ViewExpandAnimation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
	}





	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.search_item_yes:
			// Starting again at page 1 with a refresh makes the filtered result replace the list
			// instead of being appended.
			currentIndex = 1;
			loadData(0);
			company.setText("");
			break;
		case R.id.search_item_company_tv:
			// Opens the input dialog with the company view as its target; the text only takes
			// effect at the next search.
			showInputDialog("请输入", company);
			break;
		}
		}



	@Override
	protected void initMain() {
		company = (TextView)findViewById(R.id.search_item_company_tv);
		company.setOnClickListener(this);
		search = (Button)findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		
		getSystemInfo();
		
		getData();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}


	/**
	 * Holds one row's text views and is stored as the row's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	public class ViewHolder
	{
		public TextView name;
		public TextView oldDepartment;
		public TextView oldPosotion;
		public TextView isSalary;
		public TextView newDepartemnt;
		public TextView newPosition;
		public TextView time;
		public TextView oprationPos;
		public TextView oprationTime;
		public TextView desc;
	}
	public class CustomAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		
		public CustomAdapter(Context context)
		{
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
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			if(getCount() == 0)
			{
				return null;
			}
			if(convertView == null)
			{
				// Inflates only when the list has no recycled row to reuse.
				convertView = mInflater.inflate(R.layout.adjust_zhiwei_record_list_item, null);
				holder = new ViewHolder();
	
				holder.name = (TextView)convertView.findViewById(R.id.employee_realname);
				holder.oldDepartment = (TextView)convertView.findViewById(R.id.employee_adjust_olddepartemnt);
				holder.oldPosotion = (TextView)convertView.findViewById(R.id.employee_adjust_oldposition);
				holder.isSalary = (TextView)convertView.findViewById(R.id.employee_adjust_isSalary);
				holder.newDepartemnt = (TextView)convertView.findViewById(R.id.employee_adjust_newdepartment);
				holder.newPosition = (TextView)convertView.findViewById(R.id.employee_adjust_newposition);
				holder.time = (TextView)convertView.findViewById(R.id.employee_adjust_time);
				holder.oprationPos = (TextView)convertView.findViewById(R.id.employee_adjust_optionPos);
				holder.oprationTime = (TextView)convertView.findViewById(R.id.employee_adjust_optionTimes);
				holder.desc = (TextView)convertView.findViewById(R.id.employee_adjust_desc);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			//设置值
			holder.name.setText(mList.get(position).getVarRealName());
			holder.oldDepartment.setText(mList.get(position).getVarOldDep());
			holder.oldPosotion.setText(mList.get(position).getVarOldPos());
			holder.newDepartemnt.setText(mList.get(position).getVarNewDep());
			holder.newPosition.setText(mList.get(position).getVarNewPos());
			holder.time.setText(mList.get(position).getDtmAdjust());
			
			// Exactly "1" gives a red 是; any other value gives a black 否. Both branches set the
			// colour, so a recycled row never keeps the previous row's colour.
			if(mList.get(position).getChrIsSalary().equals("1"))
			{
				holder.isSalary.setTextColor(Color.RED);
				holder.isSalary.setText("是");
			}
			else
			{
				holder.isSalary.setTextColor(Color.BLACK);
				holder.isSalary.setText("否");
			}
			holder.oprationPos.setText(mList.get(position).getVarOperateMan());
			holder.oprationTime.setText(mList.get(position).getDtmOperateTime());
			holder.desc.setText(mList.get(position).getVarReason());
			
			return convertView;
		}
		
	}

	@Override
	public void onLoad() {
		// The page advances before the request; after pages 1 and 2, the next call asks for "3"
		// and appends.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Goes back to page 1 so the fresh result replaces every loaded page.
		currentIndex = 1;
		loadData(0);
	}
}
