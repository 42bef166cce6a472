/*
 * Lists the current user's work summaries a page at a time, filtered by type and a date range
 * chosen in a collapsible search panel. loadData sends the request through Api, the callback posts
 * a Message to the handler, and the handler clears or extends mList before the adapter redraws the
 * rows. Pull-to-refresh and searches restart at page 1, while load-more advances currentIndex.
 * Rows offer modify and delete: adding and modifying return through onActivityResult, which
 * reloads from page 1, while a delete removes the row locally after the server confirms it.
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

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.entity.WorkSummaryInfo;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class WorkSummaryActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
	private RelativeLayout type_l;
	private TextView type;
	private RelativeLayout start_l;
	private TextView start;
	private RelativeLayout end_l;
	private TextView end;
	private Button search;
	private CustomAdapter mAdapter;
	private MyPopu popu;
	private AutoListView mListView;
	/**
	 * Page size sent as text with every request.
	 */
	private final String pagerSize="10";
	/**
	 * Backing list shared by the handler, the adapter, onActivityResult, the search button and the
	 * delete callback; each change to it is followed by notifyDataSetChanged.
	 */
	private List<WorkSummaryInfo> mList=new ArrayList<WorkSummaryInfo>();
	/** 屏幕宽度 */
	private int disWidth = 0;
	/** 屏幕高度 */
	private int disHeight = 0;
	/** 屏幕密度 */
	private float mDensity = 0;

	
	/**
	 * This is the page number sent with each request. It starts at 1, and onLoad advances it
	 * before asking for the next page; a refresh or a new search starts again at 1.
	 */
	private int currentIndex=1;
	/**
	 * Date filters captured at the last fresh load, so load-more pages keep the filters of page 1
	 * even if the fields have changed since.
	 */
	private String startFilter="";
	private String endFilter="";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A returned entry is shown at the top right away, but the reload from page 1 below
		// replaces the whole list once its reply arrives, so that row lasts only until then. The
		// reload also runs when no data comes back.
		if(data!=null){
			WorkSummaryInfo tip=new WorkSummaryInfo();
			tip.setChrWSType(data.getStringExtra("type"));
			tip.setDtmEndTime(data.getStringExtra("time2"));
			tip.setNvrSummary(data.getStringExtra("content"));
			tip.setDtmStartTime(data.getStringExtra("time1"));
			mList.add(0, tip);
			mAdapter.notifyDataSetChanged();
		}
		currentIndex=1;
		loadData(0);
	}
	/**
	 * The screen width and density read here are used later by getView to measure each row's
	 * footer.
	 */
	private void getSystemInfo()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        disWidth = dm.widthPixels; // 屏幕宽度
        mDensity = dm.density;
        disHeight = dm.heightPixels; // 屏幕高度
    }
	private void getData(){
		mListView=(AutoListView) findViewById(R.id.ri_cheng_list);
				mAdapter = new CustomAdapter(this);
				mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}
	
	/**
	 * what 0 replaces the list (refresh), and what 1 appends a page (load more). A null result,
	 * which is what a failed request posts, clears the whole list unless it was a load-more.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			List<WorkSummaryInfo> result=(List<WorkSummaryInfo>) msg.obj;
			if(result!=null){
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

				default:
					break;
				}
				// The size of the received page is passed to the list view on every successful
				// reply; a failed one passes 0 below.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				if (msg.what != 1) {
					mList.clear();
				}
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}

			// Runs after every reply, so an empty first page, a failed refresh or a failed first
			// search all end with the no-data toast.
			if (mList.size() == 0) {
				CommonUtil.showShortToast(WorkSummaryActivity.this, "暂无数据");
			}


		};
		
	};

	public void loadData(final int what) {
		// The filter fields are read when this method is called, not when the reply arrives; the
		// dates only at a fresh load (what 0), kept for its later pages. The type text is mapped
		// to its dictionary value before it is sent.
		if(what==0){
			startFilter=start.getText().toString();
			endFilter=end.getText().toString();
		}
		// Example: on load-more for page 3, currentIndex gives "3", pagerSize "10", and the dates
		// are the ones stored at the last fresh load, while the type is read from its field at
		// this moment.
		Api.WorkSummaryList(getUser_2().varPerCode, MyApp.getDicValueByName("WorkSummaryType", type.getText().toString()), startFilter, endFilter, pagerSize, currentIndex+"", new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				// Both branches post to the handler so the list view leaves its refreshing or
				// loading state; a failure posts no object, which the handler treats as a null
				// result.
				if(result.bSuccess){
					Message msg=handler.obtainMessage();
					msg.what=what;
					msg.obj=result.WorkSummaryInfo;
					handler.sendMessage(msg);
				}else{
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
		return R.layout.activity_work_summary_guanli;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.select_date_yes_btn){
			// The request starts before the date fields are emptied; loadData has already read
			// them, so this search uses the chosen dates, but a later pull-to-refresh re-reads the
			// empty fields and drops the date filter while keeping the type.
			mList.clear();
			mAdapter.notifyDataSetChanged();
			currentIndex=1;
			loadData(0);
			start.setText("");
			end.setText("");
			View progresSearch = findViewById(R.id.select_date_item);
			progresSearch.startAnimation(new ViewExpandAnimation(progresSearch));
		} else if(v.getId()==R.id.plane_GL_start_l){
			pickDate(start);
		} else if(v.getId()==R.id.plane_GL_end_l){
			pickDate(end);
		} else if(v.getId()==R.id.plane_GL_type_l){
			// Opens a MyPopu tied to the type field with the names from the WorkSummaryType
			// dictionary; loadData later maps the shown name back to its value.
			popu = new MyPopu(this, type, MyApp.getDicNameByKey("WorkSummaryType"),1);
			popu.show();
		}
	}
	
	@Override
	protected void initMain() {
		type_l=(RelativeLayout) findViewById(R.id.plane_GL_type_l);
		type=(TextView) findViewById(R.id.plane_GL_type);
		type_l.setOnClickListener(this);
		
		start_l=(RelativeLayout) findViewById(R.id.plane_GL_start_l);
		start=(TextView) findViewById(R.id.plane_GL_start);
		start_l.setOnClickListener(this);
		
		end_l=(RelativeLayout) findViewById(R.id.plane_GL_end_l);
		end=(TextView) findViewById(R.id.plane_GL_end);
		end_l.setOnClickListener(this);
		
		search=(Button) findViewById(R.id.select_date_yes_btn);
		search.setOnClickListener(this);
		// getSystemInfo runs before getData, so disWidth and mDensity are set before the adapter
		// draws any row.
		getSystemInfo();
		getData();
	}
	
	@Override
	protected void addItemClick() {
		super.addItemClick();
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),
				AddWorkSummaryActivity.class);
		// Request code 1 comes back through onActivityResult, which adds the returned entry and
		// reloads page 1.
		startActivityForResult(intent, 1);
		if(mListView!=null){
			mListView.oldPosition=-1;
		}
	}
	
	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View progresSearch = findViewById(R.id.select_date_item);
		progresSearch.startAnimation(new ViewExpandAnimation(progresSearch));
		if(mListView!=null){
			mListView.oldPosition=-1;
		}
	}
	
	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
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
			View view = null;
			ViewHolder holder;
			// With no entries no row is built and null is returned.
			if(getCount()!=0){
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.work_summary_list_item, null);

					holder = new ViewHolder();
					holder.start = (TextView) convertView.findViewById(R.id.work_summary_start);
					holder.type = (TextView) convertView.findViewById(R.id.work_summary_type);
					holder.end = (TextView) convertView.findViewById(R.id.work_summary_end);
					holder.count = (TextView) convertView.findViewById(R.id.work_summary_count);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The stored type value is turned back into its dictionary name for display.
				holder.type.setText(MyApp.getDicNameByValue("WorkSummaryType", mList.get(position).getChrWSType()));
				holder.start.setText(mList.get(position).getDtmStartTime());
				holder.end.setText(mList.get(position).getDtmEndTime());
				holder.count.setText(mList.get(position).getNvrSummary());
				LinearLayout btnModify = (LinearLayout) convertView.findViewById(R.id.btn_modify);
				btnModify.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The modify screen gets the entry's fields and request code 1, so its
						// result also returns to onActivityResult and triggers a reload.
						Bundle bundle = new Bundle();
						bundle.putString("varWSID", mList.get(position).getIntWSID());
						bundle.putString("chrWSType", mList.get(position).getChrWSType());
						bundle.putString("nvrSummary", mList.get(position).getNvrSummary());
						bundle.putString("dtmStartTime", mList.get(position).getDtmStartTime());
						bundle.putString("dtmEndTime", mList.get(position).getDtmEndTime());
						startActivityRightForResult(ModifyWorkSummaryActivity.class, 1, bundle);
					}
				});
				LinearLayout btnDelete = (LinearLayout) convertView.findViewById(R.id.btn_delete);
				btnDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showCheckDialog("提示", "确定要删除当前工作总结嘛？", new CheckCallback() {
							@Override
							public void checkYes() {
								showProgessDialog("正在删除中....");
								// The entry is read when the user confirms, and after the server
								// reports success that same object is removed from mList, updating
								// the list without a reload. The progress dialog is dismissed only
								// in the success branch; a failure shows the server message.
								final WorkSummaryInfo item = mList.get(position);
								Api.WorkSummaryDelete(getUser_2().varPerCode, item.getIntWSID(), new CallBack() {
									@Override
									public void taskFinish(Task task, Result result) {
										if(result.bSuccess){
											dismissDialog();
											CommonUtil.showShortToast(getApplicationContext(), "删除成功");
											mList.remove(item);
											notifyDataSetChanged();
										}else {
											showWrongMsg(result);
										}
									}
								});
							}
						});
					}
				});
				LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
				// Measures the footer at the screen width minus 10 dp with an unspecified height;
				// for example, 1080 px at density 3 gives 1050 px.
				int w = View.MeasureSpec.makeMeasureSpec(
						(int) (disWidth - 10 * mDensity),
						View.MeasureSpec.EXACTLY);
				footer.measure(w, 0);
				LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) footer.getLayoutParams();
				// A bottom margin of minus the measured height together with GONE leaves the
				// footer fully collapsed; this is redone on every bind so a recycled row never
				// carries an expanded footer over from another entry.
				llp.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				view = convertView;
			}
			return view;
		}
	}
	
	public class ViewHolder {
		public TextView type;
		public TextView start;
		public TextView end;
		public TextView count;
	}

	@Override
	public void onLoad() {
		// The page number goes up before the request, for example from 1 to 2, and what 1 makes
		// the handler append the page.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// A refresh starts again at page 1 and re-reads the date fields; what 0 makes the handler
		// replace the list.
		currentIndex=1;
		loadData(0);
	}
	
}
