/*
 * Shows the current user's flow records in a paged list with pull-to-refresh, load-more and a
 * collapsible search panel of status, type, applicant name, dealer code and date range. initMain
 * binds the filter views and calls loadBusinessType, which fills the type spinner and only on
 * success calls getData to build the list and issue the first refresh, so the spinner has an
 * adapter before loadData reads it. loadData sends the filters and the page number in currentIndex
 * to Api.SearchMyFlowRecordY, and its callback posts a Message whose what is the load mode to
 * handler. The handler replaces or appends to mList and refreshes CustomAdapter, which renders
 * rows from that list. Rows whose status is "未审核" offer a cancel action that calls
 * Api.FlowRecordCancel and reloads page 1.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.jalnerix.app.MyApp;
import com.velteto.entity.BussinessType;
import com.velteto.entity.CompanyRecord;
import com.velteto.entity.MyRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;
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

public class MyFlowRecordListActivityY extends BaseActivity
		implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener
{
	public static Object lock = new Object();
	private View oldView;
	Spinner state;
	Spinner spinner;
	private TextView userId;
	private TextView apply_name;
	private TextView start;
	private TextView end;
	private RelativeLayout apply_name_l;
	private RelativeLayout userId_l;
	private RelativeLayout start_l;
	private RelativeLayout end_l;
	private Button search;
	private AutoListView mListView;
	private List<MyRecord> mList = new ArrayList<MyRecord>();
	private CustomAdapter mAdapter;
	private int disWidth = 0;
	private int oldLength = 0;
	private int newAdd = 0;
	private float mDensity = 0.0f;
	private int oldPosition = -1;
	private boolean DISMISSVIEW = false;
	BadgeView badge;
	private TextView company;
	
	/**
	 * Stores screen width in pixels and density, which getView uses to measure each row's footer;
	 * initMain calls it before any rows are bound.
	 */
	private void getSystemInfo()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
	}
	
	private void setAnim(View v)
	{
		v.startAnimation(new ViewExpandAnimation(v));
	}
	
	/**
	 * Builds the adapter over mList, registers this activity for refresh and load-more, then
	 * starts page 1 as a refresh. oldLength is read from the "newLength" total that refresh
	 * callbacks store, minus 3.
	 */
	private void getData()
	{
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		
		loadData(0);
		
		oldLength = (Integer) SharedPreferencesUtil.get(getApplicationContext(),
				"newLength", 0);
		
		oldLength -= 3;
	}
	
	/**
	 * Page size is sent to the API as a string, like the page number.
	 */
	private final String pagerSize = "10";
	/**
	 * One-based page number; onRefresh and search set it to 1, onLoad increments it before
	 * requesting.
	 */
	private int currentIndex = 1;// 当前页
	
	// what: 0 刷新, 1 加载更多, 2 查询
	public void loadData(final int what)
	{
		mListView.oldPosition = -1;// 置点击事件默认为不选中
		
		Api.SearchMyFlowRecordY(getUser_2().varPerCode, apply_name.getText()
				.toString().trim(), getDicSpinnerValue(state), // 状态
				userId.getText().toString().trim(),
				getDicSpinnerValue(spinner), // 类型
				start.getText().toString().trim(),
				end.getText().toString().trim(), pagerSize, currentIndex + "",
				new CallBack()
				{
					@Override
					public void taskFinish(Task task, Result result)
					{
						if (result.bSuccess)
						{
							if (what == 0)
							{
								// Only a refresh stores the total; Integer.parseInt throws if
								// TotalRecord is not a decimal number, and then no message is
								// posted.
								SharedPreferencesUtil.put(
										getApplicationContext(),
										"newLength",
										Integer.parseInt(result.TotalRecord));
							}
							// The mode travels in what so the handler knows whether to replace or
							// append; obj carries the page of records.
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.MyRecord;
							handler.sendMessage(msg);
						}
						else
						{
							// A failed load sends no obj, so the handler takes the empty branch.
							Message msg = handler.obtainMessage();
							msg.what = what;
							handler.sendMessage(msg);
						}
					}
				});
	}
	
	/**
	 * Created as a field of the activity, this Handler runs handleMessage on the UI thread, so
	 * mList and the adapter change only there.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// A null obj clears the list, except after a failed load-more.
			if (msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				List<MyRecord> result = (List<MyRecord>) msg.obj;
				// Example: with 10 rows shown, a load-more (1) returning 10 gives 20, while a
				// refresh (0) or search (2) returning 10 leaves 10.
				switch (msg.what)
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
					case 2:
						mList.clear();
						mListView.onLoadComplete();
						mList.addAll(result);
						break;
				}
				// The size passed is that of this page alone, not of the whole list.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			}
			else
			{
				if (msg.what != 1)
				{
					mList.clear();// 没有查询到结果
				}
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Holds a row's text views so a recycled row, found through its tag, skips the findViewById
	 * lookups.
	 */
	public class ViewHolder
	{
		public TextView FRcode, FRname, Fcode, status, type, num, optime;
		public LinearLayout item_layout;
	}
	
	public class CustomAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		
		public CustomAdapter(Context context)
		{
			this.mInflater = LayoutInflater.from(context);
		}
		
		public int getCount()
		{
			return mList.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return mList.get(position);
		}
		
		public long getItemId(int position)
		{
			return position;
		}
		
		/**
		 * Reuses convertView when given, otherwise inflates a row and tags it with a new
		 * ViewHolder, then rebinds every field from mList at this position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if (getCount() == 0)
			{
				return null;
			}
			final ViewHolder holder;
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.my_flow_record_y_item,
						null);
				holder = new ViewHolder();
				
				holder.FRcode = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_FRcode);
				holder.FRname = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_FRname);
				holder.Fcode = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_Fcode);
				holder.status = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_FRstatus);
				holder.type = (TextView) convertView
						.findViewById(R.id.businesstypeselect);
				holder.num = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_regist_num);
				holder.optime = (TextView) convertView
						.findViewById(R.id.all_flow_record_item_optime);
				
				holder.item_layout = (LinearLayout) convertView
						.findViewById(R.id.half_layout_item);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.FRcode.setText(mList.get(position).varFRCode);
			holder.FRname.setText(mList.get(position).varFRName);
			holder.Fcode.setText(mList.get(position).varUserID);
			holder.status.setText(mList.get(position).varStatus);
			holder.type.setText(mList.get(position).varBusinessType);
			holder.num.setText(mList.get(position).intCommitTimes);
			holder.optime.setText(toTime(mList.get(position).dtmOperateTime));
			// Captured per bind so the cancel request below sends the code of the record this row
			// showed when it was bound.
			final String FRcode = holder.FRcode.getText().toString().trim();
			
			LinearLayout detail = (LinearLayout) convertView
					.findViewById(R.id.detail);
			// The listener is replaced on every bind, so a recycled view opens the record it
			// currently shows.
			detail.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Bundle bundle = new Bundle();
					bundle.putString("varFRCode", mList.get(position).varFRCode);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(MyFlowRecordListActivityY.this,
							TableDetailActivity.class);
					startActivity(intent);
				}
			});
			LinearLayout Cancel = (LinearLayout) convertView
					.findViewById(R.id.Cancel);
			// varStatus must be non-null here; the else branch hides the action so a recycled row
			// cannot keep a cancel button from an earlier record.
			if (mList.get(position).varStatus.equals("未审核"))// 只要不是未审核就不显示
			{
				Cancel.setVisibility(View.VISIBLE);
				Cancel.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						Api.FlowRecordCancel(getUser_2().varPerCode, FRcode,
								new CallBack()
								{
									@Override
									public void taskFinish(Task task,
											Result result)
											throws IllegalBlockSizeException,
											InvalidKeyException,
											BadPaddingException,
											NoSuchAlgorithmException,
											NoSuchPaddingException, IOException
									{
										if (result.bSuccess)
										{
											showWrongMsg(result);
											// After a successful cancel the list is reloaded as a
											// refresh, so it is replaced and the stored total
											// rewritten. currentIndex is reset first.
											currentIndex = 1;
											loadData(0);
										}
										else
										{
											showWrongMsg(result);
										}
									}
								});
					}
				});
			}
			else
			{
				Cancel.setVisibility(View.GONE);
			}
			
			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);
			
			// The footer is measured at screen width minus 10 density units (e.g. 1080 px at
			// density 3 gives 1050 px) with free height, and its bottom margin is set to minus
			// that height so it starts collapsed and hidden on every bind, even if a recycled row
			// had it open.
			int w = View.MeasureSpec.makeMeasureSpec(
					(int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
			int h = View.MeasureSpec.UNSPECIFIED;
			footer.measure(w, h);
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
					.getLayoutParams();
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			
			return convertView;
		}
	}
	
	@Override
	protected int setLayoutResId()
	{
		return R.layout.activity_my_flow_record_y;
	}
	
	@Override
	protected int setMenuType()
	{
		return 2;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.search_item_yes:// 查询按钮
				// A date range is accepted only with both ends or neither; one missing end shows a
				// toast and sends no query.
				if (!start.getText().toString().isEmpty()
						&& end.getText().toString().isEmpty())
				{
					Toast.makeText(this,
							"请选择结束时间",
							Toast.LENGTH_SHORT).show();
				}
				else if (start.getText().toString().isEmpty()
						&& !end.getText().toString().isEmpty())
				{
					Toast.makeText(this, "请选择开始时间",
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					// A new search starts again from page 1 and replaces the list (mode 2).
					currentIndex = 1;
					loadData(2);
				}
				// The panel animation runs after every branch, so it also runs when a toast
				// rejected the dates.
				final View v1 = findViewById(R.id.layout_search);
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
			case R.id.search_userID_l:
				showInputDialog("经销商编号", userId);
				break;
		}
	}
	
	@Override
	protected void initMain()
	{
		state = (Spinner) findViewById(R.id.state);
		loadDicSpinner(state, MyApp.getDicNameByKey("RecordStatus"), "全部");
		
		apply_name = (TextView) findViewById(R.id.search_apply_name);
		apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
		apply_name_l.setOnClickListener(this);
		
		userId = (TextView) findViewById(R.id.search_userID);
		userId_l = (RelativeLayout) findViewById(R.id.search_userID_l);
		userId_l.setOnClickListener(this);
		
		spinner = (Spinner) findViewById(R.id.search_bis_type);
		
		start = (TextView) findViewById(R.id.search_start);
		start_l = (RelativeLayout) findViewById(R.id.search_start_l);
		start_l.setOnClickListener(this);
		
		end = (TextView) findViewById(R.id.search_end);
		end_l = (RelativeLayout) findViewById(R.id.search_end_l);
		end_l.setOnClickListener(this);
		
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		getSystemInfo();
		
		// The list is built only once the business types have loaded, so getData must not be
		// called before this returns successfully.
		loadBusinessType();
		
	}
	
	public void loadBusinessType()
	{
		Api.GetBusinessType(getUser_2().varPerCode, new CallBack()
		{
			
			@Override
			public void taskFinish(Task task, Result result)
			{
				if (result.bSuccess)
				{
					ArrayList<BussinessType> arrayList = new ArrayList<>(
							result.BussinessType);
					// The "全部" entry is inserted at position 0 of a copy, so the server list
					// itself is left as returned.
					arrayList.add(0, new BussinessType("全部"));
					ArrayAdapter<CompanyRecord> adapter = new ArrayAdapter<CompanyRecord>(
							MyFlowRecordListActivityY.this,
							R.layout.spinner_item_layout,
							arrayList);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner.setAdapter(adapter);
					getData();
				}
				else
				{
					showWrongMsg(result);
					// Without business types the screen is closed, and the list is never set up.
					finish();
				}
			}
		});
		
	}
	
	@Override
	protected void searchItemClick()
	{
		super.searchItemClick();
		final View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));
		
		// mListView stays null until loadBusinessType has succeeded and getData has run.
		if (mListView != null)
		{
			mListView.oldPosition = -1;// 置点击事件默认为不选中
		}
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	public void onLoad()
	{
		currentIndex++;// 加载的时候，当前页加1
		loadData(1);
	}
	
	@Override
	public void onRefresh()
	{
		currentIndex = 1;
		loadData(0);
	}
	
}
