/*
 * Shows a paged list of employee records, 10 per request, filtered by a company text the user
 * enters, and lets each row open one of four other screens with that employee's data. initMain
 * wires the search controls, then getData binds the AutoListView and issues the first refresh.
 * loadData calls Api.getAllEmployee, and its callback posts the list to handler. The handler
 * replaces mList on a refresh (what 0) or appends to it on a load-more (what 1), then notifies
 * CustomAdapter. currentIndex is the shared page counter: refresh and search reset it to 1, and
 * load-more increments it before requesting.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.graphics.Color;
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
import com.velteto.entity.StaffInfo;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AllEmployeeForAdjustActivity extends com.velteto.xt.activity.BaseActivity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener {
	private AutoListView mListView;
	private List<StaffInfo> mList = new ArrayList<StaffInfo>();
	private CustomAdapter mAdapter;
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	private Button search;
	private TextView company;
	private View oldView;
	private int oldPosition = -1;
	/**
	 * Sent as text with every request; together with currentIndex it selects which slice of
	 * records the server returns.
	 */
	private final String pagerSize = "10";
	private int currentIndex = 1;
	/**
	 * Captured only when a refresh starts, so later load-more pages reuse the same company text
	 * even if the field has been edited since.
	 */
	private String companyFilter = "";
	/**
	 * Created on the activity's thread during construction, so handleMessage runs there and is the
	 * only place mList changes after a request.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A null obj marks a failed request: mList is left as it was, the list view is given a
			// result size of zero, and neither onRefreshComplete nor onLoadComplete is called.
			if(msg.obj!=null){
				List<StaffInfo> result = (List<StaffInfo>)msg.obj;
				switch(msg.what){
				case 0://刷新
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				case 1://加载更多
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				}
				// Passes how many rows this page brought back, e.g. 4 when 10 were asked for.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			}else{
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}	
	};
	
	 /**
	  * Cached on each inflated row through setTag, so a recycled row skips the findViewById
	  * lookups.
	  */
	 public class ViewHolder {
		   public TextView realname;
		   public TextView username;
		   public TextView sex;
		   public TextView phone;
		   public TextView nation;
		   public TextView varNative;
		   public TextView company;
		   public TextView department;
		   public TextView zhiwei;
		   public TextView isLocal;
		   public TextView isOnJob;
	 }
	 
	// 获取屏幕宽高和密度
	private void getSystemInfo(){
		DisplayMetrics dm = getResources().getDisplayMetrics();   
		disWidth = dm.widthPixels; 
		mDensity = dm.density;     
		disHeight = dm.heightPixels;  
	}
	
	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}
        /**
         * Must run after initMain has found company, because loadData(0) reads its text at once.
         */
        private void getData(){
        	mListView=(AutoListView)findViewById(R.id.employee_list);
    		mAdapter = new CustomAdapter(getApplicationContext());
    		mListView.setAdapter(mAdapter);
    		mListView.setCustomOnItemClickListener();
    		mListView.setOnRefreshListener(this);
    		mListView.setOnLoadListener(this);
    		loadData(0);
        }
	   /**
	    * what selects how handler merges the result: 0 replaces the list and 1 appends to it; a
	    * value outside these matches neither case in handleMessage.
	    */
	   public void loadData(final int what) {
		   if (what == 0) {
			   companyFilter = company.getText().toString();
		   }
		   // The user's code, permission flag and company id come from getUser_2 on each call; the
		   // page number is sent as a decimal string, e.g. currentIndex 3 becomes "3".
		   Api.getAllEmployee(getUser_2().varPerCode, getUser_2().chrIsPermiss, getUser_2().intCompanyID, companyFilter, pagerSize,
					currentIndex+"",
					new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								// The list goes through handler instead of being added here, which
								// keeps every change to mList inside handleMessage.
								Message msg = handler.obtainMessage();
								msg.what = what;
								msg.obj = result.StaffInfo;
								handler.sendMessage(msg);
							} else {
								// Posted with no obj, so handleMessage takes its null branch; the
								// error is also shown through showWrongMsg.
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
		return 0;
	}
	  @Override
	  public void onClick(View v) {
	    switch (v.getId()) {
		//查询按钮
		case R.id.search_item_yes:
			// Search restarts at page 1 so the new filter's results replace the list rather than
			// being appended.
			currentIndex = 1;
			// Must come before clearing the field: loadData(0) copies company's text into
			// companyFilter, and clearing first would send an empty filter.
			loadData(0);
			company.setText("");
			break;
		case R.id.search_item_company_tv://单位
			// The entered text goes into the company TextView, which is read on the next refresh
			// or search.
			showInputDialog("请输入", company);
			break;
		default:
			break;
		}
	}
	@Override
	protected void initMain() {
	  company = (TextView)findViewById(R.id.search_item_company_tv);
	  company.setOnClickListener(this);
	  search = (Button)findViewById(R.id.search_item_yes);
	  search.setOnClickListener(this);
	  // Screen width and density must be set before any row is bound, since getView uses them to
	  // measure each footer.
	  getSystemInfo();
	  getData();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
        public class CustomAdapter extends BaseAdapter { // 定义Adapter
 
		private LayoutInflater mInflater; // 得到一个LayoutInfalter对象用来导入布局
 
		public CustomAdapter(Context context) { // 构造函数
			this.mInflater = LayoutInflater.from(context);
		}
 
		@Override
		public int getCount() {
			return mList.size(); // 数据集合的项数
		}
 
		@Override
		public Object getItem(int position) {
			return mList.get(position); // 取出集合中相应位置的数据
		}
 
		@Override
		public long getItemId(int position) {
			return position; // 取在列表中与此代码相关联的行号
		}
 
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = null;
			if (getCount() != 0) {
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.adjust_zhiwei_list_item, null); // 导入列表项布局
					holder = new ViewHolder(); // 对 应这个Holder类的对象
					holder.realname = (TextView) convertView.findViewById(R.id.employee_realname);
					holder.username = (TextView) convertView.findViewById(R.id.employee_username);
					holder.sex=(TextView) convertView.findViewById(R.id.employee_sex);
					holder.phone=(TextView) convertView.findViewById(R.id.employee_phone);
					holder.nation=(TextView) convertView.findViewById(R.id.employee_varNation);
					holder.varNative=(TextView) convertView.findViewById(R.id.employee_varNative);
					holder.company=(TextView) convertView.findViewById(R.id.employee_company);
					holder.department=(TextView) convertView.findViewById(R.id.employee_department);
					holder.zhiwei=(TextView) convertView.findViewById(R.id.employee_zhiwei);
					holder.isLocal=(TextView) convertView.findViewById(R.id.employee_isLocal);
					holder.isOnJob=(TextView) convertView.findViewById(R.id.employee_isOnJOob);
					convertView.setTag(holder); // 并且绑定到这个convertView
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.realname.setText(mList.get(position).varRealName);
				holder.username.setText(mList.get(position).varUserName);
				holder.phone.setText(mList.get(position).varLinkPhone);
				// Any chrSex other than "1", including an empty string, shows the second label; a
				// null chrSex makes equals throw NullPointerException.
				if(mList.get(position).chrSex.equals("1")){
				  holder.sex.setText("男");
				}else{
				  holder.sex.setText("女");
				}
				holder.phone.setText(mList.get(position).varLinkPhone);
				holder.nation.setText(mList.get(position).varNation);
				holder.varNative.setText(mList.get(position).varNative);
				holder.company.setText(mList.get(position).varCompany);
				holder.department.setText(mList.get(position).varDepart);
				holder.zhiwei.setText(mList.get(position).varPosition);
				// A chrLock of "0" shows black text; every other value is shown in red with the
				// second label.
				if(mList.get(position).chrLock.equals("0")){
				  holder.isLocal.setTextColor(Color.BLACK);
				  holder.isLocal.setText("未锁定");
				}else{
					holder.isLocal.setTextColor(Color.RED);
					holder.isLocal.setText("已锁定");
				}
				holder.isOnJob.setText(mList.get(position).chrOnJob);//是否在职
                //查看
                Button btnDetail = (Button) convertView.findViewById(R.id.pwd_item_btnDetail);
                btnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives only the code, under the key varPerCode,
                        // while the other three buttons send it as strPerCode.
                        bundle.putString("varPerCode",mList.get(position).varPerCode);
                        startActivityRight(EmployeeDetailActivity.class, bundle);
                    }
                });
			   //调整职位
				Button btnDelete = (Button) convertView
			     .findViewById(R.id.pwd_item_adjustZhiWei);
				btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
				  Bundle bundle = new Bundle();
				  bundle.putString("strPerCode",mList.get(position).varPerCode);
				  bundle.putString("realname", mList.get(position).varRealName);
				  bundle.putString("oldDepartment", mList.get(position).varDepart);
				  bundle.putString("oldPosition", mList.get(position).varPosition);
				  startActivityRight(AdjustZhiWeiActivity.class, bundle);
				}
				});
               //调岗
				Button adjustEmplyee = (Button) convertView
						.findViewById(R.id.pwd_item_adjustEmployee);
				adjustEmplyee.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Bundle bundle = new Bundle();
						bundle.putString("strPerCode",
								mList.get(position).varPerCode);
						bundle.putString("realname",
								mList.get(position).varRealName);
						// Adds the current company to the keys the position-adjust button sends.
						bundle.putString("varCompany",mList.get(position).varCompany);
						bundle.putString("oldDepartment",
								mList.get(position).varDepart);
						bundle.putString("oldPosition",
								mList.get(position).varPosition);
						startActivityRight(
								AdjustEmployeeActivity.class, bundle);
					}
				});
				Button jiediaoEmplyee = (Button) convertView
						.findViewById(R.id.pwd_item_jiediaoEmployee);
				jiediaoEmplyee.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Bundle bundle = new Bundle();
						bundle.putString("strPerCode",
								mList.get(position).varPerCode);
						bundle.putString("realname",
								mList.get(position).varRealName);
						startActivityRight(
								JieDiaoEmployeeActivity.class, bundle);
					}
				});
				// 测量并隐藏底部展开区域
				LinearLayout footer = (LinearLayout) convertView
			     .findViewById(R.id.footer);
				// The width is the screen width less 10 dp, e.g. 1080 px at density 3.0 gives 1080
				// - 30 = 1050 px. A height spec of 0 is UNSPECIFIED, so the footer reports its
				// natural height.
				int widthSpec = View.MeasureSpec.makeMeasureSpec(
			     (int) (disWidth - 10 * mDensity),
			     View.MeasureSpec.EXACTLY);
				footer.measure(widthSpec, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
			     .getLayoutParams();
				// A negative bottom margin equal to that height, plus GONE, collapses the footer
				// on every bind, so a recycled row starts collapsed.
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				v = convertView;
			}
			return v; // 返回需要显示的对象
		}
	}

	@Override
	public void onLoad() {
		// The page advances before the request; e.g. after the first page currentIndex becomes 2,
		// and that page's rows are appended.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		 // Going back to page 1 makes handler's case 0 replace the list instead of growing it.
		 currentIndex = 1;
		 loadData(0);
	}
}
