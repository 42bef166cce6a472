/*
 * Lets the user pick people from a company's departments and returns the choice to the hosting
 * activity. loadData fetches the departments, adds one check box per department, then asks for
 * each department's people and lists them with one check box per row. The all-employee box sets
 * every row flag, and the all-department box sets the department boxes, which only show a toast.
 * On confirm, each checked person's code and real name go into saveMap. The map is joined into two
 * comma lists, returned with result code 100, and the activity finishes.
 */
package com.velteto.xt.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.entity.depart;
import com.velteto.entity.departPeople;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the people of the company's departments, one check box each, and one check box per
 * department. Selections live in checkState, which is kept index-aligned with departPeoples.
 */
public class SelectPermissFragment extends Fragment {
	private static final String ARG_POSITION = "position";
	private int position;
	private Context mContext;
	private CustomAdapter mAdapter;

	private ListView mListView;// 显示列表
	private Button yes_btn;
	private CheckBox all_employee;
	private CheckBox all_department;
	private CheckBox all_position;
	private String companyId;// 企业ID
	private List<depart> departs = new ArrayList<depart>();// 部门名称
	private List<departPeople> departPeoples = new ArrayList<departPeople>();// 显示数据
	private List<Boolean> checkState = new ArrayList<Boolean>();// 员工选择数据

	LayoutInflater inflater;
	private LinearLayout department_layout;
	private LinearLayout position_layout;
	/**
	 * Holds the department check boxes in the order they were added, so the select-all and
	 * clear-all loops reach each of them.
	 */
	private List<CheckBox> departmentsBox = new ArrayList<CheckBox>();// 部门CheckBox
	/**
	 * Maps person code to real name. Keys are unique, so a code picked twice is stored once, with
	 * the name written last.
	 */
	private Map<String, String> saveMap = new HashMap<String, String>();

	MyApp myApp;

	/**
	 * 用逗号拼接saveMap的键
	 * 
	 * @return
	 */
	private String getOFID() {
		// Starts as null, so an empty map returns null rather than an empty string. Otherwise the
		// keys are joined with commas in the HashMap's iteration order; for example, keys A and B
		// give "A,B" or "B,A".
		String result = null;
		Set<String> key = saveMap.keySet();
		Iterator it = key.iterator();
		while (it.hasNext()) {
			if (result == null) {
				result = (String) it.next();
			} else {
				result += "," + it.next();
			}
		}
		return result;
	}

	private String getNum() {
		// Joins the values with commas in the same way and also returns null when the map is
		// empty.
		String result = null;
		Collection<String> values = saveMap.values();
		Iterator it = values.iterator();
		while (it.hasNext()) {
			if (result == null) {
				result = (String) it.next();
			} else {
				result += "," + it.next();
			}
		}
		return result;
	}

	private void setNullData() {
		// Blanks the level of each loaded department. With no departments loaded, the loop does
		// nothing.
		for (int i = 0; i < departs.size(); i++) {
			departs.get(i).setLevel("");
		}
	}

	/*
	 * 与部门名字符串对应
	 */
	public void chechDepartment(String name) {
		for (depart d : departs) {
			if (d.getVarDepart().equals(name)) {

			}
		}

	}

	/**
	 * 设置CheckBox点击事件
	 */
	public void checkBoxState(CheckBox box, String name) {

		// Acts only when the box's label matches the given name. The toast shows the label
		// followed by a word for on or off, depending on the box's new state.
		if (box.getText().equals(name)) {
			if (box.isChecked()) {
				CommonUtil.showShortToast(mContext,
						box.getText() + "开了");
			} else {
				CommonUtil.showShortToast(mContext,
						box.getText() + "关了");
			}
		}

	}

