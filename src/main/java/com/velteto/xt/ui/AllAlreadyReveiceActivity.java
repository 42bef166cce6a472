/*
 * Lists records returned by Api.getNews in an AutoListView with pull-to-refresh and load-more, and
 * lets the user open or delete a record. initMain binds the search row, reads the screen metrics
 * and calls getData, which attaches CustomAdapter and requests page 1. Each loadData call reads
 * the title, start and end fields as they stand and posts the reply to handler. There, what 0
 * replaces mList and what 1 appends to it. mList is shared by handler, the adapter and the delete
 * callback. currentIndex goes back to 1 on refresh or search and up by one on each load-more.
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

import com.velteto.entity.NewsList;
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

public class AllAlreadyReveiceActivity extends BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private List<NewsList> mList = new ArrayList<NewsList>();

	/**
	 * getSystemInfo fills the screen width and density, and getView uses them to size each row's
	 * footer.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;

	private RelativeLayout start_l;
	private TextView start;
	private RelativeLayout end_l;
	private TextView end;
	private RelativeLayout title_l;
	private TextView title;
	private Button search;

	/** 屏幕高度和宽度 **/
	private void getSystemInfo() {
		// initMain calls this before getData, so the footer width in getView is not computed from
		// zeros.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	private void setAnim(View v) {
		ViewExpandAnimation ani = new ViewExpandAnimation(v);
		// 开始动画
		v.startAnimation(ani);
	}
	/**
	 * title, start and end must be bound first, since loadData reads their text straight away.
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

	/**
	 * 第一次加载(0) 加载更多(1)
	 */
	private Handler handler = new Handler() {
		// Runs on the activity's thread, so mList changes happen there rather than in the network
		// callback. A null obj, from a failed reply or from a reply without a list, sets the
		// result size to 0 and leaves the rows as they are.
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null) {

				List<NewsList> result = (List<NewsList>) msg.obj;
				switch (msg.what) {
				case 0:

					// A first load or refresh drops the old rows before adding the new page.
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);

					break;
				case 1:
					mListView.onLoadComplete();
					// Load-more appends: 20 rows plus a page of 10 gives 30.
					mList.addAll(result);
					break;
				default:
					break;
				}
				mListView.setResultSize(result.size());// 当拉到底的时候有用,当返回为空或者不足时,就不显示正在加载
				// 不足10条,说明已经到了最后一页
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);// 当拉到底的时候有用,当返回为空或者不足时,就不显示正在加载
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	/**
	 * Holds a row's four text views so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public TextView name;
		public TextView state;
		public TextView opman;
		public TextView optime;
	}

	// 每页固定显示10条数据
	private final String pagerSize = "10";

	/**
	 * 当前页默认为1
	 */
	private int currentIndex = 1;

	private int oldPosition = -1;
	private View oldView;
	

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
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (getCount() == 0)
				return null;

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
			// The title arrives Base64 encoded and is turned into text with the platform default
			// charset.
			byte[] b = Base64.decode(mList.get(position).getVarTitle(),
					Base64.DEFAULT);
			String s = new String(b);
			holder.name.setText(s);
			// Status "1" shows a green label and any other value a red one.
			if(mList.get(position).getChrStatus().equals("1")){
				holder.state.setTextColor(Color.GREEN);
				holder.state.setText("发布");
			}else{
				holder.state.setTextColor(Color.RED);
				holder.state.setText("可用");
			}
			holder.optime.setText(mList.get(position).getDtmOperateTime());
			holder.opman.setText(mList.get(position).getVarOperateMan());
			
			// These listeners are reattached on every getView call, so recycled rows act on their
			// current position.
			LinearLayout use_car = (LinearLayout) convertView
					.findViewById(R.id.btn_detail);
			use_car.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					// The record's getIntNID value goes under the key "strNID".
					bundle.putString("strNID", mList.get(position)
							.getIntNID());
					startActivityRight(NewDetailActivity.class, bundle);
				}
			});
			LinearLayout delete = (LinearLayout) convertView.findViewById(R.id.btn_delete);
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					showCheckDialog("提示", "您确定要删除此条新闻嘛？", new CheckCallback() {
						
						@Override
						public void checkYes() {
							showProgessDialog("删除中....");
							// The item is captured before the request and removed by identity, so
							// shifts in mList during the request do not change which record is
							// removed.
							final NewsList item = mList.get(position);
							Api.newDeletel(item.getIntNID(), getUser_2().varPerCode, new CallBack() {
								
								@Override
								public void taskFinish(Task task, Result result) {
									if(result.bSuccess){
										dismissDialog();
										mList.remove(item);
										notifyDataSetChanged();
										CommonUtil.showShortToast(getApplicationContext(), "删除成功!");
									}else{
										showWrongMsg(result);
									}
								}
								
							});
						}
					});
				}
			});
			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);
			// The footer width is the screen width less 10 dp: 1080 px at density 3 gives 1050.
			int width = (int) (disWidth - 10 * mDensity);
			int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
					View.MeasureSpec.EXACTLY);
			// A height spec of 0 is UNSPECIFIED, so the footer measures to its natural height.
			footer.measure(widthSpec, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
			// A negative bottom margin equal to that height, together with GONE, keeps the footer
			// collapsed.
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			return convertView;
		}

	}

	@Override
	public void onLoad() {
		// The page rises before the request, so the first load-more fetches page 2.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

	public void loadData(final int what) {
		// The search fields are read on every call, so a load-more uses whatever they hold now,
		// and the page size and number are sent as strings.
		Api.getNews(getUser_2().varPerCode, getUser_2().varUserName, getUser_2().intCompanyID, getUser_2().DepartID, getUser_2().PositionID, title.getText().toString(), start.getText().toString(), end.getText().toString(), "2", pagerSize, currentIndex+"", new CallBack() {
			
			@Override
			public void taskFinish(Task task, Result result) {
				if(result.bSuccess){
				
					// A successful reply without a NewsList sends an empty message, so the rows
					// already shown stay unchanged.
					if(result.NewsList!=null){
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result.NewsList;
					handler.sendMessage(msg);
					}else{
						handler.sendEmptyMessage(what);
					}
				}else{
					// On failure the error is shown first, and then a message without obj tells
					// handler there are no more results.
					showWrongMsg(result);
					Message msg = handler.obtainMessage();
					msg.what = what;
					handler.sendMessage(msg);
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
		v.startAnimation(new ViewExpandAnimation(v));
	}
	@Override
	public void onClick(View v) {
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
			// Clearing and redrawing before the request empties the list at once, so old rows are
			// not shown until the reply arrives.
			mList.clear();
			mAdapter.notifyDataSetChanged();
			currentIndex = 1;
			loadData(0);
			break;
		default:
			break;
		}
	}
	@Override
	protected void initMain() {
		// Binds the filter rows and the search button to onClick, then reads the screen metrics
		// before getData builds the list.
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
}
