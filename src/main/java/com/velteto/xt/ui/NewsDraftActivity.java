/*
 * Shows a paged, searchable list of news entries fetched through Api.getNews, where each row can
 * expand a hidden footer holding detail and delete actions. initMain binds the search views, reads
 * screen metrics and calls getData, which wires the list and its listeners and starts the first
 * load. loadData posts each page to the handler, which replaces or appends to mList and refreshes
 * CustomAdapter. Refresh, load-more and the search button share currentIndex and the saved search
 * strings, so pages after the first reuse the filters read at the last fresh load. The click
 * listener keeps oldPosition and oldView so that only one row is expanded at a time.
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

public class NewsDraftActivity extends BaseActivity implements AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {
	private CustomAdapter mAdapter;
	private AutoListView mListView;
	private List<NewsList> mList = new ArrayList<NewsList>();

	/**
	 * Screen width in pixels and density, filled by getSystemInfo before getData runs, so getView
	 * can size each footer.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	/**
	 * Footer of the row in oldPosition, animated again when that row has to collapse.
	 */
	private View oldView;

	/* 搜索 */
	private TextView start, end, title;
	private RelativeLayout start_l, end_l, title_l;
	private Button search;
	private String searchTitle = "", searchStart = "", searchEnd = "";

	private final String pagerSize = "10";
	/**
	 * Page number sent to the server; reset to 1 on refresh or search and raised by one on each
	 * load-more.
	 */
	private int currentIndex = 1;
	private int oldPosition = -1;// 上次点击item 的 position ,默认-1
	private int oldLength = 0;
	/**
	 * For what 0 it ends pull-to-refresh and replaces mList; for what 1 it ends load-more and
	 * appends. A message whose obj is null, such as one from sendEmptyMessage, skips both cases
	 * and only sets a result size of 0 before notifying the adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<NewsList> result = (List<NewsList>) msg.obj;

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

				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}

		};
	};

	private void getSystemInfo() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	public class ViewHolder {
		public TextView name, state, opman, optime;
	}

	private void getData() {
		mListView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// If the remembered row has scrolled out of the visible range, its position is
				// dropped, so this click counts as a first expansion.
				if (mAdapter.getCount() != 0) {
					if (mListView.getFirstVisiblePosition() > oldPosition) {
						oldPosition = -1;
					} else if (mListView.getLastVisiblePosition() < oldPosition) {
						oldPosition = -1;
					}
					// Clicking the open row again collapses it, with no open row this one expands,
					// and otherwise the old footer animates back while this one opens. E.g. row 2
					// open, click row 5: row 2's footer animates, row 5's footer animates, and
					// oldPosition becomes 5.
					if (oldPosition == position) {
						setAnim(oldView);
						oldPosition = -1;
					} else if (oldPosition == -1) {
						View v = view.findViewById(R.id.footer);
						setAnim(v);
						oldPosition = position;
						oldView = v;
					} else {
						setAnim(oldView);
						View v = view.findViewById(R.id.footer);
						setAnim(v);
						oldPosition = position;
						oldView = v;
					}
					// When the clicked row is the last visible one, the list scrolls to it so its
					// expanded footer can come into view.
					if (mListView.getLastVisiblePosition() == position) {
						mListView.smoothScrollToPosition(position);
					}
				}
			}
		});
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		// The first load uses what 0, so it also captures whatever the search fields hold at this
		// point.
		loadData(0);
		oldLength = (Integer) SharedPreferencesUtil.get(getApplicationContext(), "newLength", 0);
		oldLength = oldLength - 3;
	}

	/**
	 * what is passed through to the handler: 0 replaces the list, 1 appends to it. Search fields
	 * are read at a fresh load (what 0) and kept for its later pages. Page size is 10 and currentIndex is the page number.
	 */
	public void loadData(final int what) {
		if (what == 0) {
			searchTitle = title.getText().toString();
			searchStart = start.getText().toString();
			searchEnd = end.getText().toString();
		}
		// After the user fields come the three filters, a fixed "0", the page size and the page
		// number as strings; currentIndex 3 is sent as "3".
		Api.getNews(getUser_2().varPerCode, getUser_2().varUserName, getUser_2().intCompanyID, getUser_2().DepartID,
				getUser_2().PositionID, searchTitle, searchStart, searchEnd,
						"0", pagerSize, currentIndex + "", new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							// A successful call with no list sends an empty message, so the handler
							// is still notified.
							if (result.NewsList != null) {
								Message msg = handler.obtainMessage();
								msg.what = what;
								msg.obj = result.NewsList;
								handler.sendMessage(msg);
							} else {
								handler.sendEmptyMessage(what);
							}
						} else {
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
		// Opens or closes the search panel with the same expand animation used for the row
		// footers.
		super.searchItemClick();
		View v = findViewById(R.id.layout_search);
		v.startAnimation(new ViewExpandAnimation(v));

	}

	public class CustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			// With an empty list no row is built and null is returned.
			if (getCount() != 0) {
				// A new row is inflated once and its text views are cached in a ViewHolder tag; a
				// recycled row reads that tag back.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.all_already_send_new_list_item, null);
					holder = new ViewHolder();
					holder.name = (TextView) convertView.findViewById(R.id.all_already_send_new_title);
					holder.state = (TextView) convertView.findViewById(R.id.all_already_send_new_state);
					holder.opman = (TextView) convertView.findViewById(R.id.all_already_send_new_opman);
					holder.optime = (TextView) convertView.findViewById(R.id.all_already_send_new_optime);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Titles arrive Base64-encoded; the decoded bytes become a String using the
				// platform default charset.
				byte[] b = Base64.decode(mList.get(position).getVarTitle(), Base64.DEFAULT);
				String s = new String(b);
				holder.name.setText(s);

				// Status "1" gets the green label; any other value gets the red one.
				if (mList.get(position).getChrStatus().equals("1")) {
					holder.state.setTextColor(Color.GREEN);
					holder.state.setText("发布");
				} else {
					holder.state.setTextColor(Color.RED);
					holder.state.setText("可用");
				}
				holder.optime.setText(mList.get(position).getDtmOperateTime());
				holder.opman.setText(mList.get(position).getVarOperateMan());

				LinearLayout use_car = (LinearLayout) convertView.findViewById(R.id.btn_detail);
				use_car.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Bundle bundle = new Bundle();
						// The detail screen receives the entry id under the key strNID.
						bundle.putString("strNID", mList.get(position).getIntNID());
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
								// The item is taken before the request and later removed by object
								// rather than by index, so the same entry is removed even if mList
								// shifts while the call runs.
								final NewsList item = mList.get(position);
								Api.newDeletel(item.getIntNID(), getUser_2().varPerCode, new CallBack() {

									@Override
									public void taskFinish(Task task, Result result) {
										if (result.bSuccess) {
											dismissDialog();
											mList.remove(item);
											CustomAdapter.this.notifyDataSetChanged();
											CommonUtil.showShortToast(getApplicationContext(), "删除成功!");
										} else {
											showWrongMsg(result);
										}
									}

								});
							}
						});
					}
				});

				// Every bind measures the footer at the row width, screen width minus 10 dp (1080
				// px at density 3 gives 1050 px), with a height spec of 0, which is UNSPECIFIED.
				// It then sets the bottom margin to minus the measured height and hides the
				// footer, so recycled rows always start collapsed.
				LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
				int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity),
						View.MeasureSpec.EXACTLY);
				footer.measure(widthSpec, 0);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
				params.bottomMargin = -footer.getMeasuredHeight();
				footer.setVisibility(View.GONE);
				view = convertView;
			}
			return view;
		}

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
		// loadData reads the search fields before they are cleared below, so the query uses the
		// entered values and the panel is then emptied for the next search.
		case R.id.search_item_yes:
			currentIndex = 1;
			loadData(0);
			title.setText("");
			start.setText("");
			end.setText("");
			break;

		default:
			break;
		}
	}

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

	@Override
	public void onLoad() {
		currentIndex += 1;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

}
