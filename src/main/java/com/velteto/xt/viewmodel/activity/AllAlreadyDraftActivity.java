/*
 * Shows a paged, searchable list of drafts of the kind named by the intent's "type" extra, with a
 * detail and a delete action on each row. initMain wires the title, start and end search fields
 * and records screen metrics. doInBackGround sends those field texts and the current page to
 * Api.getNews, and showDatas either replaces the list after a search or appends to it after a
 * load-more. The fields isSerach and currentIndex carry that mode and page between onClick, onLoad
 * and showDatas, and CustomAdapter renders mList.
 */
package com.velteto.xt.viewmodel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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

import butterknife.InjectView;

import com.velteto.entity.NewsList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.ui.NewDetailActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;
import com.velteto.xt.viewmodel.fragment.BaseActivity;
import com.velteto.xt.viewmodel.model.IListViewModel;

import java.util.ArrayList;
import java.util.List;

public class AllAlreadyDraftActivity extends BaseActivity implements
		AutoListView.OnLoadListener {
	/**
	 * Backing list shared by CustomAdapter, showDatas and handler; every change to it is followed
	 * by notifyDataSetChanged so the list view stays in step.
	 */
	private List<NewsList> mList = new ArrayList<NewsList>();
	private CustomAdapter mAdapter;

	@InjectView(android.R.id.list)
	AutoListView mListview;
	private RelativeLayout start_l;
	private TextView start;
	private RelativeLayout end_l;
	private TextView end;
	private RelativeLayout title_l;
	private TextView title;
	private Button search;
	/**
	 * Screen width in pixels and density, filled by getSystemInfo in initMain and read by getView
	 * to measure each row's footer.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	/**
	 * Page size and page number sent with every request; the page starts at 1, is reset to 1 by
	 * the search button and is advanced by onLoad.
	 */
	private final String  pagerSize = "10";
	private int currentIndex = 1;

	@InjectView(android.R.id.progress)
	View mProgressView;
	@InjectView(R.id.progress_text)
	TextView mProgressText;
	@InjectView(R.id.search_layout)
	LinearLayout search_layout;

	@Override
	public void showLoading(float progress) {
	}

	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * True when the latest request came from the search button, which makes showDatas replace the
	 * list rather than append to it.
	 */
	boolean isSerach = false;

	@Override
	public Result doInBackGround() {
		// The filters are the current texts of the title, start and end views, so initMain must
		// have found them before any load; page size and index go as strings.
		return Api.getNews(getUser_2().varPerCode, getUser_2().varUserName,
				getUser_2().intCompanyID, getUser_2().DepartID,
				getUser_2().PositionID, title.getText().toString(), start
						.getText().toString(), end.getText().toString(), "0",
				pagerSize, currentIndex + "");
	}

	@Override
	public void hideProgress() {

	}

	@Override
	public void showDatas(@NonNull Result result) {
		// For example, a search returning 10 rows replaces the list with those 10; a following
		// onLoad fetches page 2 and appends its rows, giving 20.
		if (result.bSuccess) {
			if (isSerach) {
				mListview.setResultSize(result.NewsList.size());
				mListview.onLoadComplete();
				mList.clear();
				mList.addAll(result.NewsList);
				mAdapter.notifyDataSetChanged();
			} else {
				mListview.setResultSize(result.NewsList.size());
				mListview.onLoadComplete();
				mList.addAll(result.NewsList);
				mAdapter.notifyDataSetChanged();
			}
		} else {
			// A failed response empties the list instead of keeping earlier pages, and the result
			// size is reported as 0.
			mList.clear();
			mListview.setResultSize(0);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public Class<IListViewModel> getViewModelClass() {
		return IListViewModel.class;
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.list;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void searchItemClick() {
		// The base handling runs first, then the search panel is animated open or closed.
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
			// The dialog is given the title view, whose text doInBackGround later sends as the
			// title filter.
			showInputDialog("请输入标题", title);
			break;
		case R.id.search_item_yes:
			// The panel is toggled, then the flag and page are reset before loading, so the first
			// page of results replaces the current list.
			searchItemClick();
			isSerach = true;
			currentIndex = 1;
			getViewModel().loadDatas();
			break;
		}
	}

	@Override
	protected void initMain() {
		Intent intent = getIntent();
		Bundle bunde = intent.getExtras();
		// The launching intent must carry extras; a missing "type" reads as 0, matches no branch
		// and leaves the action bar title unchanged.
		int type = bunde.getInt("type");
		if (type == 1) {
			getSupportActionBar().setTitle("新闻草稿箱");
		} else if (type == 2) {
			getSupportActionBar().setTitle("图片新闻草稿箱");
		} else if (type == 3) {
			getSupportActionBar().setTitle("通知草稿箱");
		}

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

		// Screen metrics are read here once, before any row is built.
		getSystemInfo();
	}

	@Override
	public void onLoad() {
		// The page number is advanced before loading, so the request asks for the next page, and
		// showDatas appends it even after a search.
		currentIndex+=1;
		isSerach = false;
		getViewModel().loadDatas(false);
	}

	/**
	 * Renders mList rows with title, status, operator and time, plus detail and delete buttons.
	 */
	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		/**
		 * 对Adapter及布局初始化
		 * 
		 * @param context
		 */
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
			// Row ids are positions, so they shift when a row is deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// With an empty list no row view is built.
			if (getCount() == 0) {
				return null;
			}
			ViewHolder holder = null;
			// A new row view is inflated only when none is recycled; its ViewHolder is kept in the
			// tag so later binds skip the findViewById calls.
			if (convertView == null) {
				convertView = this.mInflater.inflate(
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
			byte[] b;
			// Titles arrive Base64-encoded; flag 0 is Base64.DEFAULT, and the bytes are turned
			// into text with the platform default charset.
			b = Base64.decode((mList.get(position))
					.getVarTitle(), 0);
			String s = new String(b);
			holder.name.setText(s);
			
			// Status "1" is shown in opaque green, and any other value in opaque red.
			if((mList.get(position))
					.getChrStatus().equals("1")){
				holder.state.setTextColor(0xff00ff00);
				holder.state.setText("发布");
			}
			else{
				holder.state.setTextColor(0xffff0000);
				holder.state.setText("可用");
			}
			holder.optime.setText((mList.get(position))
					.getDtmOperateTime());
			holder.opman.setText((mList.get(position))
					.getVarOperateMan());

			LinearLayout use_car = (LinearLayout) convertView
					.findViewById(R.id.btn_detail);
			// Opens the detail screen, passing the row's NID under "strNID".
			use_car.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("strNID", mList.get(
							position).getIntNID());
					startActivityRight(NewDetailActivity.class, bundle);
				}
			});
			
			LinearLayout delete = (LinearLayout) convertView
					.findViewById(R.id.btn_delete);
			delete.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Deletion runs only after the user confirms, and a progress dialog is shown
					// while the request is pending.
					showCheckDialog("提示",
							"您确定要删除此条新闻嘛？", new CheckCallback() {
								@Override
								public void checkYes() {
									showProgessDialog("删除中....");
									Api.newDeletel(mList.get(
											position).getIntNID(),
											getUser_2().varPerCode,
											new CallBack() {

												@Override
												public void taskFinish(
														Task t, Result rs) {
													if (rs.bSuccess) {
														dismissDialog();
														// position is the one captured when this row was
														// bound; the row is removed locally only after the
														// server reports success.
														mList.remove(position);
														notifyDataSetChanged();
														CommonUtil.showShortToast(
																getApplicationContext(),
																"删除成功!");

													} else {
														showWrongMsg(rs);
													}
												}
											});
								}
							});
				}
			});
			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);
			// The footer is measured at the screen width less 10 dp, e.g. 1080 px at density 3
			// gives 1080 - 30 = 1050 px, with an unspecified height.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(
					(int) (disWidth - 10 * mDensity),
					View.MeasureSpec.EXACTLY);
			footer.measure(widthSpec, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
					.getLayoutParams();
			// A negative bottom margin equal to the measured height, together with GONE, resets
			// the footer to collapsed on every bind, including recycled rows.
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			return convertView;

		}

	}
	
	/**
	 * Message what 0 replaces the list, 1 appends to it, and any other value leaves it unchanged;
	 * a null obj only reports a result size of 0.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				List<NewsList> result = (List<NewsList>) msg.obj;
				switch (msg.what) {
				case 0:// 刷新
					mListview.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				case 1:// 加载
					mListview.onLoadComplete();
					mList.addAll(result);
					
					break;
				default:
					break;
				}
				// The size of this batch, not the list total, is passed to the list view.
				mListview.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListview.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Holds the four row text views for reuse through the row view's tag.
	 */
	public class ViewHolder {
		public TextView name;
		public TextView state, opman, optime;
	}
}
