/*
 * Shows one book type's list in a pull-to-refresh list whose rows can be ticked, and records the
 * ticked books in the shared selection map on BookConsumingActivity. newInstance stores the
 * position and type id as arguments, onCreate reads them back, and onCreateView wires the list and
 * starts the first load. loadData asks Api for the type's list on behalf of the logged-on user and
 * posts the outcome to handler. handler then replaces or extends mList and refreshes the adapter.
 * Refresh and load-more both go through loadData with what 0.
 */
package com.velteto.xt.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.ui.BookConsumingActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class BookConsumingFragment extends Fragment implements
AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private static final String ARG_POSITION = "position";

	private int position;
	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private List<dataList> mList = new ArrayList<dataList>();
	private Activity mActivity;
	private Button yes_btn;
	/**
	 * Page counter: reset to 1 on refresh and stepped on each load-more, but loadData does not
	 * send it with the request.
	 */
	private int currentIndex = 1;
	private String pagerSize = "10";
	/**
	 * Book type requested by loadData, read from the fragment arguments in onCreate.
	 */
	private String typeID;

	/**
	 * Binds the list view found in the inflated layout to a fresh adapter and registers this
	 * fragment for pull-to-refresh and load-more. It then issues the first request as a refresh
	 * (what 0), so the list starts from an empty mList.
	 */
	private void getData(View v) {
		mListView = (AutoListView) v.findViewById(R.id.store_in_list);
		// The adapter inflates rows with the application context of the hosting activity, so
		// getActivity() must be non-null here, as it is during onCreateView.
		mAdapter = new CustomAdapter(getActivity().getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);
	}

	// what: 0 = refresh, 1 = load more
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A failed request (sendEmptyMessage) or a successful one with a null dataList arrives
			// with no obj. The rows already shown stay, and the result size is set to 0.
			if (msg.obj != null) {
				List<dataList> result = (List<dataList>) msg.obj;
				switch (msg.what) {
				// Refresh: drop all rows and show only the new list. For example, 4 rows shown
				// plus 10 returned leaves 10 rows.
				case 0:
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				// Load-more: append the new rows. For example, 10 rows shown plus 10 returned
				// gives 20 rows.
				case 1:
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				}
				// Reports how many rows this response carried, not the total held in mList.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();
			}

		}
	};

	/**
	 * The callback touches no views. It only hands the outcome to handler with the caller's what,
	 * so the list update runs on the handler's looper.
	 */
	public void loadData(final int what) {
		// Identifies the requesting user by the logon data MyApp keeps for this activity.
		String perCode = new MyApp().getLogOnData(getActivity()).varPerCode;
		Api.getBookGetListByType(typeID, perCode, new CallBack() {
			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					Message msg = handler.obtainMessage();
					msg.what = what;
					msg.obj = result.dataList;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(what);
				}
			}
		});
	}

	/**
	 * The fragment must be created through this factory: onCreate reads both arguments back, and
	 * getArguments() would be null otherwise. The framework keeps arguments across re-creation,
	 * unlike constructor fields.
	 */
	public static BookConsumingFragment newInstance(int position,
			String typeId) {
		BookConsumingFragment f = new BookConsumingFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putString("typeId", typeId);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);
		typeID = getArguments().getString("typeId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated list is wrapped in a FrameLayout sized MATCH_PARENT on both axes, so it
		// fills the container.
		FrameLayout fl = new FrameLayout(getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		fl.setLayoutParams(params);
		View view = inflater.inflate(R.layout.fragment_store_in_list,
				null);
		// Views are wired and the first load is started before the view is added to the wrapper.
		getData(view);
		fl.addView(view);
		return fl;
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView num;
		TextView store_in;
		TextView name;
		CheckBox add;
	}

	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (getCount() == 0) {
				return null;
			}
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.book_consuming_list_item, null);
				holder = new ViewHolder();
				holder.num = (TextView) convertView
						.findViewById(R.id.book_consuming_num);
				holder.name = (TextView) convertView
						.findViewById(R.id.book_consuming_name);
				holder.store_in = (TextView) convertView
						.findViewById(R.id.book_consuming_store_num);
				holder.add = (CheckBox) convertView
						.findViewById(R.id.check_add);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.num.setText(mList.get(position).varBookNo);
			holder.name.setText(mList.get(position).varBookName);
			holder.store_in.setText(mList.get(position).intBorrowCount);
			// detach the recycled row's listener so restoring the state doesn't touch another item
			holder.add.setOnCheckedChangeListener(null);
			// The selection key is the book number concatenated with the row position: book "B7"
			// at row 2 gives "B72". The checkbox is set from the shared saveMap on every bind, so
			// ticks survive scrolling and row reuse.
			if (BookConsumingActivity.saveMap
					.containsKey(mList.get(position).varBookNo + position)) {
				holder.add.setChecked(true);
			} else {
				holder.add.setChecked(false);
			}
			// The listener captures this bind's position. Ticking stores key to book number in
			// saveMap, and unticking removes the key. Both update the activity's counter to the
			// map size, which counts ticks across every fragment that shares the static map.
			holder.add
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								BookConsumingActivity.saveMap.put(
										mList.get(position).varBookNo + position,
										mList.get(position).varBookNo);
								BookConsumingActivity.totleCount.setText("已选择"
										+ BookConsumingActivity.saveMap.size()
										+ "个");
							} else {
								BookConsumingActivity.saveMap.remove(mList
										.get(position).varBookNo + position);
								BookConsumingActivity.totleCount.setText("已选择"
										+ BookConsumingActivity.saveMap.size()
										+ "个");
							}
						}
					});
			return convertView;
		}

	}

	@Override
	public void onLoad() {
		currentIndex++;
		// The service sends the type's whole list, so a load-more reads it again and replaces it.
		loadData(0);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

}
