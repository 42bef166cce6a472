/*
 * Shows one plan's detail rows for editing and saves them back as a whole. initMain reads the plan
 * id, type and title from the launching intent, fills the header, then fetches the rows. The fetch
 * callback stores them in one shared list that the adapter, the add/modify result handler and the
 * delete buttons all read and change in place. Tapping a row expands its footer and collapses any
 * other open one, tracked through oldPosition and oldView. checkIfShowBtn shows or hides the
 * confirm button as the list gains or loses rows, and pressing that button sends the current list
 * with the header values.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Dic;
import com.velteto.entity.PlanDetailInfo;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;

import java.util.List;

/**
 * 营勤计划的详情页面
 */
public class PlanDetailActivity extends com.velteto.xt.activity.BaseActivity {

	private RelativeLayout title_l;
	private TextView title;
	private Spinner type;
	private ListView planList;
	private Button btn;

	/**
	 * Index of the row whose footer is expanded, or -1 when none is; oldView holds that footer so
	 * a later tap can collapse it.
	 */
	private int oldPosition = -1;
	private View oldView;

	private String varPID, chrPlanType, varTitle;
	/**
	 * Rows of the plan, null until the fetch succeeds; the adapter, the result handler and the
	 * delete buttons all edit this same list in place.
	 */
	private List<PlanDetailInfo> PlanDetailInfo;

	@Override
	protected int setLayoutResId() {
		return R.layout.activity_plan_detail;
	}

	@Override
	protected int setMenuType() {
		return 3;
	}

	@Override
	protected void initMain() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// Requires the extras bundle; PlanGuanLiActivity supplies these three keys from the row
		// the user opened.
		varPID = bundle.getString("varPID");
		chrPlanType = bundle.getString("chrPlanType");
		varTitle = bundle.getString("varTitle");

