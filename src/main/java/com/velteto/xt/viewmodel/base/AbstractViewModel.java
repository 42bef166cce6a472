package com.velteto.xt.viewmodel.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Holds a screen's data and work apart from its view. ViewModelBaseActivity creates it, calls
 * onCreate once, bindView when the view is ready, saveState with the activity's state and
 * onModelRemoved when it is dropped. Subclasses override these and call super.
 */
public abstract class AbstractViewModel<T extends IView> {
	private T mView;

	/**
	 * arguments are the activity's intent extras; savedInstanceState is what saveState wrote, or
	 * null on a first start.
	 */
	public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
	}

	public void bindView(@NonNull T view) {
		mView = view;
	}

	/**
	 * Null before bindView and after onModelRemoved.
	 */
	@Nullable
	public T getView() {
		return mView;
	}

	public void saveState(@NonNull Bundle bundle) {
	}

	/**
	 * Lets go of the view; results that arrive later reach no view.
	 */
	public void onModelRemoved() {
		mView = null;
	}
}
