/*
 * Shows the departments returned for the DepartID extra and opens SelectPositionActivity for the
 * tapped one. initMain reads the extra and requests the list with the current user's varPerCode.
 * In the callback, the list, the adapter and the click listener are all built from the same server
 * list, so list rows and click positions stay aligned.
 */
package com.velteto.xt.ui;

import android.content.Intent;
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

public class SelectDepartmentActivity extends BaseActivity {
	private ListView company_listView;
	private SelectCompanyAdapter adapter;
	/**
	 * Replaced in the callback by the server's list; the click listener reads this field, so a row
	 * index maps to the list the adapter was built with.
	 */
	private List<dataList> dataList = new ArrayList<dataList>();
	private boolean opCheck=false;
	private String DepartID;
	@Override
	protected int setLayoutResId() {
		return R.layout.activity_select_company;
	}

	@Override
	protected int setMenuType() {
		return 0;
	}

	@Override
	protected void initMain() {
		Intent intent=getIntent();
		// getExtras() is dereferenced directly, so the caller must start this screen with a bundle
		// holding DepartID; that value is sent as the company ID argument below.
		DepartID=intent.getExtras().getString("DepartID");

		company_listView = (ListView) findViewById(R.id.company_list);
		showProgessDialog("加载中....");
		Api.getDepartByCompanyID(DepartID, getUser_2().varPerCode, new CallBack() {
			@Override
			public void taskFinish(Task task, Result result) {
				// The adapter and the click listener are set only after a successful response, so
				// until then the list is empty and has no click handling.
				if( result.bSuccess ){
					dismissDialog();
					dataList=result.dataList;
					adapter=new SelectCompanyAdapter(SelectDepartmentActivity.this, dataList);
					company_listView.setAdapter(adapter);
					company_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							Bundle bundle = new Bundle();
							// The tapped row's DepartID becomes the DepartID extra that
							// SelectPositionActivity reads in its initMain.
							bundle.putString("DepartID", dataList.get(position).getDepartID());
							startActivityRight(SelectPositionActivity.class, bundle);
						}
					});
				} else {
					showWrongMsg( result );
				}
			}

		});
	}

	@Override
	public void onClick(View v) {

	}
}
