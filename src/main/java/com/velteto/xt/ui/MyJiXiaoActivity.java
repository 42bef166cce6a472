/*
 * Lists the user's performance records page by page with pull-to-refresh and load-more, filtered
 * by performance type, date range and minimum/maximum amount. initMain binds the filter fields and
 * calls getData directly, which sets up the list and requests page 1. loadData snapshots the dates
 * into startFilter/endFilter on a fresh load and reuses them for later pages, while type and
 * amounts are read on every call. Results go through handler, which replaces or appends to mList,
 * notifies CustomAdapter and shows a toast whenever the list is left empty. The search button
 * clears the list, runs a fresh query and then empties the date fields.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.MyPerformance;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MyJiXiaoActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener
{
	
	private View oldView;
	private Spinner performance;
	private TextView start;
	private TextView end;
	private TextView max;
	private TextView min;
	private RelativeLayout start_l;
	private RelativeLayout end_l;
	private RelativeLayout max_l;
	private RelativeLayout min_l;
	private Button search;
	private AutoListView mListView;
	private List<MyPerformance> mList = new ArrayList<MyPerformance>();
	private CustomAdapter mAdapter;
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0.0f;
	private int oldPosition = -1;
	
	private int oldLength = 0;
	
	private void getSystemInfo()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}
	
	private void setAnim(View v)
	{
		v.startAnimation(new ViewExpandAnimation(v));
	}
	
	/**
	 * Wires the adapter and listeners, then requests page 1 as a refresh; oldLength is the stored
	 * "newLength" value minus 3.
	 */
	private void getData()
	{
		mListView = (AutoListView) findViewById(R.id.my_jixiao_list);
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
	
	private final String pagerSize = "10";
	private int currentIndex = 1;// 当前页
	/**
	 * Dates of the last fresh load, sent on every page so load-more keeps the range that page 1
	 * used even if the fields changed.
	 */
	private String startFilter = "";
	private String endFilter = "";
	
	// what: 0 刷新, 1 加载更多
	public void loadData(final int what)
	{
		// The dates are read at a fresh load (what 0) and kept for its later pages.
		if (what == 0)
		{
			startFilter = start.getText().toString().trim();
			endFilter = end.getText().toString().trim();
		}
		// Type and amount limits come from the views on every call, unlike the dates.
		Api.myJiXiao(getUser_2().varPerCode, getDicSpinnerValue(performance),
				startFilter,
				endFilter,
				min.getText().toString().trim(),
				max.getText().toString().trim(), pagerSize, currentIndex + "",
				new CallBack()
				{
					@Override
					public void taskFinish(Task task, Result result)
					{
						if (result.bSuccess)
						{
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.MyPerformance;
							handler.sendMessage(msg);
						}
						else
						{
							// An empty message leaves obj null, so the handler keeps the current
							// rows and reports size 0.
							handler.sendEmptyMessage(what);
							showWrongMsg(result);
						}
					}
				});
	}
	
	/**
	 * Runs on the UI thread, as it is built with the activity; mode 0 replaces the list, mode 1
	 * appends.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			@SuppressWarnings("unchecked")
			List<MyPerformance> result = (List<MyPerformance>) msg.obj;
			if (result != null)
			{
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
				}
				mListView.setResultSize(result.size());
			}
			else
			{
				mListView.setResultSize(0);
			}
			mAdapter.notifyDataSetChanged();
			// Checked after any message, so an empty result or a failure on an empty list both
			// show the no-data toast.
			if (mList.size() == 0)
			{
				CommonUtil.showShortToast(MyJiXiaoActivity.this, "暂无数据");
			}
		}
	};
	
	/**
	 * Caches the row's views; only type, date, money and count are looked up and bound in getView.
	 */
	public class ViewHolder
	{
		public TextView type, date, money, count, opman, addtime;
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
		 * Reuses convertView through its tagged holder, otherwise inflates a row, then sets its
		 * four texts from the record at position.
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
				convertView = mInflater.inflate(R.layout.my_jixiao_list_item,
						null);
				holder = new ViewHolder();
				holder.type = (TextView) convertView
						.findViewById(R.id.jixiao_list_item_type);
				holder.date = (TextView) convertView
						.findViewById(R.id.jixiao_list_item_date);
				holder.money = (TextView) convertView
						.findViewById(R.id.jixiao_list_item_money);
				holder.count = (TextView) convertView
						.findViewById(R.id.jixiao_list_item_count);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.type.setText(mList.get(position).getStrPerfType());
			holder.date.setText(mList.get(position).getCheck());
			holder.money.setText(mList.get(position).getMnySanction());
			holder.count.setText(mList.get(position).getVarSanction());
			
			Button detail = (Button) convertView
					.findViewById(R.id.pwd_item_btnDetail);
			detail.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});
			return convertView;
		}
	}
	
	@Override
	protected int setLayoutResId()
	{
		return R.layout.activity_jixiao;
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
			case R.id.jixiao_GL_start_l:
				pickDate(start);
				break;
			case R.id.jixiao_GL_end_l:
				pickDate(end);
				break;
			case R.id.jixiao_GL_min_l:
				showInputDialog("绩效最小金额",min);
				break;
			case R.id.jixiao_GL_max_l:
				showInputDialog("绩效最大金额",max);
				break;
			case R.id.select_date_yes_btn:
				
				// The query arguments are evaluated when loadData is called, so clearing the dates
				// afterwards does not change this search. Later refreshes run without the date
				// range; load-mores keep it.
				mList.clear();
				// Clearing first empties the screen at once instead of showing old rows until the
				// new page arrives.
				mAdapter.notifyDataSetChanged();
				// A search always restarts from page 1 as a refresh, so the handler replaces
				// rather than appends.
				currentIndex = 1;
				loadData(0);
				start.setText("");
				end.setText("");
				// 查询完之后，关闭搜索框
				final View v1 = findViewById(R.id.select_date_item);
				v1.startAnimation(new ViewExpandAnimation(v1));
				
				break;
		}
	}
	
	@Override
	protected void searchItemClick()
	{
		super.searchItemClick();
		final View v = findViewById(R.id.select_date_item);
		v.startAnimation(new ViewExpandAnimation(v));
	}
	
	@Override
	protected void initMain()
	{
		performance = (Spinner) findViewById(R.id.performance_type);
		loadDicSpinner(performance, MyApp.getDicNameByKey("PerformanceType"), "全部");
		
		start = (TextView) findViewById(R.id.jixiao_GL_start);
		start_l = (RelativeLayout) findViewById(R.id.jixiao_GL_start_l);
		start_l.setOnClickListener(this);
		
		end = (TextView) findViewById(R.id.jixiao_GL_end);
		end_l = (RelativeLayout) findViewById(R.id.jixiao_GL_end_l);
		end_l.setOnClickListener(this);
		
		max = (TextView) findViewById(R.id.jixiao_GL_max);
		max_l = (RelativeLayout) findViewById(R.id.jixiao_GL_max_l);
		max_l.setOnClickListener(this);
		
		min = (TextView) findViewById(R.id.jixiao_GL_min);
		min_l = (RelativeLayout) findViewById(R.id.jixiao_GL_min_l);
		min_l.setOnClickListener(this);
		search = (Button) findViewById(R.id.select_date_yes_btn);
		search.setOnClickListener(this);
		getSystemInfo();
		// Unlike the flow record screen, nothing has to load before the list, so it is built here.
		getData();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	public void onLoad()
	{
		// The page is raised before the request, so the first load-more after a refresh asks for
		// page 2.
		currentIndex++;// 加载的时候，当前页加1
		loadData(1);
	}
	
	@Override
	public void onRefresh()
	{
		// A refresh rereads the date fields, so after a search it runs without the cleared range.
		currentIndex = 1;
		loadData(0);
	}
	
}
