/*
 * Shows a paged list of staff records from Api.getAllEmployee, with pull-to-refresh, load-more and
 * a company filter, and lets the user act on each record. initMain binds the views, reads screen
 * metrics, then getData installs the adapter and listeners and requests page 1. Each loadData
 * result goes through handler, which replaces or appends to mList and tells the adapter to redraw.
 * Row buttons either open another screen or, after a confirm dialog, call Api and on success
 * change that record in mList in place. currentIndex and searchCompany are shared by search,
 * refresh and load-more, and decide which page and filter the next request uses.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.graphics.Color;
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
import com.velteto.entity.StaffInfo;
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

/**
 * AutoListView calls onRefresh and onLoad, which set the page state and then call loadData with 0
 * or 1.
 */
public class AllEmployeeActivity extends BaseActivity implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener {
	private TextView company;
	private Button search;
	private AutoListView mListView;
	private List<StaffInfo> mList = new ArrayList<StaffInfo>();
	private CustomAdapter mAdapter;
	/**
	 * Screen width and density, in pixels, used by getView to measure each row's footer; they stay
	 * 0 until getSystemInfo runs from initMain.
	 */
	private int disWidth = 0;
	private int disHeight = 0;
	private float mDensity = 0;
	private final String pagerSize = "10";
	/**
	 * 1-based page number sent with each request; search and refresh reset it to 1, and load-more
	 * raises it first.
	 */
	private int currentIndex = 1;
	/**
	 * Company filter taken from the company field when a search is made.
	 */
	private String searchCompany = "";

