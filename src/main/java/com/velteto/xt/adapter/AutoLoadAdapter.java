/*
 * Pages data into a wrapped list adapter through cwac EndlessAdapter, showing item_loading while
 * loading. Subclasses fill itemList for the next batch, and appendCachedData advances nextPage and
 * adds that batch to the wrapped adapter.
 */
package com.velteto.xt.adapter;

import android.app.Activity;

import com.commonsware.cwac.endless.EndlessAdapter;
import com.velteto.xt.R;
import com.velteto.xt.viewmodel.fragment.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public  abstract class AutoLoadAdapter <T>extends EndlessAdapter {
		
	ArrayAdapter<T> adapter;
	private Activity mContext;
	protected  List<T>  itemList=new ArrayList<T>();
	protected int nextPage=1;
	public AutoLoadAdapter(BaseActivity context, ArrayAdapter<T> wrapped) {
		super(context, wrapped, R.layout.item_loading);
		this.mContext=context;
		adapter=wrapped;
	}

	@Override
	protected void appendCachedData() {
		nextPage++;
		adapter.addAll(ensureList(itemList));
	}
	
	public  <T> List<T> ensureList(List<T> origin) {
		return (origin == null ? Collections.<T>emptyList() : origin);
	}
	
}