	/**
	 * 动态添加CheckBox
	 */
	public void addCheckBox(final String name,
			LinearLayout department_layout) {
		// Inflated with no parent, so the layout's root layout params are not applied. The
		// listener captures both this box and its name.
		final CheckBox box = (CheckBox) inflater.inflate(
				R.layout.check_box_layout, null);
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkBoxState(box, name);
			}
		});
		box.setText(name);
		box.setTextColor(Color.BLACK);
		department_layout.addView(box);
		// Recorded so that setAllDepatment and cancleAllDepatment can reach the box later.
		departmentsBox.add(box);
	}

	/**
	 * 部门全选操作
	 */
	public void setAllDepatment() {

		// setChecked fires the box's checked-change listener only when the state actually changes.
		// So selecting all shows one toast for each department box that was unchecked.
		for (int i = 0; i < departmentsBox.size(); i++) {
			departmentsBox.get(i).setChecked(true);
		}

	}

	/**
	 * 部门反选操作
	 */
	public void cancleAllDepatment() {
		for (int i = 0; i < departmentsBox.size(); i++) {
			departmentsBox.get(i).setChecked(false);
		}
	}

	// 找到控件并实现填充数据
	private void getData(View view) {
		mListView = (ListView) view.findViewById(R.id.store_in_list);
		yes_btn = (Button) view.findViewById(R.id.store_in_yes_btn);
		all_employee = (CheckBox) view.findViewById(R.id.all_employee);
		all_department = (CheckBox) view.findViewById(R.id.all_department);
		department_layout = (LinearLayout) view.findViewById(R.id.department_layout);

		// Listens for clicks rather than checked changes, so only a user tap rewrites every row
		// flag. notifyDataSetChanged then redraws the visible rows from checkState.
		all_employee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (all_employee.isChecked()) {
					setState();
					mAdapter.notifyDataSetChanged();
				} else {
					cancleState();
					mAdapter.notifyDataSetChanged();
				}

			}
		});

		all_department.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (all_department.isChecked()) {
					setAllDepatment();
				} else {
					cancleAllDepatment();
				}
			}
		});

		// Collects each checked row into saveMap. It then returns the joined codes as selectedID
		// and the joined names as selectedName with result code 100, and closes the activity. With
		// nothing checked, both extras are null.
		yes_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < departPeoples.size(); i++) {
					if (checkState.get(i)) {
						saveMap.put(departPeoples.get(i).getVarPerCode(), departPeoples.get(i).getVarRealName());
					}
				}
				Intent data = new Intent();
				data.putExtra("selectedID", getOFID());
				data.putExtra("selectedName", getNum());
				getActivity().setResult(100, data);
				getActivity().finish();
			}
		});

		// The adapter must exist before loadData runs, because the people callback calls
		// notifyDataSetChanged on it.
		mAdapter = new CustomAdapter(getActivity().getApplicationContext());
		mListView.setAdapter(mAdapter);
		loadData();
	}

	/**
	 * 设置员工checkbox初始化
	 */
	public void initState() {
		// Starting at the current size keeps the existing flags, including the user's picks. For
		// example, with 3 flags and 5 people, it appends two falses, at indices 3 and 4.
		for (int i = checkState.size(); i < departPeoples.size(); i++) {
			// Appends one false per person added since the last call. Indices follow departPeoples,
			// so this runs after people are appended.
			checkState.add(false);
		}
	}

	/**
	 * 设置员工全选
	 */
	public void setState() {
		// Changes the flags only, not the row views. The caller redraws them with
		// notifyDataSetChanged.
		for (int i = 0; i < checkState.size(); i++) {
			checkState.set(i, true);
		}
	}

	/**
	 * 设置反选
	 */
	public void cancleState() {
		for (int i = 0; i < checkState.size(); i++) {
			checkState.set(i, false);
		}
	}

	public void loadData() {
		// Clearing departPeoples and checkState together keeps them index-aligned before new rows
		// arrive.
		departPeoples.clear();
		checkState.clear();
		departmentsBox.clear();
		// Departments use companyId from the arguments. As they load, each one's people are asked
		// for; those callbacks may finish in any order, and each appends its people.
		final CallBack people =
				new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						// A failed people request adds nothing and leaves the list as it is.
						if (result.bSuccess) {
							// initState must run before the notify, because getView indexes
							// checkState by row.
							departPeoples.addAll(result.departPeople);
							initState();
							mAdapter.notifyDataSetChanged();
						}
					}
				};

		// Both requests pass varPerCode from the logon data of the current activity.
		Api.getDepartByCompanyID(companyId, myApp.getLogOnData(getActivity()).varPerCode,
				new CallBack() {

					@Override
					public void taskFinish(Task task, Result result) {
						if (result.bSuccess) {
							// Replaces the list, so departs holds only this response's
							// departments, in response order.
							departs = result.depart;
							// Each department gets its box and its own people request, all sharing
							// the same callback. For example, three departments give three boxes
							// and three requests, whose people are appended in the order the
							// responses arrive.
							for (int i = 0; i < departs.size(); i++) {
								addCheckBox(
										departs.get(i).getVarDepart(),
										department_layout);
								Api.getPeopleByDepartID(departs.get(i).getDepartID(),
										myApp.getLogOnData(getActivity()).varPerCode, people);
							}
						}
					}
				});
	}

	/**
	 * The typeId parameter is stored as companyId, next to position. onCreate reads both back from
	 * the arguments.
	 */
	public static SelectPermissFragment newInstance(int position, String typeId) {
		SelectPermissFragment f = new SelectPermissFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putString("companyId", typeId);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments set by newInstance. Without them, getArguments returns null and this
		// line fails.
		position = getArguments().getInt(ARG_POSITION);
		companyId = getArguments().getString("companyId");
		myApp = new MyApp();

		// This activity-bound inflater is the one addCheckBox uses. Inside onCreateView, the
		// parameter of the same name shadows it.
		inflater = LayoutInflater.from(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is wrapped in a full-size FrameLayout. mContext is taken from it
		// before getData, because the department toasts use mContext.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout fl = new FrameLayout(getActivity());
		fl.setLayoutParams(params);

		View view = inflater.inflate(R.layout.fragment_select_permiss, null);

		mContext = view.getContext();
		getData(view);
		fl.addView(view);
		return fl;
	}

	public class CustomAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// The row count follows departPeoples, so checkState must be grown with initState
			// before the adapter is notified.
			return departPeoples.size();
		}

		public Object getItem(int arg0) {
			return departPeoples.get(arg0);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			// Returns null when there are no rows.
			if (getCount() != 0) {
				// A recycled row reuses the ViewHolder stored as its tag, so findViewById runs
				// only when a row is first inflated.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.select_company_list_item, null);
					holder = new ViewHolder();
					holder.name = (TextView) convertView
							.findViewById(R.id.select_company_name);
					holder.box = (CheckBox) convertView
							.findViewById(R.id.select_company_checkBox);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.name.setText(departPeoples.get(position).getVarRealName());

				// The box is set from checkState on every bind, so a recycled row does not keep
				// the previous row's tick.
				if (checkState.get(position)) {
					holder.box.setChecked(true);
				} else {
					holder.box.setChecked(false);
				}

				CheckBox box = (CheckBox) convertView
						.findViewById(R.id.select_company_checkBox);
				// A click listener, not a checked-change one, so the setChecked call above does
				// not flip the flag. A new listener is set on each bind and captures the position
				// of the row shown now.
				box.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tap toggles the flag to match the box's new state. The row view is
						// not redrawn here.
						if (checkState.get(position)) {
							checkState.set(position, false);
						} else {
							checkState.set(position, true);
						}
					}
				});

				view = convertView;
			}
			return view;
		}
	}

	/**
	 * Caches a row's name label and check box so that rebinding skips the view lookups.
	 */
	class ViewHolder {
		public TextView name;
		public CheckBox box;
	}
}
