/*
 * Abstract BaseActivity that serves as SelectPermissionFragment's listener: it supplies the
 * logged-in user from getUser_2, and its confirm and cancel callbacks do nothing unless a subclass
 * overrides them.
 */
package com.velteto.xt.activity;

import com.velteto.entity.LogOnData;
import com.velteto.xt.fragment.SelectPermissionFragment;

/**
 * 带权限选择界面的Activity基类，提供登录人员信息。
 */
public abstract class SelectPermitionActivity extends BaseActivity
		implements SelectPermissionFragment.SelectPermissionLintener {


	/**
	 * @return 登录人员信息。
	 */
	@Override
	public LogOnData getLogOnData() {
		//返回数据
		return getUser_2();
	}

	@Override
	public void sureBtnClick() {
		//点击确定按钮
	}

	@Override
	public void cancleBtnClick() {
		//点击取消按钮
	}
}
