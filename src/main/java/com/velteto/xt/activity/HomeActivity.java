/*
 * Home screen: it uses the home_activity layout and menu type none, and in initMain it hides the
 * up arrow, sets the title and builds the function grid through showMenu. showMenu picks one or
 * three columns from the stored menu style and builds the icons with MenuBuilder from
 * MyApp.strResult2, falling back to Api.getShowMenu on a NullPointerException. onResume rebuilds
 * the grid once whenever the IS_OPTION_CHANGE flag is set. The main options menu offers log off,
 * which asks for confirmation, calls Api.LogOff, then opens LoginActivity and finishes.
 */
package com.velteto.xt.activity;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.extend.model.DragIconInfo;
import com.velteto.extend.view.CustomGroup;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.config.Constants;
import com.velteto.xt.ui.LoginActivity;
import com.velteto.xt.util.MenuBuilder;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.view.CustomDialog;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.home_activity;
	}

	@Override
	protected int setMenuType() {
		// none stops BaseActivity from inflating a menu; onCreateOptionsMenu here inflates
		// R.menu.main itself instead.
		return none;
	}

	@Override
	protected void initMain() {
		ActionBar actionBar = getSupportActionBar();
		assert actionBar != null;
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setTitle("协同办公");
		showMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// OptionActivity sets IS_OPTION_CHANGE when the menu style is chosen.
		if ((Boolean) SharedPreferencesUtil.get(this, Constants.IS_OPTION_CHANGE, false)) {
			// The flag is removed before the rebuild, so each stored change triggers only one
			// rebuild.
			SharedPreferencesUtil.remove(this, Constants.IS_OPTION_CHANGE);
			showMenu();
		}
	}

	/** The menu in the style OptionActivity stored: TABLE_MENU (the default) a grid, lIST_MENU a list. */
	private void showMenu() {
		final CustomGroup cg = (CustomGroup) findViewById(R.id.cg);
		final ScrollView sv = (ScrollView) findViewById(R.id.sv);
		// A stored lIST_MENU gives 1 column; any other value, including the TABLE_MENU default,
		// gives 3.
		cg.setColumns(Constants.lIST_MENU.equals(SharedPreferencesUtil.get(this, Constants.USER_MENU_OPTION, Constants.TABLE_MENU)) ? 1 : 3);
		try {
			// Only a NullPointerException leads to the server request; any other exception from
			// building the menu propagates.
			ArrayList<DragIconInfo> d = (ArrayList<DragIconInfo>) new MenuBuilder(this).buildAllMenus(MyApp.strResult2);
			cg.setData(d, sv);
		} catch (NullPointerException e) {
			// 缓存的菜单数据不可用时，重新从服务器获取
			Api.getShowMenu(getUser_2().varPerCode, new CallBack() {
				@Override
				public void taskFinish(Task task, Result result) {
					// When the request fails, the grid is left as it was and no message is shown.
					if (result.bSuccess) {
						ArrayList<DragIconInfo> d = (ArrayList<DragIconInfo>) new MenuBuilder(HomeActivity.this).buildAllMenus(result.strResult2);
						cg.setData(d, sv);
					}
				}
			});
		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_log_off:
				exitDialog();
				break;
		}
		// true is returned for every item without calling super, so BaseActivity's home, add and
		// search handling never runs on this screen.
		return true;
	}

	/**
	 * startActivity右移动画
	 */
	public void startActivityAnim(Class clsz) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), clsz);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	/**
	 * 显示确认退出对话框
	 */
	private void exitDialog() {
		CustomDialog exitDialog = new CustomDialog(HomeActivity.this, new CustomDialog.OnConfirmClick() {
			@Override
			public void onClick() {
				// The server ends the session before the login screen opens.
				Api.LogOff(getUser_2().varPerCode, new CallBack() {
					@Override
					public void taskFinish(Task task, Result result) {
						// Navigation happens in taskFinish whether or not result.bSuccess is true.
						startActivityAnim(LoginActivity.class);
						finish();
					}
				});
			}
		});
		exitDialog.setTitle("确认退出吗？");
		exitDialog.showDialog();
	}

	Integer i;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

}
