/*
 * Lists staff members page by page, with a name search and an add action. initMain binds views,
 * inserts the search panel, attaches the adapter and load listener, and registers with the view
 * model. doInBackGround asks Api.getAllEmployee for one page of 10 filtered by the entered name.
 * showDatas replaces staffInfo after a search or appends to it after a load-more, as chosen by
 * isSerach and pageIndex, which onClick and onLoad set.
 */
package com.velteto.xt.viewmodel.activity;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.velteto.entity.Result;
import com.velteto.entity.StaffInfo;
import com.velteto.modle.Api;
import com.velteto.xt.R;
import com.velteto.xt.adapter.AllEmployeeAdapter;
import com.velteto.xt.ui.AddEmployeeActivity;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;
import com.velteto.xt.viewmodel.fragment.BaseActivity;
import com.velteto.xt.viewmodel.model.IListViewModel;

import java.util.ArrayList;
import java.util.List;

public class AllEmplyees extends BaseActivity implements AutoListView.OnLoadListener {

	@InjectView(android.R.id.progress)
	View mProgressView;
	@InjectView(R.id.progress_text)
	TextView mProgressText;

	@InjectView(R.id.search_layout)
	LinearLayout search_layout;
	@InjectView(android.R.id.list)
	AutoListView mListview;

	private Button search;
	private TextView company;

	AllEmployeeAdapter adapter;
	List<StaffInfo> staffInfo = new ArrayList<StaffInfo>();

	/***
	 * 只是简单的展示一个loading框
	 * 
	 * @param progress
	 */
	@Override
	public void showLoading(float progress) {
		mProgressView.setVisibility(View.VISIBLE);
		// The fraction is scaled and truncated, e.g. 0.456 becomes 45%.
		mProgressText.setText((int) (progress * 100) + "%");
	}

	@Override
	protected int setLayoutResId() {
		return R.layout.list;
	}

	@Override
	protected int setMenuType() {
		return 1;
	}

	@Override
	protected void initMain() {
		// Injection must come first, because the following lines use search_layout and mListview.
		ButterKnife.inject(this);
		// serachView assigns company, which loadData reads, so this must run before any load.
		search_layout.addView(serachView());
		adapter = new AllEmployeeAdapter(this, staffInfo);
		mListview.setAdapter(adapter);
		mListview.setOnLoadListener(this);
		mListview.setCustomOnItemClickListener();
		setModelView(this);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	private View serachView() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.search_item_layout, null);
		company = (TextView) view.findViewById(R.id.search_item_company_tv);
		company.setOnClickListener(this);
		search = (Button) view.findViewById(R.id.search_item_yes);
		search.setOnClickListener(this);
		return view;
	}

	@Override
	protected void searchItemClick() {
		View v = findViewById(R.id.search_layout);
		v.startAnimation(new ViewExpandAnimation(v));
	}

	@Override
	protected void addItemClick() {
		startActivityRight(AddEmployeeActivity.class);
	}

	boolean isSerach = false;
	int pageIndex = 1;

	private Result loadData() {
		return Api.getAllEmployee(getUser_2().varPerCode,
				getUser_2().chrIsPermiss, getUser_2().intCompanyID,
				company.getText().toString().trim(), String.valueOf(10),
				String.valueOf(pageIndex));
	}

	@Override
	public Result doInBackGround() {
		return loadData();
	}

	@Override
	public void hideProgress() {
		mProgressView.setVisibility(View.GONE);
	}

	@Override
	public void showDatas(@NonNull Result result) {
		// Success with a search replaces the rows; success with a load-more appends them; failure
		// clears the list and reports a result size of 0.
		if (result.bSuccess) {
			if (isSerach) {
				mListview.setResultSize(result.StaffInfo.size());
				mListview.onLoadComplete();
				staffInfo.clear();
				staffInfo.addAll(result.StaffInfo);
				adapter.notifyDataSetChanged();
			} else {
				mListview.setResultSize(result.StaffInfo.size());
				mListview.onLoadComplete();
				staffInfo.addAll(result.StaffInfo);
				adapter.notifyDataSetChanged();
			}
		} else {
			staffInfo.clear();
			mListview.setResultSize(0);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public Class<IListViewModel> getViewModelClass() {
		return IListViewModel.class;
	}

	@Override
	public void onLoad() {
		// Advancing first makes the request ask for the next page, and clearing isSerach makes
		// showDatas append it.
		pageIndex += 1;
		isSerach = false;
		getViewModel().loadDatas(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_item_yes:
			searchItemClick();
			isSerach = true;
			// A search restarts at page 1 and sets isSerach, so its results replace the current
			// rows.
			pageIndex = 1;
			getViewModel().loadDatas();
			break;
		case R.id.search_item_company_tv:
			// The dialog is given the company view, whose trimmed text loadData sends as the name
			// filter.
			showInputDialog("请输入需要查询的名字", company);
			break;
		}
	}
}
