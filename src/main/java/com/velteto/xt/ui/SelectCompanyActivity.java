/*
 * Loads the current user's company list through Api.AllRecordInitPage and shows it with
 * SelectCompanyAdapter. Tapping an entry opens SelectDepartmentActivity with that entry's DepartID
 * in a Bundle. The adapter and click listener are attached only after a successful load.
 */
package com.velteto.xt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.SelectCompanyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择公司
 * 
 */
public class SelectCompanyActivity extends BaseActivity {
	protected int setMenuType() {
		return 0;
	}

	private ListView company_listView;

	protected void initMain() {
		company_listView = (ListView) findViewById(R.id.company_list);
		showProgessDialog("加载中....");
		Api.AllRecordInitPage(getUser_2().varPerCode, new CallBack() {

			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					dismissDialog();
					// Replaces the field's empty list with the returned one, so the adapter and
					// the click handler index the same list.
					dataList = result.dataList;
					adapter = new SelectCompanyAdapter(
							SelectCompanyActivity.this, dataList);
					company_listView.setAdapter(adapter);
					company_listView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Bundle bundle = new Bundle();
									// The tapped position indexes the same list the adapter
									// displays, so the DepartID belongs to the row the user
									// tapped.
									bundle.putString("DepartID", dataList.get(
											position).getDepartID());
									startActivityRight(
											SelectDepartmentActivity.class,
											bundle);
								}
							});
				} else {
					showWrongMsg(result);
				}
			}
		});
	}

	/**
	 * Starts empty; the successful load replaces it, and the click handler reads from it.
	 */
	private List<dataList> dataList = new ArrayList<dataList>();
	private SelectCompanyAdapter adapter;
	private boolean opCheck = false;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_select_company;
	}

}
