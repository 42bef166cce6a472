/*
 * Pages news entries from Api.getNews, filtered by title and start/end dates, and shows each with
 * a Base64-decoded title, status, operator and time. Loading and paging follow the same handler
 * flow as the other list screens: what 0 replaces mList, 1 appends, and currentIndex is set before
 * each loadData call. Every row has a hidden footer holding detail and delete buttons; tapping a
 * row animates its footer. oldPosition and oldView remember the one open footer, so opening
 * another closes the first. Delete asks for confirmation, calls Api.newDeletel, and on success
 * removes that entry locally without reloading.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.NewsList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核通过的新闻列表
 */
public class AllAlreadyDraftActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{

	private Button search;
	private TextView start,end,title;
	private RelativeLayout start_l,end_l,title_l;
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	
	private List<NewsList> mList = new ArrayList<NewsList>();
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	private final String pagerSize = "10";
	private int currentIndex = 1;
	/**
	 * -1 means no footer is open; otherwise it is the position whose footer oldView holds.
	 */
	private int oldPosition = -1;
	private View oldView;
	private int oldLength = 0;
	private String titleFilter = "";
	private String startFilter = "";
	private String endFilter = "";
	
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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(mAdapter.getCount() == 0)
					return;
				/**
				 * 可见范围,从当前可见的第一项开始到还未划过的。如果超出这个范围，则oldPosition无效
				 */
				if(mListView.getFirstVisiblePosition() > oldPosition)
				{
					oldPosition = -1;
				}
				if(mListView.getLastVisiblePosition() < oldPosition)
				{
					oldPosition = -1;
				}
				// Tapping the open row again animates its own footer and clears the state, so no
				// footer is remembered.
				if(oldPosition == position)
				{
					setAnim(oldView);
					oldPosition = -1;
				}
				else
				{
					if(oldPosition == -1)
					{
						View v = view.findViewById(R.id.footer);
						setAnim(v);
						oldPosition = position;
						oldView = v;
					}
					else
					{
						// With another row open, both footers animate, old first. Example: row 2
						// is open and row 5 is tapped; row 2's footer animates, then row 5's, and
						// oldPosition becomes 5.
						setAnim(oldView);
						View v = view.findViewById(R.id.footer);
						setAnim(v);
						oldPosition = position;
						oldView = v;
					}				
				}
				// When the tapped row is the last visible one, the list scrolls to it.
				if(mListView.getLastVisiblePosition() == position)
				{
					mListView.smoothScrollToPosition(position);
				}
			}
			
		});
		
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		
		loadData(0);
		// Reads the int stored under "newLength", 0 when absent, so on a first run oldLength ends
		// at -3.
		oldLength = (Integer)SharedPreferencesUtil.get(getApplicationContext(), "newLength", 0);
		oldLength = oldLength - 3;
	}
	
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) {
			if(msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				List<NewsList> result = (List<NewsList>)msg.obj;
				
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
	 * 加载审核通过的新闻列表，what 为 0 表示刷新，1 表示加载更多
	 */
	public void loadData(final int what)
	{
		// Filters are captured only on a fresh load; load-more pages reuse them even after the
		// search fields are cleared.
		if(what == 0)
		{
			titleFilter = title.getText().toString();
			startFilter = start.getText().toString();
			endFilter = end.getText().toString();
		}
		// Title, start, end and page index are passed as text along with the user's code, name,
		// company, department and position, plus the fixed "0".
		Api.getNews(getUser_2().varPerCode,getUser_2().varUserName,getUser_2().intCompanyID,getUser_2().DepartID,getUser_2().PositionID, titleFilter, 
				startFilter, endFilter, "0", pagerSize, 
				""+currentIndex,
		new CallBack() {

			@Override
			public void taskFinish(Task task, Result result) {
				if(result.bSuccess)
				{
					// A success without a list posts an empty message, so the rows stay as they
					// were and the list view leaves its refreshing or loading state.
					if(result.NewsList != null)
					{
						Message msg = handler.obtainMessage();
						msg.what = what;
						msg.obj = result.NewsList;
						handler.sendMessage(msg);
					}
					else
					{
						handler.sendMessage(handler.obtainMessage(what));
					}
				}
				else
				{
					// On failure the message still carries result.NewsList, so the handler applies
					// it if present or takes its null branch. The error dialog follows.
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result.NewsList;
					handler.sendMessage(msg);
					
					showWrongMsg(result);
				}
			}
		});
	}



	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_already_send_new;
	}





	@Override
	protected int setMenuType() {
		return 2;
	}



	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		ViewExpandAnimation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
	}





	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.search_item_start_l:
			pickDate(start);
			break;
		case R.id.search_item_end_l:
			pickDate(end);
			break;
		case R.id.search_item_title_l:
			showInputDialog("请输入标题", title);
			break;
		case R.id.search_item_yes:
			currentIndex = 1;
			loadData(0);
			title.setText("");
			start.setText("");
			end.setText("");
			break;
		}
		}



	@Override
	protected void initMain() {
		start_l = (RelativeLayout)findViewById(R.id.search_item_start_l);
		start = (TextView)findViewById(R.id.search_item_start);
		start_l.setOnClickListener(this);
		end_l = (RelativeLayout)findViewById(R.id.search_item_end_l);
		end = (TextView)findViewById(R.id.search_item_end);
		end_l.setOnClickListener(this);
		title_l = (RelativeLayout)findViewById(R.id.search_item_title_l);
		title = (TextView)findViewById(R.id.search_item_title);
		title_l.setOnClickListener(this);
		search = (Button)findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		
		getSystemInfo();
		
		getData();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}


	public class ViewHolder
	{
		public TextView name;
		public TextView state;
		public TextView opman;
		public TextView optime;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(getCount() == 0)
			{
				return null;
			}
			if(convertView == null)
			{
				convertView = mInflater.inflate(R.layout.all_already_send_new_list_item, null);
				
				holder = new ViewHolder();
	
				holder.name = (TextView)convertView.findViewById(R.id.all_already_send_new_title);
				holder.state = (TextView)convertView.findViewById(R.id.all_already_send_new_state);
				holder.opman = (TextView)convertView.findViewById(R.id.all_already_send_new_opman);
				holder.optime = (TextView)convertView.findViewById(R.id.all_already_send_new_optime);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// The title arrives Base64-encoded; new String(byte[]) decodes the bytes with the
			// platform default charset.
			byte[] b = Base64.decode(mList.get(position).getVarTitle(), Base64.DEFAULT);
			String s = new String(b);
			holder.name.setText(s);
			
			// Exactly "1" gives a green 发布; anything else gives a red 可用. Both set the colour for
			// recycled rows.
			if(mList.get(position).getChrStatus().equals("1"))
			{
				holder.state.setTextColor(Color.GREEN);
				holder.state.setText("发布");
			}
			else
			{
				holder.state.setTextColor(Color.RED);
				holder.state.setText("可用");
			}
			holder.optime.setText(mList.get(position).getDtmOperateTime());
			holder.opman.setText(mList.get(position).getVarOperateMan());
			
			// 跳转到详情
			LinearLayout use_car = (LinearLayout)convertView.findViewById(R.id.btn_detail);
			// position is captured per binding, so the detail screen gets the strNID of the entry
			// this view was last bound to.
			use_car.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("strNID", mList.get(position).getIntNID());
					startActivityRight(NewDetailActivity.class, bundle);
				}
			});
			
			//删除功能
			LinearLayout delete = (LinearLayout)convertView.findViewById(R.id.btn_delete);
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The delete request is only sent from checkYes, after the user confirms.
					showCheckDialog("提示", "您确定要删除此条新闻嘛？", new CheckCallback() {
						
						@Override
						public void checkYes() {
							//点击确定，开始执行删除程序
							showProgessDialog("删除中....");
							// The entry object is captured before the asynchronous call, and the
							// success path removes it by identity, so a list that changes
							// meanwhile does not shift the target.
							final NewsList item = mList.get(position);
							
							Api.newDeletel(item.getIntNID(), getUser_2().varPerCode, new CallBack() {
								
								@Override
								public void taskFinish(Task task, Result result) {
									
									// Only the success path dismisses the progress dialog and
									// changes the list; failure shows the server message.
									if(result.bSuccess)
									{
										dismissDialog();
										// Removes by object, not by index, then redraws so the
										// remaining rows get their shifted positions.
										mList.remove(item);
										notifyDataSetChanged();
										CommonUtil.showShortToast(getApplicationContext(), "删除成功!");										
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
			});
			
			//特别的操作按钮
			LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
			// Every binding, recycled or new, measures the footer at screen width minus 10 dp and
			// hides it with a negative bottom margin of its full height. For example, a 1080 px
			// screen at density 3 gives 1050 px. The height spec 0 is UNSPECIFIED, so the footer
			// takes its natural height.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(
					(int) (disWidth - (10 * mDensity)), View.MeasureSpec.EXACTLY);
			footer.measure(widthSpec, 0);
			LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) footer
					.getLayoutParams();
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			
			return convertView;
		}
		
	}

	@Override
	public void onLoad() {
		// Advances to the next page before the request, so the appended rows come from page
		// currentIndex.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 so the response replaces all loaded rows.
		currentIndex = 1;
		loadData(0);
	}
}
