/*
 * Lists the positions returned for the DepartID extra, which SelectDepartmentActivity sets from
 * the tapped department. initMain reads the extra, shows a progress dialog and requests positions
 * with the current user's varPerCode. On success, the server list becomes the data behind a
 * SelectPositionAdapter.
 */
package com.velteto.xt.ui;

import android.content.Intent;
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
import com.velteto.xt.adapter.SelectPositionAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionActivity extends BaseActivity {
	private ListView company_listView;
	private SelectPositionAdapter adapter;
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
		// getExtras() is dereferenced directly, so this screen must be started with a bundle
		// holding DepartID.
		DepartID=intent.getExtras().getString("DepartID");

		company_listView = (ListView) findViewById(R.id.company_list);
		showProgessDialog("加载中....");
		Api.getPositionByDepartID(DepartID, getUser_2().varPerCode, new CallBack() {
			@Override
			public void taskFinish(Task task, Result result) {
				if( result.bSuccess ){
					dismissDialog();
					// Replaced by the server's list, so the adapter and this field hold the same
					// list.
					dataList=result.dataList;
					adapter=new SelectPositionAdapter(SelectPositionActivity.this, dataList);
					company_listView.setAdapter(adapter);
					company_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						}
					});
				} else {
					// On failure the adapter is never set and the list stays empty.
					showWrongMsg( result );
				}
			}

		});
	}

	@Override
	public void onClick(View v) {

	}
}
