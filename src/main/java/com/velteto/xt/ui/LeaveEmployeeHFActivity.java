/*
 * Shows a paged list of staff leave records and lets the user open, restore or confirm each one.
 * initMain wires the search controls, reads the screen size, then builds the list and starts the
 * first load. Refresh, load-more and search all go through loadData, whose callback posts the
 * returned page to the handler. The handler either replaces or extends the shared TurnOverInfo
 * list and tells CustomAdapter to redraw. The adapter reads that same list for every row, and its
 * restore and confirm buttons remove a row from it once the server accepts the change.
 */
package com.velteto.xt.ui;

import android.content.Context;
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
import com.velteto.entity.TurnOverInfo;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class LeaveEmployeeHFActivity extends com.velteto.xt.activity.BaseActivity implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	private AutoListView TurnOverInfoView = null;

	/**
	 * Backing list shared by the handler, which fills it, and by CustomAdapter, which reads rows
	 * from it by position and removes them.
	 */
	public List<TurnOverInfo> TurnOverInfo = new ArrayList<>();

	private CustomAdapter mAdapter;
	private int disWidth = 0, disHeight = 0;
	private float mDensity = 0;
	private int oldPosition = -1;
	private View oldView;
	/**
	 * Page size sent with every request; the API takes it as a string, as it does currentIndex.
	 */
	private final String pagerSize = "10";
	/**
	 * One-based page number: refresh and search reset it to 1, and each load-more adds one before
	 * requesting.
	 */
	private int currentIndex = 1;
	private Button search;
	private TextView company;
	/**
	 * Filter text used by every page request; only a fresh load (what 0) updates it from the
	 * company field, so later pages keep the same filter.
	 */
	private String searchCompany = "";
	/**
	 * Runs page results on the main thread. msg.what 0 means a refresh, so the list is cleared and
	 * replaced; 1 means load-more, so rows are appended. A null obj, which a failed request sends,
	 * adds nothing and reports a result size of 0 to the list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null) {@SuppressWarnings("unchecked")
			List<TurnOverInfo> result = (List<TurnOverInfo>) msg.obj;
				switch (msg.what) {
				case 0:
					TurnOverInfoView.onRefreshComplete();
					TurnOverInfo.clear();
					TurnOverInfo.addAll(result);
					break;
				case 1:
					TurnOverInfoView.onLoadComplete();
					TurnOverInfo.addAll(result);
					break;
				default:
					break;
				}
				// Passes the number of rows in this page to the list view, e.g. 10 for a full page
				// or fewer for the last one.
				TurnOverInfoView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				TurnOverInfoView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	
	@SuppressWarnings("deprecation")
	private void getSystemInfo(){
		// Screen width and density feed the button and footer sizes in getView, so this must run
		// before the first row is built.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		disWidth = dm.widthPixels;
		mDensity = dm.density;
		disHeight = dm.heightPixels;
	}

	private void setAnim(View v) {
		ViewExpandAnimation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
	}

	/**
	 * Creates and attaches the adapter before the first loadData(0), so the handler's
	 * notifyDataSetChanged always has an adapter to call.
	 */
	private void getData() {
		TurnOverInfoView = (AutoListView) findViewById(R.id.employee_list);
		mAdapter = new CustomAdapter(this);
		TurnOverInfoView.setAdapter(mAdapter);
		TurnOverInfoView.setCustomOnItemClickListener();
		TurnOverInfoView.setOnRefreshListener(this);
		TurnOverInfoView.setOnLoadListener(this);
		loadData(0);
	}

	public void loadData(final int what) {
		// A fresh load (what 0) reads the filter; its later pages keep it.
		if (what == 0) {
			searchCompany = company.getText().toString();
		}
		// Asynchronous; the callback forwards what so the handler knows whether to replace or
		// append. On failure a message with no obj is still sent, so the list is updated with a
		// size of 0, and the error is then shown.
		Api.getResignRecovery(getUser_2().varPerCode,
				getUser_2().chrIsPermiss, getUser_2().intCompanyID,
				searchCompany, pagerSize, currentIndex + "",
				new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.TurnOverInfo;
							handler.sendMessage(msg);
						} else {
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
		return R.layout.activity_leave_employee;
	}

	@Override
	protected int setMenuType() {
		return 2;
	}

	@Override
	protected void searchItemClick() {
		// 动画效果
		View v = findViewById(R.id.layout_seach);
		ViewExpandAnimation anim = new ViewExpandAnimation(v);
		v.startAnimation(anim);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_item_company_tv) {
			showInputDialog("请输入", company);
		} else if (v.getId() == R.id.search_item_yes) {
			// Resets to the first page and loads with what 0, which copies the company text into
			// searchCompany before the field is cleared; swapping loadData and setText would
			// search with an empty filter.
			currentIndex = 1;
			loadData(0);
			company.setText("");
		}
	}

	@Override
	protected void initMain() {
		// The company field must be found before getData, because its first loadData(0) reads the
		// field's text.
		company = (TextView) findViewById(R.id.search_item_company_tv);
		company.setOnClickListener(this);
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
		// The page index goes up before the request, so the second page is requested as "2".
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

	public class CustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return TurnOverInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return TurnOverInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// An empty list yields no row view.
			if(getCount() == 0){
				return null;
			}
			ViewHolder holder;
			// Rows are recycled: a new row is inflated once and its TextViews cached in a
			// ViewHolder tag; a reused row only gets fresh text and listeners below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.employee_leave_hf_list_item,
						null);
				holder = new ViewHolder();
				holder.realname = (TextView) convertView.findViewById(R.id.employee_realname);
				holder.jobnum = (TextView) convertView.findViewById(R.id.job_number);
				holder.username = (TextView) convertView.findViewById(R.id.employee_username);
				holder.nation = (TextView) convertView.findViewById(R.id.employee_nation);
				holder.origin = (TextView) convertView.findViewById(R.id.employee_origin);
				holder.sex = (TextView) convertView.findViewById(R.id.employee_sex);
				holder.company = (TextView) convertView.findViewById(R.id.employee_company);
				holder.department = (TextView) convertView.findViewById(R.id.employee_department);
				holder.zhiwei = (TextView) convertView.findViewById(R.id.employee_zhiwei);
				holder.time = (TextView) convertView.findViewById(R.id.employee_time);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.realname.setText(TurnOverInfo.get(position).getVarRealName());
			holder.jobnum.setText(TurnOverInfo.get(position).getVarNum());
			holder.username.setText(TurnOverInfo.get(position).getVarUserName());
			holder.nation.setText(TurnOverInfo.get(position).getVarNation());
			holder.origin.setText(TurnOverInfo.get(position).getVarnative());
			holder.sex.setText(TurnOverInfo.get(position).getChrSex());
			holder.company.setText(TurnOverInfo.get(position).getVarCompany());
			holder.department.setText(TurnOverInfo.get(position).getVarDepart());
			holder.zhiwei.setText(TurnOverInfo.get(position).getVarPosition());
			holder.time.setText(TurnOverInfo.get(position).getDtmAddTime());


			// Each of the three buttons gets a third of the screen width less margins; for a
			// 1080-pixel screen at density 3: (1060 - 30) / 3 = 343 pixels.
			int btnWidth = (int) (((disWidth - 20) - 10 * mDensity) / 3);
			Button btnDetail = (Button) convertView
					.findViewById(R.id.pwd_item_btnDetail);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnDetail
					.getLayoutParams();
			lp.width = btnWidth;
			btnDetail.setLayoutParams(lp);
			// position is fixed when the row is bound, so the click opens the detail of the record
			// in that slot, passing its varPerCode.
			btnDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("varPerCode", TurnOverInfo.get(position).getVarPerCode());
					startActivityRight(EmployeeDetailActivity.class, bundle);
				}
			});

			Button btnDelete = (Button) convertView
					.findViewById(R.id.pwd_item_btnHuifu);
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) btnDelete
					.getLayoutParams();
			lp1.width = btnWidth;
			lp1.leftMargin = 10;
			btnDelete.setLayoutParams(lp1);
			// After the user confirms the dialog, asks the server to lift the employee's leave
			// status; on success the row at the bound position is removed and the list redrawn,
			// and on failure the error is shown.
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCheckDialog("提示", "您确定要取消选中职员的离职状态吗？",
							new CheckCallback() {
								@Override
								public void checkYes() {
									dismissInputDialog();
									showProgessDialog("操作中.....");
									Api.recoveryEmployeeLeave(
											TurnOverInfo.get(position).getVarPerCode(),
											getUser_2().varPerCode,
											getUser_2().varUserName,
											new CallBack() {

												@Override
												public void taskFinish(Task task,
														Result result) {
													if (result.bSuccess) {
														dismissDialog();
														CommonUtil
																.showShortToast(
																		getApplicationContext(),
																		"操作成功!");
														TurnOverInfo.remove(position);
														notifyDataSetChanged();
													} else {
														showWrongMsg(result);
													}
												}
											});
								}
							});
				}
			});

			Button btnSure = (Button) convertView
					.findViewById(R.id.pwd_item_btn_queren);
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) btnSure
					.getLayoutParams();
			lp2.width = btnWidth;
			lp2.leftMargin = 10;
			btnSure.setLayoutParams(lp2);
			// Same flow as the restore button, but sets the leave status through
			// sureEmployeeLeave; success also removes the row.
			btnSure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					showCheckDialog("提示", "确定要更改此职员的状态为'离职'嘛？",
							new CheckCallback() {
								@Override
								public void checkYes() {
									dismissInputDialog();
									showProgessDialog("操作中.....");
									Api.sureEmployeeLeave(
											TurnOverInfo.get(position).getVarPerCode(),
											getUser_2().varPerCode,
											getUser_2().varUserName,
											new CallBack() {

												@Override
												public void taskFinish(Task task,
																	   Result result) {
													if (result.bSuccess) {
														dismissDialog();
														CommonUtil
																.showShortToast(
																		getApplicationContext(),
																		"操作成功!");
														TurnOverInfo.remove(position);
														notifyDataSetChanged();
													} else {
														showWrongMsg(result);
													}
												}
											});
								}
							});
				}
			});
			// 设置展开区域的高度
			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);
			// Measures the footer at the row width (screen width less 10 dp, e.g. 1080 - 30 = 1050
			// pixels) with unrestricted height, to learn the height it would take.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(
					(int) (disWidth - 10 * mDensity),
					View.MeasureSpec.EXACTLY);
			footer.measure(widthSpec, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
			// A negative bottom margin equal to that height, together with GONE, leaves each bound
			// row collapsed, whatever state a recycled view was in.
			params.bottomMargin = -footer.getMeasuredHeight();
			footer.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * Caches a row's TextViews so getView skips findViewById on recycled rows.
	 */
	public class ViewHolder {
		public TextView realname;
		public TextView zhiwei;
		public TextView time;
		public TextView jobnum;
		public TextView username;
		public TextView nation;
		public TextView origin;
		public TextView sex;
		public TextView company;
		public TextView department;
	}
}
