/*
 * Shows the book types as tabs over a ViewPager, with one BookConsumingFragment per type, once
 * Api.getAllListBookTypePage returns. The type list reaches the pager only through MyPagerAdapter,
 * which is built inside the request callback. The static saveMap holds the ticked rows and is
 * shared with code outside this activity. The confirm button joins the map's values into the
 * "asseNos" extra and opens BookConsumingSelectActivity. Leaving by the back key or the left title
 * button clears the map.
 */
package com.velteto.xt.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.view.BookConsumingFragment;
import com.velteto.xt.view.CustomProgessDialog;
import com.velteto.xt.view.PagerSlidingTabStrip;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BookConsumingActivity extends com.velteto.xt.activity.BaseActivity implements View.OnClickListener{

	private ViewPager pager;
	private PagerSlidingTabStrip tabs;

	protected RelativeLayout left;
	protected ImageView left_iv;
	protected RelativeLayout right;
	protected ImageView right_iv;
	protected RelativeLayout right_left;
	protected ImageView right_left_iv;
	private TextView title;
	private Button yes_btn;
	private final Handler handler = new Handler();
	private Dialog progressDialog;
	/**
	 * Static so code outside this activity can reach the bottom total view; initTop sets it and
	 * onDestroy releases it.
	 */
	public static TextView totleCount;

	private MyPagerAdapter adapter;
	/**
	 * Stays null until the type request succeeds; the adapter is only created after this is set,
	 * so its methods never read a null list.
	 */
	private List<dataList> typeList;



	@Override
	protected int setLayoutResId() {
		return R.layout.activity_store_in_bangong_yongpin;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		initTop();
		tabs=(PagerSlidingTabStrip) findViewById(R.id.store_int_tabs);
		pager=(ViewPager) findViewById(R.id.store_int_pager);
		initData();
	}

	private void initData() {
		// The dialog is shown before the request and dismissed in both callback branches, so a
		// failed load still closes it.
		progressDialog = new CustomProgessDialog(this, "页面初始化中....");
		progressDialog.show();
		Api.getAllListBookTypePage(getUser_2().chrIsPermiss, getUser_2().intCompanyID,
				getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							progressDialog.dismiss();
							typeList = result.dataList;
							adapter=new MyPagerAdapter(getSupportFragmentManager());
							pager.setAdapter(adapter);

							// Converts 4 dp into pixels for the gap between pages; at density 2.0
							// this gives 8 px.
							final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
							pager.setPageMargin(pageMargin);
							tabs.setViewPager(pager);
						}else {
							progressDialog.dismiss();
							CommonUtil.showShortToast(getApplicationContext(),result.strMsg);
						}

					}
				});
		
	}
	
	/**
	 * One page per book type: position n takes its title from typeList entry n and builds its
	 * fragment from n and that entry's type id.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter{
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return typeList.get(position).getVarBTName();
		}
		
		@Override
		public int getCount() {
			return typeList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter only calls this when no fragment exists yet for the position,
			// so each type's fragment is created once and then reused.
			return BookConsumingFragment.newInstance(position,typeList.get(position).getIntBTID());
		}
		
	}

	/**
	 * Static, so it outlives this activity and is shared with anything else that reads or writes
	 * it. The keys (number and row index) mark the ticked rows; getOFID joins the values, the
	 * book numbers, into the "asseNos" extra. The back key and the left title button clear it so
	 * that a finished session's keys don't carry into the next one.
	 */
	public static Map<String, String> saveMap=new HashMap<String,String>();

	private void initTop() {

		yes_btn = (Button) findViewById(R.id.store_in_yes_btn);
		yes_btn.setText("确认借阅");
		yes_btn.setOnClickListener(this);

		// Assigned to the static field, so this activity's view is the one other code updates.
		totleCount= (TextView) findViewById(R.id.bottom_textView);


	}
 /**
  * Joins the values of saveMap (the book numbers) with commas, for example "3" and "7" give "3,7"
  * or "7,3". The order follows HashMap iteration, not insertion. An empty map returns null, not "".
  */
 private String getOFID(){
	 Collection<String> key = saveMap.values();
	 Iterator<String> it=key.iterator();
	 String keyId=null;
	 while (it.hasNext()) {
		 if (keyId==null) {
			 keyId=it.next();
		}else {
			keyId+=","+it.next();
		}
	}
	 return keyId;
 }
 @Override
 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the selection before finishing so ticked keys don't reach the next session;
		// super.onKeyDown still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveMap.clear();
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

		}
		return super.onKeyDown(keyCode, event);
	}

 @Override
 protected void onDestroy() {
		// Nulls the static only if it still holds this activity's view, so a newer instance that
		// has already replaced it keeps its own.
		if (totleCount == findViewById(R.id.bottom_textView)) {
			totleCount = null;
		}
		super.onDestroy();
	}


 @Override
 public void onClick(View v) {
		switch (v.getId()) {
		// Same exit path as the back key: clear the selection, finish, slide out to the right.
		case R.id.ivTitleBtnLeft:
			saveMap.clear();
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		// The selection is not cleared here, so coming back from the next screen keeps the ticked
		// rows.
		case R.id.store_in_yes_btn:
			Intent intent=new Intent();
			intent.setClass(this, BookConsumingSelectActivity.class);
			// 1,2,3,4,5
			intent.putExtra("asseNos", getOFID());//传输ofid
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}

	}

}
