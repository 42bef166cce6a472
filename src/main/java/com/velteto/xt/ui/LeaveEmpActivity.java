/*
 * Lists resignation records from Api.getResignation in a paged, pull-to-refresh AutoListView,
 * filtered by a company text entered in a search panel. Refresh, search and load-more set
 * currentIndex and call loadData, which fetches that page; the handler then replaces or extends
 * the shared TurnOverInfo list and redraws the adapter. Each row has a detail button that opens
 * EmployeeDetailActivity for the record's varPerCode. It also has a button that, after a confirm
 * dialog, calls Api.comeAgainEmployee and drops the row on success. Each row's footer is measured
 * and collapsed when the row is bound, using the screen metrics read by getSystemInfo.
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
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.TurnOverInfo;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;
import com.velteto.xt.view.AutoListView.OnLoadListener;
import com.velteto.xt.view.AutoListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LeaveEmpActivity extends BaseActivity implements OnRefreshListener, OnLoadListener {
	
	private AutoListView TurnOverInfoView;
	
	/**
	 * Rows shown by CustomAdapter; the handler changes it on refresh and load-more, and a
	 * successful rehire removes a row from it.
	 */
	public List<TurnOverInfo> TurnOverInfo = new ArrayList<TurnOverInfo>();
	
	private CustomAdapter mAdapter;

    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0;
    
    /**
     * Rows per page, sent to the server as text.
     */
    private final String pagerSize="10";
    /**
     * 1-based page to fetch; refresh and search reset it to 1, and onLoad raises it before the
     * request.
     */
    private int currentIndex=1;
    private TextView company;
    private Button search;
    /**
     * Filter kept for later pages; it is reread from the field only on a load with what 0.
     */
    private String companyFilter="";
    
    private int oldPosition=-1;
    private View oldView;
    
    // what: 0 = refresh (replace list), 1 = load more (append)
    private Handler handler=new Handler(){
    	public void handleMessage(Message msg){
    		// A null obj means the request failed: the list stays as it is and a result size of 0
    		// is reported.
    		if(msg.obj!=null){
    			@SuppressWarnings("unchecked")
    			List<TurnOverInfo> result=(List<TurnOverInfo>)msg.obj;
    			switch(msg.what){
    			case 0:
    				TurnOverInfoView.onRefreshComplete();
    				
    				TurnOverInfo.clear();
    				TurnOverInfo.addAll(result);
    				break;
    			case 1:
    				TurnOverInfoView.onLoadComplete();
    				
    				TurnOverInfo.addAll(result);
    				break;
    			}
    			// Gets the count of this page only; a last page of 3 rows passes 3 even though the
    			// list now holds 13.
    			TurnOverInfoView.setResultSize(result.size());
    			mAdapter.notifyDataSetChanged();
    		}else{
    			TurnOverInfoView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
    		}
    	}
    };
	


    private void getSystemInfo()
    {
        // These metrics feed the footer measurement in getView: the width in pixels and the
        // density.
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
	
	private void getData() {
		// Must run after initMain finds the company field, since loadData(0) reads it.
		TurnOverInfoView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(this);
		TurnOverInfoView.setAdapter(mAdapter);
		TurnOverInfoView.setCustomOnItemClickListener();
		TurnOverInfoView.setOnRefreshListener(this);
		TurnOverInfoView.setOnLoadListener(this);
		loadData(0);
	}
	
	public void loadData(final int what){
		// A fresh load (what 0) reads the filter; its later pages keep it.
		if(what==0){
			companyFilter=company.getText().toString();
		}
		// Sends the user's varPerCode, chrIsPermiss and intCompanyID with the filter, "10" and the
		// page number as a string.
		Api.getResignation(getUser_2().varPerCode,getUser_2().chrIsPermiss,getUser_2().intCompanyID,companyFilter,pagerSize,currentIndex+"", new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if(result.bSuccess){
					Message msg=handler.obtainMessage();
					msg.what=what;
					msg.obj=result.TurnOverInfo;
					handler.sendMessage(msg);
				}else{
					// On failure the message keeps what but carries no obj, so the handler takes
					// its empty-result branch; the error is then shown.
					Message msg=handler.obtainMessage();
					msg.what=what;
					handler.sendMessage(msg);
					showWrongMsg(result);
				}
			}
		});
	}

	
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_leave_employee;
	}


	
	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void searchItemClick() {
		// Plays ViewExpandAnimation on the search panel layout_seach.
		View v=findViewById(R.id.layout_seach);
		v.startAnimation(new ViewExpandAnimation(v));
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.search_item_company_tv){
			showInputDialog("请输入", company);
		}else if(v.getId()==R.id.search_item_yes){
			// Resets paging and reloads; loadData captures the typed filter before setText clears
			// the field.
			currentIndex=1;
			loadData(0);
			company.setText("");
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
		// After page 1, the first load-more asks for page 2.
		++currentIndex;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex=1;
		loadData(0);
	}
	
	/**
	 * Adapter that binds TurnOverInfo rows to employee_leave_list_item and attaches the per-row
	 * button handlers.
	 */
	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		

		public int getCount() {
			return TurnOverInfo.size();
		}

		public Object getItem(int position) {
			return TurnOverInfo.get(position);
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

			// A row view is inflated only when none is recycled; its TextViews are found once and
			// kept in a ViewHolder tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.employee_leave_list_item, null);
				
				holder = new ViewHolder();
				holder.realname = (TextView) convertView.findViewById(R.id.employee_realname);
				holder.jobnumber = (TextView) convertView.findViewById(R.id.job_number);
				holder.username = (TextView) convertView.findViewById(R.id.username);
				holder.nation= (TextView) convertView.findViewById(R.id.nation);
				holder.origin = (TextView) convertView.findViewById(R.id.origin);
				holder.sex = (TextView) convertView.findViewById(R.id.sex);
				holder.company = (TextView) convertView.findViewById(R.id.employee_company);
				holder.department = (TextView) convertView.findViewById(R.id.employee_department);
				holder.zhiwei = (TextView) convertView.findViewById(R.id.employee_zhiwei);
				holder.time = (TextView) convertView.findViewById(R.id.employee_time);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			
			// All fields are set on every bind because a recycled view still shows its previous
			// record.
			holder.realname.setText(TurnOverInfo.get(position).getVarRealName());
			holder.jobnumber.setText(TurnOverInfo.get(position).getVarNum());
			holder.username.setText(TurnOverInfo.get(position).getVarUserName());
			holder.nation.setText(TurnOverInfo.get(position).getVarNation());
			
			holder.origin.setText(TurnOverInfo.get(position).getVarNative());
			holder.sex.setText(TurnOverInfo.get(position).getChrSex());
			holder.company.setText(TurnOverInfo.get(position).getVarCompany());
			holder.department.setText(TurnOverInfo.get(position).getVarDepart());
			holder.zhiwei.setText(TurnOverInfo.get(position).getVarPosition());
			holder.time.setText(TurnOverInfo.get(position).getDtmAddTime());
			
			
			// Listeners are set anew on every bind, so a recycled button acts on the position it
			// now shows.
			Button btnDetail = (Button) convertView.findViewById(R.id.pwd_item_btnDetail);
			btnDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle=new Bundle();
					// Passes the record's varPerCode under the key "varPerCode" to the detail
					// screen.
					bundle.putString("varPerCode", TurnOverInfo.get(position).getVarPerCode());
					startActivityRight(EmployeeDetailActivity.class, bundle);
				}
			});
			
			Button btnDelete = (Button) convertView.findViewById(R.id.pwd_item_btnHuifu);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The rehire request is sent only after the user confirms this dialog.
					showCheckDialog("提示", "您确定要将该职员重新入职吗？", new CheckCallback() {
						
						@Override
						public void checkYes() {
								dismissInputDialog();
								showProgessDialog("操作中.....");
								// Sends the record's varPerCode together with the current user's
								// varPerCode and varUserName.
								Api.comeAgainEmployee(TurnOverInfo.get(position).getVarPerCode(), getUser_2().varPerCode, getUser_2().varUserName, new CallBack() {
						
									@Override
									public void taskFinish(Task task, Result result) {
										// On success the dialog closes, a toast confirms, and the
										// row at position is removed so the list redraws without
										// it; on failure only the error is shown.
										if(result.bSuccess){
											dismissDialog();
											CommonUtil.showShortToast(getApplicationContext(), "操作成功!");
											TurnOverInfo.remove(position);
											mAdapter.notifyDataSetChanged();
										}else{
											showWrongMsg(result);
										}
									}
								});
						
						}
					});
				}
			});

			// Collapse the footer: measure it at row width, then hide it behind a negative bottom margin
			LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
			// The width is the screen width less 10 dp, converted with the density: at 1080 px and
			// density 3 this gives exactly 1050 px. A height spec of 0 is UNSPECIFIED, so the
			// footer takes its natural height.
			int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
			footer.measure(widthSpec, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
			// A negative bottom margin equal to that height, such as -150 for a 150 px footer,
			// takes the footer's full height out of the row's space.
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			
			return convertView;
		}



	}

	/**
	 * Holds the ten TextViews of one row.
	 */
	public class ViewHolder {
		public TextView realname;
		public TextView jobnumber;
		public TextView username;
		public TextView nation;
		public TextView origin;
		public TextView sex;
		public TextView company;
		public TextView department;
		public TextView zhiwei;
		public TextView time;
	}




}
