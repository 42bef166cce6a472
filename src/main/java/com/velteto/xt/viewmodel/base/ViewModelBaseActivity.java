package com.velteto.xt.viewmodel.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that owns one view model, of the class getViewModelClass returns. The model is made in
 * onCreate from the intent extras and any saved state, gets its view through setModelView, saves
 * its state with the activity's and is removed when the activity is destroyed; a recreated
 * activity makes a new model from the saved state.
 */
public abstract class ViewModelBaseActivity<T extends IView, R extends AbstractViewModel<T>> extends AppCompatActivity {
	private R mViewModel;

	/**
	 * The model class; it needs a public no-argument constructor.
	 */
	public abstract Class<R> getViewModelClass();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			mViewModel = getViewModelClass().newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException("cannot create " + getViewModelClass().getName(), e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("cannot create " + getViewModelClass().getName(), e);
		}
		mViewModel.onCreate(getIntent().getExtras(), savedInstanceState);
	}

	/**
	 * Binds the view to the model, which may then show data or start loading.
	 */
	public void setModelView(T view) {
		mViewModel.bindView(view);
	}

	public R getViewModel() {
		return mViewModel;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mViewModel.saveState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mViewModel != null) {
			mViewModel.onModelRemoved();
		}
	}
}
