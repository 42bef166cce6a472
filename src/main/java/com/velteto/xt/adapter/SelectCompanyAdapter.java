/*
 * Builds plain padded TextView rows and reuses any TextView row it is given; subclasses change
 * only which field of the entry is shown, by overriding name.
 */
package com.velteto.xt.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velteto.entity.dataList;

import java.util.List;

/**
 * One row per entry of the list, showing the name of the company or department (varDepart).
 */
public class SelectCompanyAdapter extends BaseAdapter {

	private final Context context;
	private final List<dataList> list;

	public SelectCompanyAdapter(Context context, List<dataList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		// Only a TextView from an earlier call is reused; anything else gets a new row with 16 dp
		// padding and 16 sp text.
		if (convertView instanceof TextView) {
			name = (TextView) convertView;
		} else {
			name = new TextView(context);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
					context.getResources().getDisplayMetrics());
			name.setPadding(padding, padding, padding, padding);
			name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		name.setText(name(list.get(position)));
		return name;
	}

	/**
	 * Hook that SelectPositionAdapter overrides to show varPosition instead.
	 */
	protected String name(dataList item) {
		return item.getVarDepart();
	}
}
