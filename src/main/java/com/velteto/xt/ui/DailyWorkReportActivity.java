/*
 * Hosts two tabs over one container: a daily-report editor (DailyFragment) and the list of reports
 * (DailyListFragment). Both fragments are added once at start and switched by hiding both and
 * showing one, so each keeps its state. A commit from the editor is sent to the server; on success
 * the list reloads and the keyboard closes. While the list refreshes, the write tab cannot be
 * clicked.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteto.entity.LogOnData;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.fragment.DailyFragment;
import com.velteto.xt.fragment.DailyListFragment;
import com.velteto.xt.util.CommonUtil;

public class DailyWorkReportActivity extends BaseActivity implements
		DailyFragment.OnCommit, DailyListFragment.onRefreshListener {
	FragmentManager fm;
	TextView writeNote;
	TextView noteList;
	LinearLayout tabContainer;
	FrameLayout container;

	DailyFragment dailyFragment;
	DailyListFragment dailyListFragment;

	@Override
	protected int setLayoutResId() {

		return R.layout.activity_daily_work_report;
	}

	@Override
	protected int setMenuType() {
		return 4;
	}

	@Override
	protected void initMain() {
		writeNote = (TextView) findViewById(R.id.write_note);
		writeNote.setOnClickListener(this);
		noteList = (TextView) findViewById(R.id.note_list);
		noteList.setOnClickListener(this);

		tabContainer = (LinearLayout) findViewById(R.id.tab_container);

		setTabSelected(writeNote);
		container = (FrameLayout) findViewById(R.id.container);
		fm = getSupportFragmentManager();
		// Both fragments go into the same container in a single transaction, and showFragment then
		// decides which one is visible.
		FragmentTransaction ft = fm.beginTransaction();
		dailyFragment = DailyFragment.newInstance();
		ft.add(R.id.container, dailyFragment);
		dailyListFragment = DailyListFragment.newInstance();
		ft.add(R.id.container, dailyListFragment);
		ft.commit();
		showFragment(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write_note:
			setTabSelected(writeNote);
			showFragment(1);
			break;
		case R.id.note_list:
			setTabSelected(noteList);
			showFragment(2);
			break;

		default:
			break;
		}

	}
	@SuppressWarnings("deprecation")
	private void setTabSelected(TextView btnSelected) {
		// Gives the chosen tab an underline half the screen wide and 3dp tall, so 540 px on a 1080
		// px wide screen. It then clears the selection and underline from every other child of
		// tabContainer, casting each child to TextView.
		Drawable selectedDrawable = getResources().getDrawable(
				R.drawable.tab_selected);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int right = screenWidth / 2;
		assert selectedDrawable != null;
		selectedDrawable.setBounds(0, 0, right /* width */,
				CommonUtil.dip2px(this, 3)/* height */);
		btnSelected.setSelected(true);
		btnSelected.setCompoundDrawables(null, null, null, selectedDrawable);
		int size = tabContainer.getChildCount();
		for (int i = 0; i < size; i++) {
			if (btnSelected.getId() == tabContainer.getChildAt(i).getId()) {
				continue;
			} else {
				tabContainer.getChildAt(i).setSelected(false);
				((TextView) tabContainer.getChildAt(i))
						.setCompoundDrawables(null, null, null, null);
			}
		}
		

	}

	/**
	 * Index 1 shows the editor and 2 shows the list. Any other value leaves both hidden, because
	 * hideFragments runs first.
	 */
	public void showFragment(int index) {
		FragmentTransaction ft = fm.beginTransaction();
		hideFragments(ft);
		switch (index) {
		case 1:
			ft.show(dailyFragment);
			break;
		case 2:
			ft.show(dailyListFragment);
			break;
		}
		ft.commit();
	}

	private void hideFragments(FragmentTransaction ft) {
		if (dailyFragment != null)
			ft.hide(dailyFragment);
		if (dailyListFragment != null)
			ft.hide(dailyListFragment);
	}

	@Override
	public void onCommit(Bundle bundle) {

		// The text comes from the bundle key "content", and the user's code comes from
		// getUserData.
		Api.WorkDailyAdd(bundle.getString("content"), getUserData().varPerCode,
				new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							dailyListFragment.loadData();
							InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							View focus = getCurrentFocus();
							if (focus != null)
								im.hideSoftInputFromWindow(focus
										.getApplicationWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
							CommonUtil.showLongToast(DailyWorkReportActivity.this, "提交成功");
						} else {
							CommonUtil.showLongToast(DailyWorkReportActivity.this, "提交失败");
						}
					}
				});

	}

	@Override
	public LogOnData getUserData() {
		// getUserData and getUseData both end at getUser_2.
		return getUseData();
	}

	@Override
	public void onRefresh() {
		// Pairs with onComplete: the write tab is disabled for as long as a list refresh lasts.
		writeNote.setClickable(false);

	}

	@Override
	public void onComplete() {
		writeNote.setClickable(true);
		
	}

	@Override
	public LogOnData getUseData() {
		return getUser_2();
	}
}
