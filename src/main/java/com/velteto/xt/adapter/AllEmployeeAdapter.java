/*
 * Binds a list of staff records into list rows and wires each row's buttons to staff-management
 * actions. getView inflates or reuses a row, fills its text fields from the record at that
 * position, then attaches click listeners. Detail and modify open another screen with the record's
 * varPerCode in a Bundle. Leave, lock, private-key reset and password reset each ask for
 * confirmation, show a progress dialog, and call Api with the logged-on user's code and name.
 * Successful leave and lock results change the shared record in mList and call
 * notifyDataSetChanged so the row redraws.
 */
package com.velteto.xt.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.entity.StaffInfo;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.ui.EmployeeDetailActivity;
import com.velteto.xt.ui.ModifyEmployeeActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.viewmodel.fragment.BaseActivity;

import java.util.List;

/**
 * 维护密码适配器
 */
public class AllEmployeeAdapter extends ArrayAdapter<StaffInfo> {
	/**
	 * The caller's list, held by reference. getCount, getItem and every click handler read it, and
	 * the leave and lock callbacks write into its elements.
	 */
	List<StaffInfo> mList;

	private LayoutInflater mInflater;
	/**
	 * Typed as BaseActivity rather than a plain Context because the handlers use its dialog,
	 * navigation and error helpers.
	 */
	BaseActivity context;
	/**
	 * Filled by getSystemInfo from the constructor, so the values reflect the screen at
	 * construction time; width and density size the footer measurement in getView.
	 */
	private int disWidth = 0;// 屏幕宽度
	private int disHeight = 0;// 屏幕高度
	private float mDensity = 0;
	/**
	 * Source of the logged-on user's data (getLogOnData), which is passed along with each server
	 * call.
	 */
	private MyApp myApp;

	public AllEmployeeAdapter(BaseActivity context,
			List<StaffInfo> mList) {
		// Count and items are answered from mList by the overrides below, not from anything handed
		// to the superclass here.
		super(context, 0);
		this.mInflater = LayoutInflater.from(context);
		this.mList = mList;
		this.context = context;
		getSystemInfo();
		myApp = new MyApp();

	}

