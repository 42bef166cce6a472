/*
 * Contract for a list screen: produce a Result in the background, then show it, with hooks for
 * showing and hiding progress.
 */
package com.velteto.xt.viewmodel.view;

import android.support.annotation.NonNull;

import com.velteto.entity.Result;
import com.velteto.xt.viewmodel.base.IView;

public interface IListView extends IView {

	public Result doInBackGround();

	public void showDatas(@NonNull Result result);

	public void showLoading(float progress);

	public void hideProgress();
}
