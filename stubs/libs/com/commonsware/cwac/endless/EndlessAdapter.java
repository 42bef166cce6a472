// A small stand-in for EndlessAdapter of CommonsWare's cwac-endless library, written from this
// app's calls: the three-argument constructor, cacheInBackground and appendCachedData.
package com.commonsware.cwac.endless;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * Wraps a ListAdapter and adds a pending row, inflated from pendingResource, after its rows. When
 * the pending row is shown, cacheInBackground runs on a worker thread to fetch the next chunk, and
 * then appendCachedData runs on the main thread to add it to the wrapped adapter. The pending row
 * goes away for good once cacheInBackground returns false or throws.
 */
public abstract class EndlessAdapter extends BaseAdapter {
	private static final String TAG = "EndlessAdapter";
	private final Context context;
	private final ListAdapter wrapped;
	private final int pendingResource;
	private View pendingView;
	private boolean keepOnAppending = true;
	private boolean loading = false;

	public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource) {
		this.context = context;
		this.wrapped = wrapped;
		this.pendingResource = pendingResource;
		// Changes of the wrapped adapter are passed on to the list.
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Runs on a worker thread: fetches the next chunk and keeps it for appendCachedData. Returns
	 * whether more may follow after it.
	 */
	protected abstract boolean cacheInBackground() throws Exception;

	/**
	 * Runs on the main thread after a successful cacheInBackground: adds the kept chunk to the
	 * wrapped adapter.
	 */
	protected abstract void appendCachedData();

	@Override
	public int getCount() {
		return wrapped.getCount() + (keepOnAppending ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < wrapped.getCount() ? wrapped.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position < wrapped.getCount() ? wrapped.getItemId(position) : -1;
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	/**
	 * The pending row is never recycled into the wrapped adapter's rows.
	 */
	@Override
	public int getItemViewType(int position) {
		return position < wrapped.getCount() ? wrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position < wrapped.getCount() && wrapped.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < wrapped.getCount()) {
			return wrapped.getView(position, convertView, parent);
		}
		if (pendingView == null) {
			pendingView = LayoutInflater.from(context).inflate(pendingResource, parent, false);
		}
		// Showing the pending row starts one load at a time.
		if (!loading) {
			loading = true;
			new AppendTask().execute();
		}
		return pendingView;
	}

	/**
	 * Result null means cacheInBackground threw.
	 */
	private class AppendTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				return cacheInBackground();
			} catch (Exception e) {
				Log.w(TAG, "cacheInBackground failed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Boolean more) {
			loading = false;
			keepOnAppending = more != null && more;
			if (more != null) {
				appendCachedData();
			}
			notifyDataSetChanged();
		}
	}
}
