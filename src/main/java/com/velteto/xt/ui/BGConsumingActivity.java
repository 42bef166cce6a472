/*
 * Lets a user take office supplies out of stock. initData fetches the supply types and builds a
 * ViewPager with one BGConsumingFragment per type. Those fragments call back through
 * BGConsumingListener to record an id-to-quantity pair in saveMap and to move the running total in
 * totleNum, which totleCount shows. The bottom button alternates between showing the employee
 * picker and submitting. On submit the map is flattened into two comma-separated strings and sent
 * with the picked name; a success clears the map and the total and reloads every type page.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.fragment.BGConsumingFragment;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.PagerSlidingTabStrip;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BGConsumingActivity extends com.velteto.xt.activity.BaseActivity
		implements BGConsumingFragment.BGConsumingListener {



	/**
	 * viewpager
	 */
	private ViewPager pager;

	private Button yes_btn;

	private SelectEmployeeFragment selectEmployeeFragment;

	private FrameLayout frameLayout;

	public TextView totleCount;

	/**
	 * Holds the x and y window position of totleCount, refilled on each getTottleIndexPosition
	 * call.
	 */
	int totleCountIndex[] = new int[2];

	public int totleNum;

	/**
	 * 自定义的Adapter
	 */
	private MyPagerAdapter adapter;

	/**
	 * 顶部的ViewPagerIndicator
	 */
	private PagerSlidingTabStrip tabs;

	// 异步拿到的数据集合
	private List<pageDataList> typeList;

	// 存储领用办公用品id和数量的MAP集合
	private Map<String, Integer> saveMap = new HashMap<String, Integer>();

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
		// initTop must run before initData, because the types callback animates frameLayout, which
		// initTop looks up.
		initTop();
		tabs = (PagerSlidingTabStrip) findViewById(R.id.store_int_tabs);
		pager = (ViewPager) findViewById(R.id.store_int_pager);
		initData();
		selectEmployeeFragment = new SelectEmployeeFragment();
		getFragmentManager().beginTransaction()
				.add(R.id.select_employee_contain, selectEmployeeFragment)
				.commit();
	}

	/**
	 * 异步拿到办公用品类型
	 */

	private void initData() {
		showProgessDialog("页面初始化中....");
		// Asks for the first page of types with a page size of "100" and empty name and
		// description filters.
		Api.getListOfficeSupplyTypePage(getUser_2().chrIsPermiss,
				getUser_2().intCompanyID, "", "", "100", "1",
				getUser_2().varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							frameLayout
									.setAnimation(new ViewExpandAnimation(
											frameLayout));
							dismissDialog();
							typeList = result.pageDataList;

							adapter = new MyPagerAdapter(
									getSupportFragmentManager());
							pager.setAdapter(adapter);
							// Converts 3 dp to pixels for the gap between pages; at a density of 2
							// this is 6 px.
							final int pageMargin = (int) TypedValue
									.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
											3, getResources()
													.getDisplayMetrics());
							pager.setPageMargin(pageMargin);
							tabs.setViewPager(pager);
						} else{
							dismissDialog();
							CommonUtil.showShortToast(getApplicationContext(), result.strMsg);
						}
					}
				});
	}

	/**
	 * 初始化top
	 */

	private void initTop() {

		totleCount = (TextView) findViewById(R.id.bottom_textView);
		totleCount.setText("共领用了0个用品");

		yes_btn = (Button) findViewById(R.id.store_in_yes_btn);
		yes_btn.setText("选择领用人");
		yes_btn.setOnClickListener(this);

		frameLayout = (FrameLayout) findViewById(R.id.select_employee_contain);
		frameLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 往map里面存数据
	 */

	@Override
	public void setBGYP2Map(String key, int value) {
		// Putting an id that is already stored replaces its count rather than adding to it, so the
		// map keeps one count per id.
		saveMap.put(key, value);
	}

	/**
	 * 材料的合计数加1
	 */

	@Override
	public void setTottleNum() {
		// Only the total moves here, so the caller must call changeTottleText to refresh the
		// label, whereas removeTottleNum refreshes it itself.
		totleNum++;
	}

	/**
	 * 合计生成
	 */

	@Override
	public void changeTottleText() {
		if (totleNum == 0) {
			totleCount.setText("请选择需要领用的用品");
		} else {
			totleCount.setText("共领用了" + totleNum + "个用品");
		}
	}

	@Override
	public int[] getTottleIndexPosition() {
		totleCount.getLocationInWindow(totleCountIndex);
		return totleCountIndex;
	}

	/**
	 * 材料合计减一
	 */
	@Override
	public void removeTottleNum() {
		totleNum--;
		changeTottleText();
	}

	@Override
	public String getSaveMapByKey(String key) {
		// An id that was never stored reads as "0", so a fragment can show a zero count for an
		// untouched supply.
		if (!saveMap.containsKey(key)) {
			return "0";
		} else {
			return saveMap.get(key) + "";
		}
	}

	/**
	 * 办公用品id转化成以逗号分隔的String的方法
	 */
	private String getOFID() {
		// Joins the ids in the map's iteration order; with {"3"=2, "7"=1} this gives "3,7". An
		// empty map returns null, which checkFormData treats as nothing chosen.
		String result = null;
		Set<String> key = saveMap.keySet();
		Iterator<String> it = key.iterator();
		while (it.hasNext()) {
			if (result == null) {
				result = it.next();
			} else {
				result += "," + it.next();
			}
		}
		return result;
	}

	/**
	 * 办公用品数目转以逗号分隔的String
	 */
	private String getNum() {
		// Walks the values of the same map in the order getOFID walks its keys, as long as the map
		// does not change between the two calls. So {"3"=2, "7"=1} gives "2,1", and each count
		// sits at its id's position; an empty map gives null.
		String result = null;
		Collection<Integer> values = saveMap.values();
		Iterator<Integer> it = values.iterator();
		while (it.hasNext()) {
			if (result == null) {
				result = "" + it.next();
			} else {
				result += "," + it.next();
			}
		}
		return result;
	}

	/**
	 * 判断输入数据是否合法
	 */
	private boolean checkFormData() {
		// The checks run in order, so only the first missing item is reported: the employee, then
		// the supplies, then the counts.
		boolean b = false;
		if (selectEmployeeFragment.getName().equals("")) {
			showMsgDialog("提示", "领用人为必选内容，请选择领用人!");
		} else if (getOFID() == null) {
			showMsgDialog("提示", "请选择办公用品!");
		} else if (getNum() == null) {
			showMsgDialog("提示", "请选择办公用品领用数量!");
		} else {
			b = true;
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_in_yes_btn:
			// The button label holds the state: the first press shows the picker panel and
			// switches to the confirm label, and the second press submits.
			if (yes_btn.getText().equals("选择领用人")) {
				yes_btn.setText("确认领用");
				frameLayout.setAnimation(new ViewExpandAnimation(frameLayout));
			} else {
				/**
				 * 先判断一下数据是否填写完整
				 */
				if (checkFormData()) {
					showProgessDialog("操作中...");
					Api.cunsumingOfficeSupply(getOFID(), getNum(),
							selectEmployeeFragment.getName(),
							getUser_2().varUserName, getUser_2().varPerCode,
							new CallBack() {

								@Override
								public void taskFinish(Task task, Result result) {
									if (result.bSuccess) {
										dismissDialog();
										saveMap.clear();
										totleNum = 0;
										changeTottleText();
										// The rows show the cleared counts and the new stock.
										for (Fragment fragment : getSupportFragmentManager().getFragments()) {
											if (fragment instanceof BGConsumingFragment) {
												((BGConsumingFragment) fragment).loadData(0);
											}
										}
									} else {
										dismissDialog();
										CommonUtil.showShortToast(getApplicationContext(), result.strMsg);
									}
								}
							});
				}
				// Whether or not the form check passes, the button goes back to its first label
				// and the panel animates again.
				yes_btn.setText("选择领用人");
				frameLayout.setAnimation(new ViewExpandAnimation(frameLayout));
			}
			break;

		}
	}

	/**
	 * 自定义的适配器
	 * 
	 */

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
			BGConsumingFragment fragment = null;
			if (fragment == null) {
				fragment = new BGConsumingFragment();
			}
			// Each page fragment gets its index and the type id from typeList at the same
			// position.
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putString("typeId", typeList.get(position).getIntOSTID());
			fragment.setArguments(bundle);
			return fragment;
		}

	}

}
