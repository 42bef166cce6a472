/*
 * Builds a new work plan from a title typed into a dialog, a type picked from a dictionary-backed
 * spinner, and a list of detail entries (start time, end time, content) that child screens return.
 * The PlanDetailInfo list is the single store of entries: onActivityResult appends or edits
 * entries, and the row delete listener removes them. The adapter reads the list directly, so each
 * change is followed by notifyDataSetChanged. Tapping a row expands its footer of modify/delete
 * actions, and oldPosition/oldView track the one footer open at a time. The save button animates
 * in when the first entry arrives and out when the list empties; on success the save returns title
 * and type to the caller.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.velteto.entity.PlanDetailInfo;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加工作计划
 */
public class AddPlanActivity extends BaseActivity {

    private RelativeLayout title_l, plancontext;
    private TextView title;
    private Spinner type;
    private Button btn;
    private ListView planList;
    /**
     * Used as the request code for the add-detail screen and also as the result code passed to
     * setResult after a successful save.
     */
    private final int ADD_PLAN = 10;
    private final int MODIFY_PLAN = 11;
    /**
     * Entries in display order, shared by the adapter, the result handler and the row delete
     * listener; a row's adapter position is its index here.
     */
    private List<PlanDetailInfo> PlanDetailInfo = new ArrayList<PlanDetailInfo>();
    private View oldView;
    /**
     * -1 means no footer is remembered as open; otherwise it is the adapter position of the
     * expanded row, and oldView holds that row's footer.
     */
    private int oldPosition = -1;
    private boolean isChange = false;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_plan_detail;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    protected void initMain() {
        title_l = (RelativeLayout) findViewById(R.id.modify_plane_title_l);
        title_l.setOnClickListener(this);
        type = (Spinner) findViewById(R.id.modify_plane_type);
        // Fills the type spinner from the PlanType dictionary entry, passing 全部 as the extra
        // label.
        loadDicSpinner(type, MyApp.getDicNameByKey("PlanType"), "全部");
        title = (TextView) findViewById(R.id.modify_plane_title);
        title.setFocusable(true);
        btn = (Button) findViewById(R.id.yes_btn);
        btn.setOnClickListener(this);
        plancontext = (RelativeLayout) findViewById(R.id.plancontext);
        plancontext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code ADD_PLAN makes onActivityResult append the returned entry instead
                // of editing one.
                startActivityRightForResult(AddDetailPlanActivity.class, ADD_PLAN);
            }
        });
        planList = (ListView) findViewById(R.id.plan_detail_list);
        planList.setAdapter(new PlanListAdapter());

        planList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                // Taps that come too fast after the previous one are dropped, so two
                // expand/collapse animations do not start on top of each other.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
				//如果比第一个位置靠上或者比最后一个位置还靠下
                if (planList.getFirstVisiblePosition() > oldPosition
                        || planList.getLastVisiblePosition() < oldPosition) {
                    // The remembered row has scrolled off screen, so its view may have been
                    // recycled for another row; forgetting it makes this tap simply open the
                    // tapped row.
                    oldPosition = -1;
                }
                //当前列表中点击的位置与原来记住的一样的时候,直接执行动画,把动画隐藏掉
                if (oldPosition == position) {
                    // A second tap on the open row collapses it and leaves nothing open.
                    setAnim(oldView);
                    oldPosition = -1;
                } else {
                    //如果原来记住的位置是空的,说明没有打开过动画,让动画先打开,把此时的position记录下
                    if (oldPosition == -1) {
                        // Nothing is open, so only the tapped row's footer expands, and it becomes
                        // the remembered one.
                        View view = v.findViewById(R.id.footer);
                        setAnim(view);
                        oldPosition = position;
                        oldView = view;
                    } else {
                        //如果原来记住的位置有值,先展开当前项,等待200毫秒后收起原来的项
                        final View view = v.findViewById(R.id.footer);
                        // Example: row 1 is open and row 3 is tapped. Row 3 expands at once, and
                        // 200 ms later row 1 collapses and oldPosition becomes 3. Until the
                        // delayed runnable runs, oldPosition still reads 1.
                        setAnim(view);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAnim(oldView);
                                oldPosition = position;
                                oldView = view;
                            }
                        }, 200);
                    }
                }
                //如果列表此时可见的最后一项等于当前位置,说明当前点击的是最后一个可见项,划滑ListView
                if (planList.getLastVisiblePosition() == position) {
                    // The tapped row is the last visible one, so its newly expanded footer may sit
                    // below the edge; scrolling to it brings it into view.
                    planList.smoothScrollToPosition(position);
                }
            }
        });
    }

    /**
     * 设置展开或收起的动画
     *
     * @param v
     */
    private void setAnim(View v) {
        // The same call is used both to expand and to collapse, so the caller decides the
        // direction by tracking state, as oldPosition and checkIfShowBtn do.
        v.startAnimation(new ViewExpandAnimation(v));
    }

    private void checkIfShowBtn() {
        // The visibility check makes the toggle run only on a change of state. Adding a second
        // entry leaves the already visible button alone, and deleting the last entry hides it.
        if (PlanDetailInfo.size() > 0) {
            if (btn.getVisibility() == View.GONE) {
                setAnim(btn);
            }
        } else {
            if (btn.getVisibility() == View.VISIBLE) {
                setAnim(btn);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, or one that returns no data, leaves the list untouched.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            // ADD_PLAN appends a row, MODIFY_PLAN changes the row at the returned position.
            if (requestCode == ADD_PLAN) {
                PlanDetailInfo plan = new PlanDetailInfo();
                plan.setDtmStartTime(bundle.getString("start"));
                plan.setDtmEndTime(bundle.getString("end"));
                plan.setVarContent(bundle.getString("count"));
                PlanDetailInfo.add(plan);
                checkIfShowBtn();
            } else if (requestCode == MODIFY_PLAN) {
                // The index comes back as the string the modify listener put under "position", so
                // it points at the entry that was opened for editing.
                PlanDetailInfo plan = PlanDetailInfo.get(Integer.parseInt(bundle.getString("position")));
                plan.setDtmStartTime(bundle.getString("start"));
                plan.setDtmEndTime(bundle.getString("end"));
                plan.setVarContent(bundle.getString("count"));
            }

            // The list is refreshed after either branch; an edit does not change the count, so
            // only the add branch rechecks the save button.
            PlanListAdapter adapter = ((PlanListAdapter) planList.getAdapter());
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Caches a row's three text views on its recycled view so getView does not search for them on
     * every bind.
     */
    class ViewHolder {
        public TextView start, end, count;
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
            final ViewHolder holder;
            // A view is inflated only when no recycled one is offered, and its holder is stored as
            // the tag for later reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(AddPlanActivity.this).inflate(R.layout.plan_detail_list_item, null);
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

            // The modify and delete listeners are attached again on every bind, so each one
            // captures the position the recycled view currently shows.
            LinearLayout modify = (LinearLayout) convertView.findViewById(R.id.btn_modify);
            modify.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("start", PlanDetailInfo.get(position).getDtmStartTime());
                    bundle.putString("end", PlanDetailInfo.get(position).getDtmEndTime());
                    bundle.putString("count", PlanDetailInfo.get(position).getVarContent());
                    // The index is passed as a string, and onActivityResult parses it back to find
                    // the entry to update.
                    bundle.putString("position", position + "");
                    startActivityRightForResult(ModifyDetailPlanActivity.class, MODIFY_PLAN, bundle);
                }
            });

            LinearLayout delete = (LinearLayout) convertView.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removing an entry shifts every later entry up by one; the refresh re-binds
                    // rows with their new positions, and checkIfShowBtn hides the save button once
                    // the list is empty.
                    PlanDetailInfo.remove(position);
                    notifyDataSetChanged();
                    checkIfShowBtn();
                }
            });
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_plane_title_l:
                showInputDialog("请输入标题", title);
                break;
            case R.id.yes_btn:
                showProgessDialog("保存中...");
                // Sends the current user's code, the selected type value, the trimmed title and
                // the whole detail list in one request.
                Api.addPlan(getUser_2().varPerCode, getDicSpinnerValue(type), title.getText().toString().trim(),
                        PlanDetailInfo, new CallBack() {

                            @Override
                            public void taskFinish(Task task, Result result) {
                                if (result.bSuccess) {
                                    CommonUtil.showShortToast(getApplicationContext(), "添加成功");

                                    Intent intent = new Intent();
                                    intent.putExtra("title", title.getText().toString());
                                    intent.putExtra("type", getDicSpinnerValue(type));
                                    // On success the caller receives result code ADD_PLAN with the
                                    // untrimmed title and the type value, and this screen closes.
                                    setResult(ADD_PLAN, intent);
                                    finishAnim();
                                } else {
                                    showWrongMsg(result);
                                }
                            }
                        });
                break;
            case R.id.ivTitleBtnLeft:
                // The back button shows a confirmation before closing only while isChange is true;
                // otherwise this case does nothing.
                if (isChange) {
                    showCheckDialog("提示", "内容未保存确定返回吗？", new CheckCallback() {

                        @Override
                        public void checkYes() {
                            finishAnim();
                        }
                    });
                }
                break;
        }
    }
}
