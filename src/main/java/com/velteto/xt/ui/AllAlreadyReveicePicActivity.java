/*
 * Lists picture news fetched page by page through Api.getPictureNews, filtered by the title, start
 * and end text views of the search panel. initMain binds those views and screen metrics, then
 * getData wires the AutoListView and requests page 1. Refresh and search reset currentIndex to 1
 * and replace the rows, while load-more raises it and appends. Server callbacks post a Message to
 * the handler, which alone adds rows to mList. Each row can open a detail screen or, after a
 * confirm dialog, delete its entry through Api.pivtureNewDeletel.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.PicNewsList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AllAlreadyReveicePicActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private TextView title, company;

	private AutoListView mListView;
	private List<PicNewsList> mList = new ArrayList<PicNewsList>();
	private CustomAdapter mAdapter;
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	private Button search;
	private RelativeLayout start_l, end_l,title_l;
	
	private TextView end, start;
	/**
	 * Rows per page, sent to the server as a string.
	 */
	private final String pagerSize = "10";
	/**
	 * 1-based page number for the next request; onLoad increments it, while onRefresh and the
	 * search button reset it to 1.
	 */
	private int currentIndex = 1;
	private int oldPosition = -1;
	private View oldView;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_already_send_new;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}
	/**
	 * After the base handling, animates the layout_search panel with ViewExpandAnimation.
	 */
	@Override
	protected void searchItemClick() {
		super.searchItemClick();
		View search = findViewById(R.id.layout_search);
		search.startAnimation(new ViewExpandAnimation(search));
	}

	/**
	 * Screen width and density are cached here for the footer measurement in getView, so this has
	 * to run before rows are drawn.
	 */
	private void getSystemInfo() {
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * The filter views must already be bound, since the loadData(0) at the end reads their text.
	 */
	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	// what: 0 replaces the list, 1 appends the next page
	public void loadData(final int what) {
		// Sends the title, start and end text as filters, pagerSize rows per page, and
		// currentIndex as the page number. A failed reply or a null list posts a message with no
		// list, so the list is left as it was.
		Api.getPictureNews(getUser_2().varPerCode, getUser_2().varUserName,
				getUser_2().intCompanyID,getUser_2().DepartID, getUser_2().PositionID,
				title.getText().toString(), start.getText()
						.toString(), end.getText().toString(), "2", pagerSize, currentIndex
						+ "", new CallBack() {
					@Override
					public void taskFinish(Task task, Result r) {
						if (!r.bSuccess) {
							showWrongMsg(r);
						}
						Message message = handler.obtainMessage();
						// Carrying what lets the handler pick replace or append for this reply.
						message.what = what;
						message.obj = r.bSuccess ? r.PicNewsList : null;
						handler.sendMessage(message);
					}
				});
	}

	public class ViewHolder {
		public TextView name;
		public TextView state;
		public TextView opman;
		public TextView optime;
	}

	/**
	 * Backed directly by mList; changes to it show only after notifyDataSetChanged.
	 */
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
			if (getCount() == 0)
				return null;
			ViewHolder holder;
			// Only a fresh row is inflated and has its views looked up; a recycled one reuses the
			// ViewHolder in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.all_already_send_new_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.all_already_send_new_title);
				holder.state = (TextView) convertView
						.findViewById(R.id.all_already_send_new_state);
				holder.opman = (TextView) convertView
						.findViewById(R.id.all_already_send_new_opman);
				holder.optime = (TextView) convertView
						.findViewById(R.id.all_already_send_new_optime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Titles come Base64-encoded; flag 0 is Base64.DEFAULT, and decoding uses the platform
			// default charset.
			final byte[] b = Base64.decode(mList.get(position).getVarTitle(), 0);
			final String s = new String(b);
			holder.name.setText(s);
			// "1" gives the green label, every other status the red one.
			if(mList.get(position).getChrStatus().equals("1")){
				holder.state.setTextColor(Color.GREEN);
			holder.state.setText("发布");
			}else{
				holder.state.setTextColor(Color.RED);
				holder.state.setText("可用");
				}
			holder.optime.setText(mList.get(position).getDtmOperateTime());
			holder.opman.setText(mList.get(position).getVarOperateMan());
			final LinearLayout use_car = (LinearLayout) convertView
					.findViewById(R.id.btn_detail);
			// Opens NewDetailActivity, passing this row's id under "strNID".
			use_car.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("strNID", mList.get(position).getIntPNID());
					startActivityRight(NewDetailActivity.class, bundle);
				}
			});
			LinearLayout delete = (LinearLayout) convertView
					.findViewById(R.id.btn_delete);
			
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showCheckDialog("提示", "您确定要删除此条新闻嘛？", new CheckCallback() {
						
						@Override
						public void checkYes() {
							showProgessDialog("删除中....");
							// Captured at confirm time and removed by reference, so the deleted
							// entry is the one dropped even if positions moved meanwhile.
							final PicNewsList item = mList.get(position);
							Api.pivtureNewDeletel(item.getIntPNID(), getUser_2().varPerCode, new CallBack() {
								@Override
								public void taskFinish(Task task, Result r) {
									if(r.bSuccess){
										dismissDialog();
										mList.remove(item);
										notifyDataSetChanged();
										CommonUtil.showShortToast(getApplicationContext(), "删除成功!");
									}else{
										showWrongMsg(r);
									}
								}
							});
						}
					});
				}
			});
			// measure the footer and hide it above the item's bottom edge
			LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
			// Example: width 720 px at density 2 gives an exact 720 - 20 = 700 px; height spec 0
			// means UNSPECIFIED, letting the footer measure its natural height.
			int closeWidthSpec = View.MeasureSpec.makeMeasureSpec(
					(int)(disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
			footer.measure(closeWidthSpec, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
			// A measured height of 90 px becomes a bottom margin of -90, so with GONE the footer
			// takes no space.
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * Built without a Looper during activity construction, so handling happens on that thread;
	 * callbacks only post messages here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				List<PicNewsList> result = (List<PicNewsList>) msg.obj;
				// what 0 finishes the refresh and replaces mList; what 1 finishes the load and
				// appends. Example: 10 rows then 3 more gives 13.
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
				}
				// Reports the size of this reply, 3 in the example, not the total in mList.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				// A null obj, from a failed call or a null list, leaves mList untouched and
				// reports 0.
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The date and title rows only fill the filter views; the search button then reloads from
		// page 1 with them.
		switch (v.getId()) {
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
			break;
		default:
			break;
		}
	}

	/**
	 * Views are bound before getSystemInfo and getData, because the first request reads the
	 * filters and rows need the metrics.
	 */
	@Override
	protected void initMain() {
		start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
		start = (TextView) findViewById(R.id.search_item_start);
		start_l.setOnClickListener(this);
		end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
		end = (TextView) findViewById(R.id.search_item_end);
		end_l.setOnClickListener(this);
		title_l = (RelativeLayout) findViewById(R.id.search_item_title_l);
		title = (TextView) findViewById(R.id.search_item_title);
		title_l.setOnClickListener(this);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		getSystemInfo();
		getData();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Incrementing first makes load-more ask for the following page, e.g. 2 after 1.
	 */
	@Override
	public void onLoad() {
		currentIndex++;
		loadData(1);
	}

	/**
	 * Refresh starts over at page 1 and replaces every row.
	 */
	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

}
