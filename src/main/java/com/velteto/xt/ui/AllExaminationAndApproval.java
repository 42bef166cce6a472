/*
 * Lists approval records for the current user, 10 per page, filtered by company and status
 * spinners, an applicant name and an optional date range. loadData sends every current filter
 * value with each request and posts the returned list to handler. The handler replaces mList for a
 * refresh (0) or a search (2) and appends to it for a load-more (1). On a successful refresh the
 * server's total record count is saved under the newLength preference, which getData and getView
 * read back. The search panel's expand animation is started both by searchItemClick and after the
 * search button is pressed.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.velteto.entity.AllRecord;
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

public class AllExaminationAndApproval extends com.velteto.xt.activity.BaseActivity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{
	RelativeLayout search_start_l;
	RelativeLayout search_end_l;
	RelativeLayout search_apply_name_l;
	Spinner spinner;
	Spinner state;
	Button button;
	BadgeView badge;
	Result result;
	TextView Start,End,UserID;
	private LinearLayout detail;
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private View oldView;
	private List<AllRecord> mList = new ArrayList<AllRecord>();
	private final String pagerSize = "10";
	private boolean DISMISSVIEW = false;
	private int newAdd = 0;
	private int disWidth = 0;
	private float mDensity = 0;
	private int currentIndex = 1;
	private int oldPosition=-1;
	/**
	 * Holds the saved newLength count less 3 and is set once in getData; getView subtracts it from
	 * the currently saved count.
	 */
	private int oldLength=0;

	/**
	 * Runs on the thread that constructed the activity, so mList only changes here after a request
	 * finishes.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// A failed request (null obj) empties the list, except after a load-more.
			if (msg.obj != null) {
				List<AllRecord> result = (List<AllRecord>) msg.obj;
				switch (msg.what) {
				case 0:// 刷新
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				case 1:// 加载更多
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				// A search replaces the list as a refresh does, but calls onLoadComplete instead
				// of onRefreshComplete.
				case 2://查询
					mList.clear();
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				}
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				if (msg.what != 1) mList.clear();
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}

	};

	/**
	 * Binds the list view to a new adapter, replacing the one set in initMain, attaches the
	 * refresh and load listeners, then starts the first refresh.
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.approvebyme);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
	    loadData(0);
	    // Reads whatever count is saved under newLength at this point, 0 if none; e.g. a saved 25
	    // gives oldLength 22 after the next line.
	    oldLength=(Integer) SharedPreferencesUtil.get(getApplicationContext(),"newLength", 0);
	    oldLength-=3;
	}

	@Override
	public void onLoad() {
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.allexaminationandapproval;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	/**
	 * Width and density are stored first because getView measures every footer with them. Both
	 * spinners are filled from dictionary entries with a leading fixed label before getData sends
	 * the first request, which reads them.
	 */
	protected void initMain() {
		disWidth = getResources().getDisplayMetrics().widthPixels;
		mDensity = getResources().getDisplayMetrics().density;
		UserID = (TextView) findViewById(R.id.UserID);
		Start = (TextView) findViewById(R.id.search_start);
		End = (TextView) findViewById(R.id.search_end);
		search_apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
		search_apply_name_l.setOnClickListener(this);
		search_start_l = (RelativeLayout) findViewById(R.id.search_start_l);
		search_start_l.setOnClickListener(this);
		search_end_l = (RelativeLayout) findViewById(R.id.search_end_l);
		search_end_l.setOnClickListener(this);
		button = (Button) findViewById(R.id.search_item_yes);
		button.setOnClickListener(this);
		mListView = (AutoListView) findViewById(R.id.approvebyme);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		state = (Spinner) findViewById(R.id.stateselect);
		loadDicSpinner(state, MyApp.getDicNameByKey("RecordStatus"), "全部");
		spinner = (Spinner) findViewById(R.id.companyselect);
		loadDicSpinner(spinner, MyApp.getDicNameByKey("Belongs-Com"), "全部");
		getData();
	}
	
	public void loadData(final int what) {
		
		// Resets AutoListView's oldPosition to -1 before each request; the null check covers calls
		// made before the list view is found.
		if(mListView!=null) mListView.oldPosition=-1;
		// Every filter is read from the controls at call time, load-more pages included; the
		// applicant name is trimmed and the dates are sent as displayed.
		Api.AllRecord(getUser_2().varPerCode,
				getDicSpinnerValue(spinner),UserID.getText().toString().trim(), 
				getDicSpinnerValue(state),Start.getText().toString(),End.getText().toString(),
				pagerSize,
				currentIndex + "", new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							if(what==0){
							  // Only a refresh saves the total; a TotalRecord that is not a
							  // decimal integer makes parseInt throw NumberFormatException.
							  SharedPreferencesUtil.put(getApplicationContext(), "newLength",Integer.parseInt(result.TotalRecord));
							}
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.AllRecord;
							handler.sendMessage(msg);
						} else {
							// No error message is shown for a failed request here; only the empty
							// message is posted.
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item_yes:
			// If exactly one date is filled, a toast blocks the search; with both empty or both
			// filled, the search starts from page 1.
			if(!Start.getText().toString().isEmpty()&&End.getText().toString().isEmpty()){
				Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
			}else if(Start.getText().toString().isEmpty()&&!End.getText().toString().isEmpty()){
				Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
			}else{
				currentIndex = 1;
				loadData(2);
			}
			// The panel animation runs on every press, whether or not the search went ahead.
			View v0 = findViewById(R.id.layout_search);
			v0.startAnimation(new ViewExpandAnimation(v0));
			break;
		case R.id.search_start_l:
			pickDate(Start);
			break;
		case R.id.search_end_l:
			pickDate(End);
			break;
		case R.id.search_apply_name_l:
			showInputDialog("申请名称", UserID);
			break;
		default:
			break;
		}
	};

	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
		if(mListView!=null) mListView.oldPosition=-1;
	}

	/**
	 * Cached on each inflated row through setTag; getView fills the five TextViews from the row
	 * layout.
	 */
	public class ViewHolder {
		public TextView FRname;
		public TextView FRstatus;
		public TextView company;
		public TextView applicant;
	    public TextView time;
		public LinearLayout item_layout;
		public LinearLayout type_l;
		public LinearLayout Fcode_l;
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

		/**
		 * Returns null when mList is empty; the detail listener is rebound on each call because it
		 * captures position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = null;
			if (getCount() != 0) {
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.all_examination_approval_item, null); // 导入列表项布局
					holder = new ViewHolder(); // 对 应这个Holder类的对象
					holder.FRname = (TextView) convertView.findViewById(R.id.all_flow_record_item_FRname);
					holder.FRstatus = (TextView) convertView.findViewById(R.id.all_flow_record_item_FRstatus);
					holder.company=(TextView) convertView.findViewById(R.id.all_examination_approval_item_company);
					holder.applicant=(TextView) convertView.findViewById(R.id.all_examination_approval_item_applicant);
					holder.time=(TextView) convertView.findViewById(R.id.time);
					convertView.setTag(holder); // 并且绑定到这个convertView
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
			   // newAdd is the saved count (1 if none) minus oldLength; e.g. a saved 25 with
			   // oldLength 22 gives 3.
			   newAdd=(Integer)SharedPreferencesUtil.get(getApplicationContext(), "newLength", 1)-oldLength;
			   // detail is a field reassigned on every bind, so afterwards it refers to the most
			   // recently bound row's view.
			   detail =(LinearLayout) convertView.findViewById(R.id.detail);
				detail.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Bundle bundle = new Bundle();
						bundle.putString("varFRCode", mList.get(position).varFRCode);
						startActivityRight(TableDetailActivity.class, bundle);
					}
				});
				holder.FRname.setText(mList.get(position).varFRName);
				holder.FRstatus.setText(mList.get(position).varStatus);
				holder.company.setText(mList.get(position).varCompany);
				holder.applicant.setText(mList.get(position).varRealName);
				holder.time.setText(toTime(mList.get(position).dtmOperateTime));
				// 测量并隐藏底部展开区域
				LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
				// Footers collapse as in other rows: the width is the screen width less 10 dp,
				// e.g. 1080 - 10 * 3.0 = 1050 px, and the height is unspecified. A negative bottom
				// margin of the measured height and GONE then hide it.
				int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
				footer.measure(widthSpec, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				v = convertView;
			}
			return v; // 返回需要显示的对象
		}

	}
}