	/**
	 * Must run before any row is built, because getView reads disWidth and mDensity.
	 */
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
	 * The adapter is set before loadData, so mAdapter already exists when handler calls
	 * notifyDataSetChanged.
	 */
	private void getData() {
		mAdapter = new CustomAdapter(this.getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setCustomOnItemClickListener();
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	/**
	 * The filter is the company text taken when the last search was made. Later edits to that
	 * field do not change a request already sent.
	 */
	public void loadData(final int what) {
		// Page size and number go as strings; after two load-mores currentIndex is 3, so this asks
		// for the third page of 10 rows.
		Api.getAllEmployee(getUser_2().varPerCode, getUser_2().chrIsPermiss,
				getUser_2().intCompanyID, searchCompany,
				pagerSize, currentIndex + "", new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						// Both branches send a message with the same what, but on failure obj
						// stays null, so handler leaves mList as it is.
						if (result.bSuccess) {
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.StaffInfo;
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

	// what: 0 = refresh (replace list), 1 = load more (append)
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A null obj means a failed request; mList is kept and a result size of 0 is reported.
			if (msg.obj != null) {
				List<StaffInfo> result = (List<StaffInfo>) msg.obj;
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
				// Reports the size of the page just received, not of mList; a 4-row page appended
				// to 10 rows reports 4.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}
		};
	};

	/**
	 * Reads mList directly, so every change to mList must be followed by notifyDataSetChanged to
	 * show on screen.
	 */
	public class CustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();// 返回数组的长度
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so an id does not follow a record when the list is replaced.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 根据自定义的Item布局加载布局
			if (getCount() == 0) {
				return null;
			} else {
				ViewHolder holder = null;
				// Lookups run once per inflated row and are stored as the tag; a recycled row
				// reads them back from the tag.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.employee_list_item, null);
					holder = new ViewHolder();

					holder.realname = (TextView) convertView
							.findViewById(R.id.employee_realname);

					holder.username = (TextView) convertView
							.findViewById(R.id.employee_username);

					holder.job_number = (TextView) convertView
							.findViewById(R.id.employee_jobnumber);
					holder.sex = (TextView) convertView
							.findViewById(R.id.employee_sex);

					holder.phone = (TextView) convertView
							.findViewById(R.id.employee_phone);

					holder.nation = (TextView) convertView
							.findViewById(R.id.employee_varNation);

					holder.varNative = (TextView) convertView
							.findViewById(R.id.employee_varNative);

					holder.company = (TextView) convertView
							.findViewById(R.id.employee_company);
					holder.department = (TextView) convertView
							.findViewById(R.id.employee_department);
					holder.zhiwei = (TextView) convertView
							.findViewById(R.id.employee_zhiwei);
					holder.isLocal = (TextView) convertView
							.findViewById(R.id.employee_isLocal);
					holder.isOnJob = (TextView) convertView
							.findViewById(R.id.employee_isOnJOob);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();

				}

				holder.realname.setText(mList.get(position).varRealName);
				holder.username.setText(mList.get(position).varUserName);
				holder.job_number.setText(mList.get(position).varNum);
				holder.phone.setText(mList.get(position).varLinkPhone);

				// Only "1" gets the first label and any other value gets the second; a null chrSex
				// would throw here.
				if (mList.get(position).chrSex.equals("1")) {
					holder.sex.setText("男");
				} else {
					holder.sex.setText("女");
				}

				holder.phone.setText(mList.get(position).varLinkPhone);
				holder.nation.setText(mList.get(position).varNation);
				holder.varNative.setText(mList.get(position).varNative);
				holder.company.setText(mList.get(position).varCompany);
				holder.department.setText(mList.get(position).varDepart);
				holder.zhiwei.setText(mList.get(position).varPosition);

				// Uses the same view id as btnLock below, so the label set here and the click
				// handler belong to one button.
				Button btn = (Button) convertView
						.findViewById(R.id.pwd_item_btnLock);
				// Only "0" displays as unlocked. Any other value, including the "1" written after a
				// lock call, displays as locked.
				if (mList.get(position).chrLock.equals("0")) {
					holder.isLocal.setTextColor(Color.BLACK);
					holder.isLocal.setText("未锁定");
					btn.setText("锁定");
				} else {
					holder.isLocal.setTextColor(Color.RED);
					holder.isLocal.setText("已锁定");
					btn.setText("解锁");
				}

				// Shows chrOnJob as stored; a successful leave call replaces it with display text
				// directly.
				holder.isOnJob.setText(mList.get(position).chrOnJob);

				Button btnDetail = (Button) convertView
						.findViewById(R.id.pwd_item_btnDetail);
				// Listeners are set again on every bind, so a recycled row captures its current
				// position and not the one it was first built for.
				btnDetail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Bundle bundle = new Bundle();
						bundle.putString("varPerCode",
								mList.get(position).varPerCode);
						startActivityRight(EmployeeDetailActivity.class, bundle);
					}
				});

				Button btnModify = (Button) convertView
						.findViewById(R.id.pwd_item_btnModify);
				btnModify.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						Bundle bundle = new Bundle();
						bundle.putString("varPerCode",
								mList.get(position).varPerCode);
						startActivityRight(ModifyEmployeeActivity.class, bundle);

					}
				});

				Button btnDelete = (Button) convertView
						.findViewById(R.id.pwd_item_btnLeave);
				btnDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// On confirm the input dialog is closed and a progress dialog shown;
						// dismissDialog runs only on success, and on failure only showWrongMsg
						// runs.
						showCheckDialog("提示", "确定要更改此职员的状态为'离职中'嘛？",
								new CheckCallback() {

									@Override
									public void checkYes() {
										dismissInputDialog();
										showProgessDialog("操作中.....");

										// Sends the target's code with the current user's code and
										// real name, while the lock and reset calls send the user
										// name instead.
										Api.employeeLeave(
												mList.get(position).varPerCode,
												getUser_2().varPerCode,
												getUser_2().varRealName,
												new CallBack() {

													@Override
													public void taskFinish(
															Task task,
															Result result) {
														if (result.bSuccess) {
															dismissDialog();
															CommonUtil
																	.showShortToast(
																			getApplicationContext(),
																			"操作成功!");
															// Changes the record in place instead of reloading,
															// so the row shows the new status as soon as the
															// adapter redraws.
															mList.get(position).chrOnJob = "离职中";
															mAdapter.notifyDataSetChanged();
														} else {
															showWrongMsg(result);
														}
													}
												});

									}
								});
					}
				});

				Button btnLock = (Button) convertView
						.findViewById(R.id.pwd_item_btnLock);
				btnLock.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// The prompt follows the current flag: "0" gets the lock prompt, any other
						// value gets the unlock prompt.
						showCheckDialog("提示", mList.get(position).chrLock.equals("0")
								? "账户锁定后，用户将不能登录系统，确定锁定？" : "确定要解锁该账户吗？",
								new CheckCallback() {

									@Override
									public void checkYes() {
										dismissInputDialog();
										showProgessDialog("操作中.....");

										// One call serves both lock and unlock; the client sends
										// no direction and only flips its local flag after
										// success.
										Api.lockEmployee(mList.get(position).varPerCode,
												getUser_2().varPerCode,
												getUser_2().varUserName,
												new CallBack() {

													@Override
													public void taskFinish(
															Task task,
															Result result) {
														if (result.bSuccess) {
															dismissDialog();
															CommonUtil
																	.showShortToast(
																			getApplicationContext(),
																			"操作成功!");
															// After a successful call the flag flips between "0"
															// (unlocked) and "1". Any other starting value becomes "0".
															if (mList.get(position).chrLock
																	.equals("0")) {
																mList.get(position).chrLock = "1";
															} else {
																mList.get(position).chrLock = "0";
															}

															mAdapter.notifyDataSetChanged();
														} else {
															showWrongMsg(result);
														}
														// Runs on both success and failure, so on success
														// the adapter is told twice.
														mAdapter.notifyDataSetChanged();
													}
												});

									}
								});
					}
				});

				Button btnReSetPK = (Button) convertView
						.findViewById(R.id.pwd_item_btnReSetPrivateKey);
				btnReSetPK.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						showCheckDialog("提示", "您确定要重置该职员的私钥吗？",
								new CheckCallback() {

									@Override
									public void checkYes() {
										dismissInputDialog();
										showProgessDialog("操作中.....");

										// The same call serves this button and the password
										// button, told apart only by the fourth argument: "2" here
										// and "1" there.
										Api.reSetEmployeePWD(mList.get(position).varPerCode,
												getUser_2().varPerCode,
												getUser_2().varUserName,"2",
												new CallBack() {

													@Override
													public void taskFinish(
															Task task,
															Result result) {
														if (result.bSuccess) {
															dismissDialog();
															CommonUtil
																	.showShortToast(
																			getApplicationContext(),
																			"操作成功!");
														} else {
															showWrongMsg(result);
														}
													}
												});
										// Runs as soon as the request is sent, before the
										// callback; no record field changes on either button.
										mAdapter.notifyDataSetChanged();
									}
								});

					}

				});

				Button btnReSetPWD = (Button) convertView
						.findViewById(R.id.pwd_item_btnReSetPWD);
				btnReSetPWD.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						showCheckDialog("提示", "您确定要重置该职员的登陆密码吗?",
								new CheckCallback() {

									@Override
									public void checkYes() {
										dismissInputDialog();
										showProgessDialog("操作中.....");

										Api.reSetEmployeePWD(mList.get(position).varPerCode,
												getUser_2().varPerCode,
												getUser_2().varUserName,"1",
												new CallBack() {

													@Override
													public void taskFinish(
															Task task,
															Result result) {
														if (result.bSuccess) {
															dismissDialog();
															CommonUtil
																	.showShortToast(
																			getApplicationContext(),
																			"操作成功!");
														} else {
															showWrongMsg(result);
														}
													}
												});
										mAdapter.notifyDataSetChanged();
									}
								});
					}
				});

				LinearLayout footer = (LinearLayout) convertView
						.findViewById(R.id.footer);

				// Measure the hidden footer so it can be expanded later by ViewExpandAnimation
				int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10
						* mDensity), View.MeasureSpec.EXACTLY);
				int h = View.MeasureSpec.UNSPECIFIED;
				footer.measure(w, h);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
						.getLayoutParams();
				// A footer measured at 300 px gets a bottom margin of -300.
				params.bottomMargin = -footer.getMeasuredHeight();

				// Each bind hides the footer again, so a recycled row never shows the footer state
				// of the row it last held.
				footer.setVisibility(View.GONE);
				return convertView;
			}

		}
	}

	/**
	 * Holds only the text views; the buttons are looked up again on every bind.
	 */
	public class ViewHolder {

		public TextView realname;
		public TextView username;
		public TextView job_number;
		public TextView sex;
		public TextView phone;

		public TextView nation;
		public TextView varNative;

		public TextView company;
		public TextView department;

		public TextView zhiwei;
		public TextView isLocal;
		public TextView isOnJob;

	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_all_employee;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	protected void addItemClick() {
		startActivityRight(AddEmployeeActivity.class);
	}

	/**
	 * Also called from onClick when a search runs, so the search panel is animated again at that
	 * point.
	 */
	@Override
	protected void searchItemClick() {
		View v = findViewById(R.id.layout_seach);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search_item_company_tv) {
			showInputDialog("请输入", company);
		} else if (v.getId() == R.id.search_item_yes) {
			searchItemClick();
			// The search loads with what 0 from page 1, so its results replace the list instead of
			// being appended to it.
			currentIndex = 1;
			// The company text is kept as the filter before it is cleared below, so page loads
			// keep the filter. A refresh clears it.
			searchCompany = company.getText().toString().trim();
			loadData(0);

			company.setText("");
		}
	}

	@Override
	protected void initMain() {
		// The order matters: views are found first, metrics read next, and getData last, because
		// getData starts the first load.
		company = (TextView) findViewById(R.id.search_item_company_tv);
		company.setOnClickListener(this);
		search = (Button) findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		mListView = (AutoListView) findViewById(R.id.employee_list);
		getSystemInfo();
		getData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onLoad() {
		// The page number is raised before the request, so after page 1 this asks for page 2 with
		// the current filter.
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		// Clears the filter and starts again at page 1, so a pull-to-refresh always shows the
		// unfiltered list.
		searchCompany = "";
		loadData(0);
	}
}
