/*
 * Shows a paged list of fixed assets of one type, fetched from the server, with a check box on
 * each row. The check state lives in the static AsseConsumingActivity.saveMap, which every list
 * writing to it shares. newInstance puts the type id in the arguments, onCreate reads it back, and
 * onCreateView builds the list and requests page 1. Each Api reply reaches handler with a what
 * code: 0 replaces mList and 1 appends to it, and the adapter then redraws from mList.
 * Pull-to-refresh and load-more only change currentIndex and the code before calling loadData.
 */
package com.velteto.xt.ui;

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
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AsseConsumingFragment extends Fragment implements
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	private static final String ARG_POSITION = "position";
	private Activity mActivity;
	private int position;
	private String typeID;

	private AutoListView mListView;
	private CustomAdapter mAdapter;
	private List<pageDataList> mList = new ArrayList<pageDataList>();
	/**
	 * 1-based page number sent with each request; onRefresh resets it to 1 and onLoad adds one
	 * before asking for the next page.
	 */
	private int currentIndex = 1;
	private String pagerSize="10";
	private Button yes_btn;

	/**
	 * Needs the inflated view to find the list. It binds the adapter and both listeners, then
	 * requests the first page with code 0 so the reply replaces mList.
	 */
	private void getData(View view) {
		mListView = (AutoListView) view.findViewById(R.id.store_in_list);
		mAdapter = new CustomAdapter(getActivity().getApplicationContext());
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnLoadListener(this);
		loadData(0);

	}

	private MyApp myApp;

	/**
	 * what is not sent to the server. It is echoed back in the message so the handler knows
	 * whether to replace (0) or append (1). The request uses the current value of currentIndex, so
	 * callers must set it first. A failed request sends an empty message with the same code, which
	 * the handler treats as zero rows.
	 */
	public void loadData(final int what) {
		Api.getListFixedAssetPage(
				myApp.getLogOnData(getActivity()).chrIsPermiss,
				myApp.getLogOnData(getActivity()).intCompanyID, typeID, "", "",
				"", "", "", pagerSize, currentIndex + "",
				myApp.getLogOnData(getActivity()).varPerCode, new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							Message msg = handler.obtainMessage();
							msg.what = what;
							msg.obj = result.pageDataList;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(what);
						}

					}
				});
	}

	/**
	 * Values passed through the Bundle come back after the framework re-creates the fragment.
	 * onCreate reads them under the same keys.
	 */
	public static AsseConsumingFragment newInstance(int position, String typeId) {
		AsseConsumingFragment f = new AsseConsumingFragment();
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
		myApp = new MyApp();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		FrameLayout fl = new FrameLayout(getActivity());
		fl.setLayoutParams(params);

		View view = inflater.inflate(R.layout.fragment_store_in_list, null);

		// Runs before the view is added to fl, because getData looks up the list inside the
		// inflated layout.
		getData(view);

		fl.addView(view);

		return fl;
	}

	public class CustomAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			if (getCount() != 0) {
				ViewHolder holder;
				// convertView is a recycled row. The holder kept in its tag saves repeating the
				// findViewById lookups.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.asse_consuming_list_item, null);
					holder = new ViewHolder();
					holder.num = (TextView) convertView
							.findViewById(R.id.asse_consuming_num);
					holder.name = (TextView) convertView
							.findViewById(R.id.asse_consuming_name);

					holder.add = (CheckBox) convertView
							.findViewById(R.id.check_add);
					convertView.setTag(holder);
				} else {

					holder = (ViewHolder) convertView.getTag();
				}
				holder.num.setText(mList.get(position).getVarFANo());
				holder.name.setText(mList.get(position).getVarFAName());

				// The recycled check box still holds the listener of the row it showed before.
				// Removing it first keeps setChecked below from writing that old row's key into
				// saveMap.
				holder.add.setOnCheckedChangeListener(null);
				// A key joins the asset number and the row index as text, so asset "A01" at row 3
				// gives "A013". The check state is rebuilt from saveMap on every bind.
				if (AsseConsumingActivity.saveMap.containsKey(mList.get(
						position).getVarFANo()
						+ position))
					holder.add.setChecked(true);
				else
					holder.add.setChecked(false);
				holder.add
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								// Checking stores the key with the asset number as its value, and
								// unchecking removes the key. Either way the count label on
								// AsseConsumingActivity.totleCount is rebuilt from saveMap.size(),
								// which counts the checks from every list sharing the map.
								if (isChecked) {
									AsseConsumingActivity.saveMap.put(
											mList.get(position).getVarFANo()
													+ position,
											mList.get(position).getVarFANo());
									AsseConsumingActivity.totleCount
											.setText("已选择"
													+ AsseConsumingActivity.saveMap
															.size() + "个");
								} else {
									AsseConsumingActivity.saveMap.remove(mList
											.get(position).getVarFANo()
											+ position);
									AsseConsumingActivity.totleCount
											.setText("已选择"
													+ AsseConsumingActivity.saveMap
															.size() + "个");
								}

							}
						});
				view = convertView;
			}
			return view;

		}
	}

	/**
	 * Row views, looked up once when a row is inflated and then kept in its tag.
	 */
	class ViewHolder {
		TextView num;
		TextView name;

		CheckBox add;
	}

	@Override
	public void onLoad() {
		currentIndex++;
		loadData(1);
	}

	@Override
	public void onRefresh() {
		currentIndex = 1;
		loadData(0);
	}

	/**
	 * Built in a field initializer, so it is bound to the looper of the thread that constructs the
	 * fragment, and handleMessage runs there. mList changes only inside this handler.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A null obj comes from a failed request. No rows change, and the list view is told
			// that zero rows arrived.
			if (msg.obj != null) {

				List<pageDataList> result = (List<pageDataList>) msg.obj;
				switch (msg.what) {
				// Refresh: the new page replaces all rows.
				case 0:
					mListView.onRefreshComplete();
					mList.clear();
					mList.addAll(result);
					break;
				// Load more: the page goes after the rows already shown.
				case 1:
					mListView.onLoadComplete();
					mList.addAll(result);
					break;
				default:
					break;
				}

				// Only the size of this page goes to the list view, not the size of mList.
				mListView.setResultSize(result.size());
				mAdapter.notifyDataSetChanged();
			} else {
				mListView.setResultSize(0);
				mAdapter.notifyDataSetChanged();

			}
		};
	};
}
