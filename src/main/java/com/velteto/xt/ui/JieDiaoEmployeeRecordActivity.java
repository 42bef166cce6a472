/*
 * Shows a paged, pull-to-refresh list of borrow records fetched through Api.jieDiaoEmployeeRecord,
 * optionally filtered by a company text typed into a search panel. initMain wires up the search
 * views and calls getData, which attaches the adapter and listeners to the AutoListView and
 * requests page 1. Refresh, search and load-more each set currentIndex and call loadData, whose
 * callback posts the page to the handler. The handler then replaces or extends mList and tells the
 * adapter to redraw. mList is the one list shared by the handler and CustomAdapter.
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
import android.widget.TextView;

import com.velteto.entity.BorrowRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;
import com.velteto.xt.view.AutoListView.OnLoadListener;
import com.velteto.xt.view.AutoListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class JieDiaoEmployeeRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadListener {
	
	private AutoListView mListView;
	
	/**
	 * Backing rows for CustomAdapter; the handler clears it on a refresh and appends to it on
	 * load-more.
	 */
	private List<BorrowRecord> mList = new ArrayList<BorrowRecord>();
	
	private CustomAdapter mAdapter;

    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0;
    
    /**
     * Rows per page, sent to the server as text.
     */
    private final String pagerSize="10";
    /**
     * 1-based number of the page to request; onRefresh and search reset it to 1, and onLoad raises
     * it before asking.
     */
    private int currentIndex=1;
    private TextView company;
    /**
     * Filter sent with every page; it is reread from the text field only when loadData runs with
     * what 0.
     */
    private String companyFilter="";
    private Button search;
    
    // what: 0 = refresh (replace list), 1 = load more (append)
    private Handler handler=new Handler(){
    	public void handleMessage(Message msg){
    		// A null obj comes from the failure path of loadData, which sends an empty message;
    		// the list is left as it is and a result size of 0 is passed on.
    		if(msg.obj!=null){
    			@SuppressWarnings("unchecked")
    			List<BorrowRecord> result=(List<BorrowRecord>)msg.obj;
    			switch(msg.what){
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
    			// Passes the size of the page just received, not the list total: a load-more that
    			// adds 4 rows to 10 passes 4.
    			mListView.setResultSize(result.size());
    			mAdapter.notifyDataSetChanged();
    		}else{
    			mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
    		}
    	}
    };
	


    /**
     * Stores the screen width and height in pixels and the display density.
     */
    private void getSystemInfo()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }
    /**
     * 下拉显示列表
     */
    private void setAnim(View v) {
        v.startAnimation(new ViewExpandAnimation(v));
    }
	
	/**
	 * Must run after initMain has found the company field, because loadData(0) reads its text to
	 * set the filter.
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}
	
	public void loadData(final int what){
		// The filter text is read now on a refresh and kept for load-more, so callers may clear the
		// field straight after this call. currentIndex must already point at the wanted page; pages start at 1.
		if(what==0){
			companyFilter=company.getText().toString();
		}
		// Sends the user's varPerCode, chrIsPermiss and intCompanyID with the filter, page size
		// and page number as strings; the first load-more after a refresh sends "10" and "2".
		Api.jieDiaoEmployeeRecord(getUser_2().varPerCode,getUser_2().chrIsPermiss,getUser_2().intCompanyID,companyFilter,pagerSize,currentIndex+"",
			new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				// Both branches post to the handler with the caller's what, so the handler can
				// tell a refresh result from a load-more result.
				if(result.bSuccess){
					Message msg=handler.obtainMessage();
					msg.what=what;
					msg.obj=result.BorrowRecord;
					handler.sendMessage(msg);
				}else{
					Message msg=handler.obtainMessage();
					msg.what=what;
					// sendEmptyMessage delivers a message with no obj, which the handler treats as
					// an empty result.
					handler.sendEmptyMessage(what);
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

	@Override
	protected void searchItemClick() {
		// Runs the base behaviour, then plays ViewExpandAnimation on the search panel
		// layout_seach.
		super.searchItemClick();
		View v=findViewById(R.id.layout_seach);
		v.startAnimation(new ViewExpandAnimation(v));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.search_item_yes:
			// A search starts over at page 1; loadData reads the field before setText clears it,
			// so the typed text becomes the filter.
			currentIndex=1;
			loadData(0);
			company.setText("");
			break;
		case R.id.search_item_company_tv:
			// Lets the user type the filter text into the company field.
			showInputDialog("请输入", company);
			break;
		}
	}

	@Override
	protected void initMain() {
		company=(TextView)findViewById(R.id.search_item_company_tv);
		company.setOnClickListener(this);
		search=(Button)findViewById(R.id.search_item_yes);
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
		// The page number goes up before the request, so after page 1 the first load-more asks for
		// page 2.
		++currentIndex;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// A refresh asks for page 1 again with a freshly read filter.
		currentIndex=1;
		loadData(0);
	}
	
	/**
	 * Adapter over mList that builds one row per record from jiediao_employee_record_list_item.
	 */
	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			
			if (getCount() == 0) {
				return view;
			}

			// A row view is inflated only when none is recycled; its TextViews are looked up once
			// and kept in a ViewHolder set as the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.jiediao_employee_record_list_item, null);
				
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.jiediao_employee_name);
				holder.long_day = (TextView) convertView.findViewById(R.id.jiediao_employee_long);
				holder.newCompany = (TextView) convertView.findViewById(R.id.jiediao_employee_company);
				holder.newDepartemnt = (TextView) convertView.findViewById(R.id.jiediao_employee_department);
				holder.newPosition = (TextView) convertView.findViewById(R.id.jiediao_employee_position);
				holder.time = (TextView) convertView.findViewById(R.id.jiediao_employee_time);
				holder.oprationPos = (TextView) convertView.findViewById(R.id.jiediao_employee_optionPos);
				holder.oprationTime = (TextView) convertView.findViewById(R.id.jiediao_employee_optionTimes);
				holder.desc = (TextView) convertView.findViewById(R.id.jiediao_employee_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Every field is set on each call because a recycled view still holds the texts of the
			// record it showed before.
			holder.name.setText(mList.get(position).getVarRealName());
			holder.long_day.setText(mList.get(position).getDecToLoanLimit());
			holder.newCompany.setText(mList.get(position).getVarCom());
			holder.newDepartemnt.setText(mList.get(position).getVarDep());
			holder.newPosition.setText(mList.get(position).getVarPos());
			holder.time.setText(mList.get(position).getDtmToLoan());
			holder.oprationPos.setText(mList.get(position).getVarOperateMan());
			holder.oprationTime.setText(mList.get(position).getDtmOperateTime());
			holder.desc.setText(mList.get(position).getVarReson());

			
			return convertView;
		}

	}

	/**
	 * Caches the nine TextViews of one row.
	 */
	public class ViewHolder {
		public TextView name;
		public TextView long_day;
		public TextView newCompany;
		public TextView newDepartemnt;
		public TextView newPosition;
		public TextView time;
		public TextView oprationPos;
		public TextView oprationTime;
		public TextView desc;
	}




}