	private void getSystemInfo() {
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		this.disWidth = dm.widthPixels;
		this.mDensity = dm.density;
		this.disHeight = dm.heightPixels;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public StaffInfo getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (getCount() != 0) {
			ViewHolder holder = null;
			// A new row is inflated and its views looked up once, then cached in a ViewHolder on
			// the tag. Recycled rows reuse that holder, so the setText calls below must overwrite
			// every field to clear the previous record's values.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.employee_list_item,
						null);
				holder = new ViewHolder();
				holder.realname = (TextView) convertView
						.findViewById(R.id.employee_realname);
				holder.username = (TextView) convertView
						.findViewById(R.id.employee_username);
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
			holder.phone.setText(mList.get(position).varLinkPhone);
			// chrSex "1" shows male; every other value, including an empty string, shows female. A
			// null chrSex throws NullPointerException here, as does a null chrLock below.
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
			// 锁定状态:0-未锁定,其余-已锁定
			if (mList.get(position).chrLock.equals("0")) {
				holder.isLocal.setTextColor(Color.BLACK);
				holder.isLocal.setText("未锁定");
			} else {
				holder.isLocal.setTextColor(Color.RED);
				holder.isLocal.setText("已锁定");
			}

			holder.isOnJob.setText(mList.get(position).chrOnJob);

			// Buttons are looked up on every bind and each listener is replaced, so it captures
			// this call's position; a recycled row therefore acts on the record it now shows, not
			// the one it showed before.
			Button btnDetail = (Button) convertView
					.findViewById(R.id.pwd_item_btnDetail);
			btnDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The staff code is the only extra put in the Bundle.
					bundle.putString("varPerCode", mList.get(position).varPerCode);
					context.startActivityRight(EmployeeDetailActivity.class, bundle);

				}
			});
			Button btnModify = (Button) convertView
					.findViewById(R.id.pwd_item_btnModify);
			btnModify.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("varPerCode", mList.get(position).varPerCode);
					context.startActivityRight(ModifyEmployeeActivity.class, bundle);

				}
			});
			Button btnDelete = (Button) convertView
					.findViewById(R.id.pwd_item_btnLeave);
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// On confirmation the handler closes the dialog, shows progress, then sends
					// the target's staff code with the logged-on user's code and real name.
					context.showCheckDialog("提示",
							"确定要更改此职员的状态为'离职中'嘛？", new CheckCallback() {

								@Override
								public void checkYes() {
									context.dismissInputDialog();

									context.showProgessDialog("操作中.....");
									Api.employeeLeave(
											mList.get(position).varPerCode,
											myApp
													.getLogOnData(context).varPerCode,
													myApp.getLogOnData(context).varRealName,
											new CallBack() {

												@Override
												public void taskFinish(
														Task task, Result result) {
													// dismissDialog is called only on the success
													// branch; failures go to showWrongMsg with the whole
													// result.
													if (result.bSuccess) {
														context.dismissDialog();
														CommonUtil.showShortToast(
																context.getApplicationContext(), "操作成功!");
														// The local record is changed to match rather than
														// reloading the list, and notifyDataSetChanged
														// rebinds the row so its on-job text shows the new
														// status.
														mList.get(position).chrOnJob = "离职中";
														notifyDataSetChanged();
													}else{
														context.showWrongMsg(result);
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
				public void onClick(View v) {
					context.showCheckDialog("提示",
							"账户锁定后，用户将不能登录系统，确定锁定？", new CheckCallback() {

								@Override
								public void checkYes() {
									context.dismissInputDialog();

									context.showProgessDialog("操作中.....");
									Api.lockEmployee(
											mList.get(position).varPerCode,
											myApp
													.getLogOnData(context).varPerCode,
													myApp.getLogOnData(context).varUserName,
											new CallBack() {

												@Override
												public void taskFinish(
														Task task, Result result) {
													if(result.bSuccess){
														context.dismissDialog();
														CommonUtil.showShortToast(
																context.getApplicationContext(), "操作成功!");
														// The local lock code flips: "2" becomes "1", and
														// any other value, such as "0" or "1", becomes "2".
														// The label above shows 未锁定 only for "0".
														if (mList.get(position).chrLock.equals("2")) {
															mList.get(position).chrLock = "1";
														} else {
															mList.get(position).chrLock = "2";
														}
														notifyDataSetChanged();
													}else{
														context.showWrongMsg(result);
													}
													notifyDataSetChanged();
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
				public void onClick(View v) {
					context.showCheckDialog("提示",
							"您确定要重置该职员的私钥吗？", new CheckCallback() {

								@Override
								public void checkYes() {
									context.dismissInputDialog();

									context.showProgessDialog("操作中.....");
									// Same Api call as the password reset below; the only
									// difference between them is the literal "2" here versus "1"
									// there.
									Api.reSetEmployeePWD(mList.get(
											position).varPerCode,myApp
										.getLogOnData(context).varPerCode, 
										myApp.getLogOnData(context).varUserName, 
											"2", new CallBack() {

										@Override
										public void taskFinish(Task task,
												Result result) {
											if(result.bSuccess){
												context.dismissDialog();
												CommonUtil.showShortToast(
														context.getApplicationContext(), "操作成功!");
											
											}else{
												context.showWrongMsg(result);
											}
										}
									});
									// Called once Api.reSetEmployeePWD returns, independent of the
									// callback's result.
									notifyDataSetChanged();
								}
							});
				}
			});
			Button btnReSetPWD = (Button) convertView
					.findViewById(R.id.pwd_item_btnReSetPWD);
			btnReSetPWD.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					context.showCheckDialog("提示",
							"您确定要重置该职员的登陆密码吗?", new CheckCallback() {

								@Override
								public void checkYes() {
									context.dismissInputDialog();

									context.showProgessDialog("操作中.....");
									Api.reSetEmployeePWD(mList.get(
											position).varPerCode,myApp
										.getLogOnData(context).varPerCode, 
										myApp.getLogOnData(context).varUserName, 
											"1", new CallBack() {

										@Override
										public void taskFinish(Task task,
												Result result) {
											if(result.bSuccess){
												context.dismissDialog();
												CommonUtil.showShortToast(
														context.getApplicationContext(), "操作成功!");
											
											}else{
												context.showWrongMsg(result);
											}
										}
									});
									notifyDataSetChanged();
								}
							});
				}
			});

			// The footer is measured at the screen width minus 10 dp, e.g. 1080 px at density 3.0
			// gives 1080 - 30 = 1050 px. A height spec of 0 is UNSPECIFIED, so the footer reports
			// its natural height. The negative bottom margin of that height plus GONE leaves each
			// freshly bound row with its footer collapsed.
			LinearLayout footer = (LinearLayout) convertView
					.findViewById(R.id.footer);
			int widthSpec = View.MeasureSpec.makeMeasureSpec(
					(int) (this.disWidth - 10.0F * this.mDensity),
					View.MeasureSpec.EXACTLY);
			footer.measure(widthSpec, 0);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
			params.bottomMargin = (-footer.getMeasuredHeight());

			footer.setVisibility(View.GONE);
			return convertView;
		} else {
			return null;
		}
	}

	/**
	 * Caches a row's text views so a recycled row skips findViewById; one instance lives in each
	 * row's tag.
	 */
	public class ViewHolder {
		public TextView realname;
		public TextView username;
		public TextView sex;
		public TextView nation;
		public TextView varNative;// 籍贯
		public TextView company;
		public TextView department;
		public TextView zhiwei;
		public TextView isLocal;
		public TextView isOnJob;
		public TextView phone;
	}

}
