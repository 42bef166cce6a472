/*
 * Builds a tabbed asset selection screen with one AsseConsumingFragment page per asset type. The
 * types are fetched by Api.getAllOfAsseType before the pager adapter exists. The static saveMap
 * holds the selected asset numbers, and the confirm button joins its values with commas and passes
 * them to AsseConsumingSecondActivity as "asseNos". Back, whether by key or by the title button,
 * clears saveMap before finishing. The static totleCount exposes this screen's bottom text view.
 */
package com.velteto.xt.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.view.CustomProgessDialog;
import com.velteto.xt.view.PagerSlidingTabStrip;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 资产领用页面
 * 
 */
public class AsseConsumingActivity extends BaseActivity implements
		View.OnClickListener {
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	private Dialog progressDialog;
	// 初始化bar
	protected RelativeLayout left;
	protected ImageView left_iv;
	protected RelativeLayout right;
	protected ImageView right_iv;
	protected RelativeLayout right_left;
	protected ImageView right_left_iv;

	private Button yes_btn;

	private List<dataList> typeList;
	/**
	 * Static, so it outlives this activity; only its values are read here, and it is cleared on
	 * back and after a successful borrow in AsseConsumingBorrowActivity.
	 */
	public static Map<String, String> saveMap = new HashMap<String, String>();
	/**
	 * Static handle to the bottom text view, assigned in initTop.
	 */
	public static TextView totleCount;

	private TextView title;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_store_in_bangong_yongpin;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	private final Handler handler = new Handler();

	@Override
	protected void onDestroy() {
		// Cleared only if it still points at this instance's view, so a newer instance's
		// assignment is not wiped.
		if (totleCount == findViewById(R.id.bottom_textView)) {
			totleCount = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initMain() {
		tabs = (PagerSlidingTabStrip) findViewById(R.id.store_int_tabs);
		pager = (ViewPager) findViewById(R.id.store_int_pager);

		initTop();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The dialog stays up until the type request answers; it is dismissed in both branches.
		progressDialog = new CustomProgessDialog(this, "页面初始化中....");
		progressDialog.show();
		Api.getAllOfAsseType(getUser_2().chrIsPermiss, getUser_2().intCompanyID, getUser_2().varPerCode, new CallBack() {
			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					progressDialog.dismiss();

					typeList = result.dataList;

					// The adapter is created only once typeList is set, because getCount,
					// getPageTitle and getItem all read it.
					adapter = new MyPagerAdapter(getSupportFragmentManager());
					pager.setAdapter(adapter);

					// 4 dp converted to pixels for the gap between pages; at density 3 that is 12
					// px.
					final int pageMargin = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 4,
							getResources().getDisplayMetrics());
					pager.setPageMargin(pageMargin);

					// Tabs are attached after the pager has its adapter so they can take titles
					// from getPageTitle.
					tabs.setViewPager(pager);
				} else {
					progressDialog.dismiss();
					CommonUtil.showShortToast(getApplicationContext(), result.strMsg);
				}
			}
		});
	}

	/**
	 * 初始化bar
	 */
	private void initTop() {
		title = (TextView) findViewById(R.id.ivTitleName);

		left_iv = (ImageView) findViewById(R.id.ivTitleBtnLeft_btn);

		right_iv = (ImageView) findViewById(R.id.ivTitleBtnRigh_btn);

		right_left_iv = (ImageView) findViewById(R.id.ivTitleBtnRighLeft_btn);

		left = (RelativeLayout) findViewById(R.id.ivTitleBtnLeft);
		if (left != null) {
			left.setOnClickListener(this);
		}
		right = (RelativeLayout) findViewById(R.id.ivTitleBtnRigh);
		if (right != null) {
			right.setVisibility(View.GONE);
		}
		right_left = (RelativeLayout) findViewById(R.id.ivTitleBtnRighleft);
		if (right_left != null) {
			right_left.setVisibility(View.GONE);
		}

		yes_btn = (Button) findViewById(R.id.store_in_yes_btn);
		yes_btn.setText("确认领用");
		yes_btn.setOnClickListener(this);

		totleCount = (TextView) findViewById(R.id.bottom_textView);
	}

	/**
	 * Joins saveMap values with commas in HashMap iteration order, so order is not defined.
	 * Example: values F1 and F2 give "F1,F2" or "F2,F1", and an empty map gives null.
	 */
	private String getVarFANo() {
		String result = null;
		Collection<String> key = saveMap.values();
		for(Iterator<String> i = key.iterator();i.hasNext();) {
			if(result == null) {
				result = i.next();
			} else {
				result = result + "," + i.next();
			}
		}
		Log.i("debug", "result=" + result);
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The selection is dropped before finishing; the key still goes on to super.onKeyDown.
			saveMap.clear();
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_in_yes_btn:
			Intent i = new Intent();
			i.setClass(this, AsseConsumingSecondActivity.class);
			CommonUtil.showShortToast(getApplicationContext(), "选择了领用");
			// The extra is null when nothing is selected.
			i.putExtra("asseNos", getVarFANo());
			startActivity(i);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.ivTitleBtnLeft:
			saveMap.clear();
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;

		default:
			break;
		}
	}

	/**
	 * One page per entry in typeList, titled by the type's name; each fragment gets its position
	 * and type id.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return typeList.get(position).getVarFADName();
		}

		@Override
		public int getCount() {
			return typeList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return AsseConsumingFragment.newInstance(position,
					typeList.get(position).getIntFATID());
		}

	}
}