		title_l = (RelativeLayout) findViewById(R.id.modify_plane_title_l);
		title_l.setOnClickListener(this);
		title_l.setOnLongClickListener(new android.view.View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				showInputDialog("请输入标题", title);
				checkIfShowBtn();
				return false;
			}
		});

		type = (Spinner) findViewById(R.id.modify_plane_type);
		setSelectedSpinner(type, MyApp.getDicNameByKey("PlanType"), chrPlanType);

		title = (TextView) findViewById(R.id.modify_plane_title);
		title.setText(varTitle);
		title.setFocusable(true);

		btn = (Button) findViewById(R.id.yes_btn);
		btn.setOnClickListener(this);

		planList = (ListView) findViewById(R.id.plan_detail_list);

		showProgessDialog("加载中.....");

		Api.getPlanDetail(getUser_2().varPerCode, varPID, new CallBack() {

			@Override
			public void taskFinish(Task task, Result result) {
				if (result.bSuccess) {
					dismissDialog();
					PlanDetailInfo = result.PlanDetailInfo;
					// The adapter and click listener are attached only after the rows arrive, so
					// getCount is never called on a null list.
					planList.setAdapter(new PlanListAdapter());
					planList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
							// If the expanded row has scrolled off screen, tracking is dropped
							// instead of animating a footer that is no longer shown; e.g.
							// oldPosition 2 with first visible position 5 resets to -1.
							if (planList.getFirstVisiblePosition() > oldPosition) {
								oldPosition = -1;
							} else if (planList.getLastVisiblePosition() < oldPosition) {
								oldPosition = -1;
							}

							// Three cases: tapping the open row collapses it; with none open, the
							// tapped footer expands; otherwise the open one collapses and the
							// tapped one expands.
							if (oldPosition == position) {
								setAnim(oldView);
								oldPosition = -1;
							} else if (oldPosition == -1) {
								View view = v.findViewById(R.id.footer);
								setAnim(view);
								oldPosition = position;
								oldView = view;
							} else {
								setAnim(oldView);
								View view = v.findViewById(R.id.footer);
								setAnim(view);
								oldPosition = position;
								oldView = view;
							}

							// When the tapped row is the last visible one, scrolling brings its
							// expanding footer into view.
							if (planList.getLastVisiblePosition() == position) {
								planList.smoothScrollToPosition(position);
							}

						}
					});
				} else {
					showWrongMsg(result);
				}
			}
		});

	}

	private void setAnim(View v) {
		v.startAnimation(new ViewExpandAnimation(v));
	}

	/**
	 * 根据数据判断是否显示确认按钮
	 */
	private void checkIfShowBtn() {
		// Animates the button only when its visibility disagrees with the data: hidden while rows
		// exist, or visible while the list is empty or not yet loaded.
		if (PlanDetailInfo != null && PlanDetailInfo.size() > 0) {
			if (btn.getVisibility() == View.GONE) {
				setAnim(btn);
			}
		} else {
			if (btn.getVisibility() == View.VISIBLE) {
				setAnim(btn);
			}
		}
	}

	/**
	 * Adding and modifying are both started with MODIFY_PLAN, so both results go through the same
	 * branch in onActivityResult.
	 */
	private final int ADD_PLAN = 10, MODIFY_PLAN = 11;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive before the rows have loaded are ignored, since there is no list to
		// edit yet.
		if (resultCode == RESULT_OK && data != null && PlanDetailInfo != null) {
			Bundle bundle = data.getExtras();
			if (requestCode == MODIFY_PLAN) {//增加或修改页面返回
				// The position comes back as a string; -10 marks a new row, any other value is the
				// index that was edited, e.g. "2" updates the third row.
				int position = Integer.parseInt(bundle.getString("position"));
				if (position == -10) {//增加绑定的位置信息，若position为-10，则表示新加数据
					PlanDetailInfo plan = new PlanDetailInfo();
					plan.setDtmStartTime(bundle.getString("start"));
					plan.setDtmEndTime(bundle.getString("end"));
					plan.setVarContent(bundle.getString("count"));
					PlanDetailInfo.add(plan);
					checkIfShowBtn();
				} else {//对原数据做修改
					PlanDetailInfo plan = PlanDetailInfo.get(position);
					plan.setDtmStartTime(bundle.getString("start"));
					plan.setDtmEndTime(bundle.getString("end"));
					plan.setVarContent(bundle.getString("count"));
					checkIfShowBtn();
				}
			}

			// The list is redrawn for any request code once the guard above passes.
			PlanListAdapter adapter = (PlanListAdapter) planList.getAdapter();
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void addItemClick() {
		super.addItemClick();
		startActivityRightForResult(AddDetailPlanActivity.class, MODIFY_PLAN);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_plane_title_l:
			CommonUtil.showShortToast(getApplicationContext(), "长按可输入标题");
			break;
		case R.id.yes_btn:
			showProgessDialog("保存中...");
			// Sends the whole current list in one call, with the title and type as now shown.
			Api.modifyPlan(getUser_2().varPerCode, varPID, ((Dic) type.getSelectedItem()).varDicValue, title.getText().toString().trim(), PlanDetailInfo, new CallBack() {

				@Override
				public void taskFinish(Task task, Result result) {
					if (result.bSuccess) {
						dismissDialog();
						CommonUtil.showShortToast(getApplicationContext(), "保存成功");
					} else {
						showWrongMsg(result);
					}

				}
			});
			break;
		default:
			break;
		}
	}

	class PlanListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return PlanDetailInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return PlanDetailInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(PlanDetailActivity.this).inflate(R.layout.plan_detail_list_item, null);
				holder.start = (TextView) convertView.findViewById(R.id.plane_start_time);
				holder.end = (TextView) convertView.findViewById(R.id.plane_end_time);
				holder.count = (TextView) convertView.findViewById(R.id.plane_count);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.start.setText(PlanDetailInfo.get(position).getDtmStartTime());
			holder.end.setText(PlanDetailInfo.get(position).getDtmEndTime());
			holder.count.setText(PlanDetailInfo.get(position).getVarContent());

			// Listeners are bound again on every getView, so a recycled row always acts on the
			// position it currently shows.
			LinearLayout modify = (LinearLayout) convertView.findViewById(R.id.btn_modify);
			modify.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {// 跳转到修改的页面
					Bundle bundle = new Bundle();
					bundle.putString("start", PlanDetailInfo.get(position).getDtmStartTime());
					bundle.putString("end", PlanDetailInfo.get(position).getDtmEndTime());
					bundle.putString("count", PlanDetailInfo.get(position).getVarContent());
					// The position travels as a string and comes back the same way for
					// onActivityResult to parse.
					bundle.putString("position", position + "");

					startActivityRightForResult(ModifyDetailPlanActivity.class, MODIFY_PLAN, bundle);
				}
			});

			LinearLayout delete = (LinearLayout) convertView.findViewById(R.id.btn_delete);
			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes the row locally only; the server gets the change when the confirm
					// button saves the whole list.
					PlanDetailInfo.remove(position);
					PlanListAdapter.this.notifyDataSetChanged();
					checkIfShowBtn();
				}
			});

			return convertView;
		}

	}

	class ViewHolder {
		public TextView start;
		public TextView end;
		public TextView count;
	}

}
