/*
 * Stock-in screen that loads up to 100 supply types and shows one StoreInFragment tab per type,
 * passing each fragment its type id. Fragments report chosen quantities through the listener
 * methods: setBGYP2Map stores item id to count in saveMap, and totleNum counts chosen items for
 * the bottom text. The confirm button sends all ids and all counts as two comma-joined strings. On
 * success the map and counter are cleared and every attached StoreInFragment reloads.
 */
package com.velteto.xt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.view.CustomProgessDialog;
import com.velteto.xt.view.PagerSlidingTabStrip;
import com.velteto.xt.view.StoreInFragment;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BGYongPinStoreInActivity extends com.velteto.xt.activity.BaseActivity implements
		View.OnClickListener, StoreInFragment.OnAddBtnClickLinListener {

	private List<pageDataList> typeList;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;

	public TextView totleCount;
	private Button yes_btn;

	/**
	 * Receives the window x and y of totleCount; the same array is refilled and returned on each
	 * call.
	 */
	int[] totleCountIndex = new int[2];

	/**
	 * Item id to chosen quantity; a second put for the same id replaces the earlier count, so an
	 * item is sent once.
	 */
	private Map<String, Integer> saveMap = new HashMap<String, Integer>(); // 保存所有的ID到MAP里面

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
		tabs = (PagerSlidingTabStrip) findViewById(R.id.store_int_tabs);
		pager = (ViewPager) findViewById(R.id.store_int_pager);
		initData();

	}

	private void initData() {
		showProgessDialog("页面初始化中....");
		Api.getListOfficeSupplyTypePage(getUser_2().chrIsPermiss,
				getUser_2().intCompanyID, "", "", "100", "1",
				getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							dismissDialog();
							typeList = result.pageDataList;

							// The adapter is built only after the types arrive, because getCount
							// and getPageTitle read typeList.
							adapter = new MyPagerAdapter(
									getSupportFragmentManager());
							pager.setAdapter(adapter);

							// The 3 dp gap is converted to pixels for the current screen, e.g. 9
							// px at density 3.
							final int pageMargin = (int) TypedValue
									.applyDimension(
											TypedValue.COMPLEX_UNIT_DIP, 3,
											getResources().getDisplayMetrics());
							pager.setPageMargin(pageMargin);

							// The tabs are attached after the pager has its adapter, so they can
							// take their titles from getPageTitle.
							tabs.setViewPager(pager);
						} else {
							dismissDialog();
							CommonUtil.showShortToast(getApplicationContext(),
									result.strMsg);
						}
					}
				});
	}

	private void initTop() {
		totleCount = (TextView) findViewById(R.id.bottom_textView);
		yes_btn = (Button) findViewById(R.id.store_in_yes_btn);
		yes_btn.setOnClickListener(this);
	}

	class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return typeList.get(position).getVarOSTName();
		}

		@Override
		public int getCount() {
			return typeList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls getItem only when it has no fragment for that position,
			// so a new fragment with its type id is made each time.
			StoreInFragment fragment = null;
			if (fragment == null) {
				fragment = new StoreInFragment();
			}
			Bundle bundle = new Bundle();
			bundle.putString("typeId", typeList.get(position).getIntOSTID());
			fragment.setArguments(bundle);
			return fragment;
		}

	}

	/**
	 * Count of chosen items; setTottleNum only increments it, so callers call changeTottleText
	 * afterwards, whereas removeTottleNum refreshes the text itself.
	 */
	public int totleNum;

	@Override
	public void setBGYP2Map(String key, int value) {
		saveMap.put(key, value);
	}

	@Override
	public void setTottleNum() {
		totleNum++;
	}

	@Override
	public void changeTottleText() {
		if (totleNum == 0) {
			totleCount.setText("请选择选择用品");
		} else {
			totleCount.setText("共选择" + totleNum + "个用品");
		}
	}

	@Override
	public int[] getTottleIndexPosition() {
		totleCount.getLocationInWindow(totleCountIndex);
		return totleCountIndex;
	}

	@Override
	public void removeTottleNum() {
		totleNum--;
		changeTottleText();
	}

	@Override
	public String getSaveMapByKey(String key) {
		// Ids not yet in the map read as "0", so a fragment can show a zero count for any item.
		if (!saveMap.containsKey(key)) {
			return "0";
		}
		return String.valueOf(saveMap.get(key));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_in_yes_btn:
			progressDialog = new CustomProgessDialog(
					BGYongPinStoreInActivity.this, "正在添加中....");
			progressDialog.show();
			// getOFID and getNum walk the same unchanged HashMap in the same order, so the nth id
			// pairs with the nth count; e.g. {12=3, 40=1} gives "12,40" and "3,1".
			Api.addOfficeSupplyStoreIn(getUser_2().intCompanyID, getOFID(),
					getNum(), getUser_2().varRealName, getUser_2().varPerCode,
					new CallBack() {

						@Override
						public void taskFinish(Task task, Result result) {
							if (result.bSuccess) {
								progressDialog.dismiss();
								CommonUtil.showShortToast(
										getApplicationContext(), result.strMsg);
								// The map and counter are reset before the fragments reload, so
								// the bottom text shows the empty-selection message.
								saveMap.clear();
								totleNum = 0;
								changeTottleText();
								// The rows show the cleared counts and the new stock.
								for (Fragment fragment : getSupportFragmentManager().getFragments()) {
									if (fragment instanceof StoreInFragment) {
										((StoreInFragment) fragment).loadData(0);
									}
								}
							} else {
								progressDialog.dismiss();
								CommonUtil.showShortToast(
										getApplicationContext(), result.strMsg);
							}
						}
					});
			break;
		case R.id.ivTitleBtnLeft:
			this.finish();
			// The slide-right transition is applied as this screen finishes.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the map's keys with commas; it returns null when the map is empty, since rel is set
	 * only inside the loop.
	 */
	private String getOFID() {
		String rel = null;
		Set<String> key = saveMap.keySet();
		Iterator it = key.iterator();
		while (it.hasNext()) {
			if (rel == null) {
				rel = it.next() + "";
			} else {
				rel += "," + it.next();
			}
		}
		return rel;
	}

	/**
	 * Joins the map's counts with commas in the order of saveMap.values(); like getOFID, it
	 * returns null for an empty map.
	 */
	private String getNum() {
		String rel = null;
		Collection<Integer> values = saveMap.values();
		Iterator it = values.iterator();
		while (it.hasNext()) {
			if (rel == null) {
				rel = it.next() + "";
			} else {
				rel += ("," + it.next());
			}
		}
		return rel;
	}
}
