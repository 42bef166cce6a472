package com.velteto.xt.adapter;

import android.content.Context;

import java.util.List;

/**
 * Thin android.widget.ArrayAdapter: rows and drop-down rows show each item's toString(). The list
 * constructor takes a list of any element type because some screens declare the adapter with a
 * different type argument than the list they pass in.
 */
public class ArrayAdapter<T> extends android.widget.ArrayAdapter<T> {

	public ArrayAdapter(Context context, int resource) {
		super(context, resource);
	}

	/**
	 * The list is used as the adapter's backing list, as in the platform class, so later changes
	 * to it show after notifyDataSetChanged.
	 */
	@SuppressWarnings("unchecked")
	public ArrayAdapter(Context context, int resource, List<?> objects) {
		super(context, resource, (List<T>) objects);
	}
}
