/*
 * Keeps list data and loading state for an IListView across view rebinding: bindView shows a held
 * result, replays progress if a load is running, or starts a load. Each load runs the view's
 * doInBackGround on a worker thread through an AsyncTask. On completion it passes the Result to
 * showDatas, after first checking that a view is still bound. The held result is restored from and
 * saved to the state bundle under the key result.
 */
package com.velteto.xt.viewmodel.model;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velteto.entity.Result;
import com.velteto.xt.viewmodel.base.AbstractViewModel;
import com.velteto.xt.viewmodel.view.IListView;

public class IListViewModel extends AbstractViewModel<IListView> {

    /**
     * True from the start of either loadDatas call until its task finishes, which stops bindView
     * from starting a second load.
     */
    private boolean mLoadingUsers;
    /**
     * Last reported progress, replayed to a view that binds mid-load.
     */
    private float mCurrentLoadingProgress=0.0f;
    /**
     * Filled from saved state in onCreate and written back by saveState when non-null.
     */
    private Result result;

    @Override
    public void onCreate(@Nullable Bundle arguments, @Nullable Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        if (savedInstanceState != null) {
            result = ((Result) savedInstanceState
                    .getSerializable("result"));
        }
    }

    @Override
    public void bindView(@NonNull IListView view) {
        super.bindView(view);
        if (result !=null) {
            view.showDatas(result);
        } else {
            if (mLoadingUsers) {
                view.showLoading(mCurrentLoadingProgress);
            } else {
                loadDatas();
            }
        }
    }

    public void loadDatas(){
        mLoadingUsers=true;
        // Reset so a view that binds during this load is shown 0 rather than an earlier load's
        // value.
        mCurrentLoadingProgress = 0;
        //显示0%初始进度，给用户一个提示，是的，我们的程序已经知道要做什么了，并且在做了
        if (getView() != null) {
            getView().showLoading(mCurrentLoadingProgress);
        }
        new AsyncTask<Void, Float, Result>() {

            @Override
            protected Result doInBackground(Void... params) {
                //这里获取数据
                return getView().doInBackGround();
            }

            @Override
            protected void onProgressUpdate(Float... values) {
                super.onProgressUpdate(values);
                //刷新显示
                mCurrentLoadingProgress = values[0];
                // While no view is bound, the progress is not shown but is still kept for replay.
                if (getView() != null) {
                    getView().showLoading(mCurrentLoadingProgress);
                }
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                mLoadingUsers = false;
                if (getView() != null) {
                    getView().showDatas(result);
                    getView().hideProgress();
                }
            }
        }.execute();
    }
    /**
     * Quiet variant: it hides the progress indicator instead of showing 0% and displays no
     * progress, while mLoadingUsers still guards bindView.
     */
    public void loadDatas(boolean progress){
        mLoadingUsers=true;
        if (getView() != null) {
            getView().hideProgress();
        }
        new AsyncTask<Void, Float, Result>() {

            @Override
            protected Result doInBackground(Void... params) {
                return getView().doInBackGround();
            }

            @Override
            protected void onProgressUpdate(Float... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                mLoadingUsers = false;
                if (getView() != null) {
                    getView().showDatas(result);
                }
            }
        }.execute();
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Nothing is saved when no result is held, so onCreate then leaves result null and
        // bindView loads again.
        if (result !=null){
            bundle.putSerializable("result", result);
        }
    }

    @Override
    public void onModelRemoved() {
        super.onModelRemoved();
    }
}
