package com.velteto.xt.adapter;

import android.content.Context;

import com.velteto.entity.dataList;

import java.util.List;

/**
 * One row per entry of the list, showing the name of the position (varPosition).
 */
public class SelectPositionAdapter extends SelectCompanyAdapter {

	public SelectPositionAdapter(Context context, List<dataList> list) {
		super(context, list);
	}

	@Override
	protected String name(dataList item) {
		return item.getVarPosition();
	}
}
