/*
 * Shows a paged list of staff care records from the server, with a text filter, pull-to-refresh
 * and load-more. initMain reads screen metrics and wires the search controls, then getData wires
 * the list and starts the first request. Every request goes through loadData, whose callback posts
 * a Message to the handler; what 0 replaces mList and what 1 appends to it. The adapter binds rows
 * from mList. Tapping a row expands its footer and collapses whichever row was expanded before,
 * while a row's detail area opens TableDetailActivity.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.entity.AllRecord;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class StaffCareActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private CustomAdapter mAdapter;
    private AutoListView mListView;
    /**
     * Backing list shared by the handler, which fills it, and CustomAdapter, which reads it; only
     * the handler changes it.
     */
    private List<AllRecord> mList = new ArrayList<AllRecord>();
    /**
     * Recomputed on every row bind as the stored "newLength" minus oldLength.
     */
    private int newAdd = 0;
    private LinearLayout detail;
    /**
     * Screen width in pixels and display density, set in initMain before getData; getView uses
     * both to measure the footer.
     */
    private int disWidth = 0;
    private float mDensity = 0f;
    private final String pagerSize = "10";
    /**
     * 1-based page number sent to the server; onLoad increments it, while refresh and search reset
     * it to 1.
     */
    private int currentIndex = 1;
    /**
     * Position of the row whose footer is currently expanded, or -1 if none; oldView holds that
     * footer so it can be collapsed later.
     */
    private int oldPosition = -1;
    private View oldView;
    RelativeLayout search_start_l, search_end_l, search_apply_name_l, search_apply_name_2;
    Spinner spinner;
    Spinner state;
    Button button;
    TextView UserID;
    TextView Start;
    TextView End;
    /**
     * Set in getData to the stored "newLength" (default 0) minus 3, and used as the baseline for
     * newAdd.
     */
    private int oldLength = 0;
    Result result;
    private void getData() {
        mListView = (AutoListView) findViewById(R.id.approvebyme);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on an empty list are ignored.
                if (mAdapter.getCount() == 0) {
                    return;
                }
                // If the expanded row has scrolled out of the visible range, its view may have
                // been recycled and re-bound collapsed by getView, so it is forgotten rather than
                // animated again through a stale reference.
                if (mListView.getFirstVisiblePosition() > oldPosition) {
                    oldPosition = -1;
                } else if (mListView.getLastVisiblePosition() < oldPosition) {
                    oldPosition = -1;
                }
                // Tapping the expanded row collapses it; tapping another row first collapses the
                // old footer, if any, then expands the new one and remembers it.
                if (oldPosition == position) {
                    setAnim(oldView);
                    oldPosition = -1;
                } else {
                    if (oldPosition != -1) {
                        setAnim(oldView);
                    }
                    oldView = view.findViewById(R.id.footer);
                    setAnim(oldView);
                    oldPosition = position;
                }
                // When the tapped row is the last visible one, the list scrolls to it so the
                // footer growing below it comes into view.
                if (mListView.getLastVisiblePosition() == position) {
                    mListView.smoothScrollToPosition(position);
                }
            }
        });
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // First load uses what 0, so the handler replaces the list content.
        loadData(0);
        // SharedPreferencesUtil.get returns Object, so the cast to Integer relies on "newLength"
        // having been stored as an int, as loadData does.
        oldLength = (Integer) SharedPreferencesUtil.get(getApplicationContext(), "newLength", 0);
        oldLength = oldLength - 3;
    }

    private void setAnim(View v) {
        // Called once to expand a footer and once more to collapse the same footer; the direction
        // is decided inside ViewExpandAnimation.
        v.startAnimation(new ViewExpandAnimation(v));
    }

    @Override
    public void onLoad() {
        // Advances to the next page, and what 1 makes the handler append the results instead of
        // replacing them.
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1, and what 0 makes the handler clear mList before adding.
        currentIndex = 1;
        loadData(0);
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById; type_l,
     * Fcode_l and item_layout are never assigned by getView.
     */
    public class ViewHolder {
        public TextView company;
        public TextView FRname;
        public TextView FRstatus;
        public TextView applicant;
        public TextView time;
        public LinearLayout type_l;
        public LinearLayout Fcode_l;
        public LinearLayout item_layout;
    }

    public class CustomAdapter extends BaseAdapter {
        private LayoutInflater mInflater; // 动态布局映射

        public CustomAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // 返回Item总数
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // 返回指定索引的数据项
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // 获取数据项ID
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // With no data, no row view is produced.
            if (getCount() == 0) {
                return null;
            }
            ViewHolder holder = null;
            if (convertView == null) {
                // 根据自定义的Item布局加载布局
                convertView = mInflater.inflate(R.layout.all_examination_approval_item, null);
                holder = new ViewHolder();
                holder.FRname = (TextView) convertView.findViewById(R.id.all_flow_record_item_FRname);
                holder.FRstatus = (TextView) convertView.findViewById(R.id.all_flow_record_item_FRstatus);
                holder.company = (TextView) convertView.findViewById(R.id.all_examination_approval_item_company);
                holder.applicant = (TextView) convertView.findViewById(R.id.all_examination_approval_item_applicant);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Read on every bind; the default 1 applies only if no total has been stored yet.
            newAdd = (Integer) SharedPreferencesUtil.get(getApplicationContext(), "newLength", 1) - oldLength;
            detail = (LinearLayout) convertView.findViewById(R.id.detail);
            // A new listener is attached on every bind so it captures the current position, which
            // matters for recycled views.
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("varFRCode", mList.get(position).varFRCode);
                    startActivityRight(TableDetailActivity.class, bundle);
                }
            });
            holder.FRname.setText(mList.get(position).varFRName);// 流程名称
            holder.FRstatus.setText(mList.get(position).varStatus);// 流程状态
            holder.company.setText(mList.get(position).varCompany);
            holder.applicant.setText(mList.get(position).varRealName);
            holder.time.setText(toTime(mList.get(position).dtmOperateTime));
            // Each bind puts the footer back into its collapsed state: it is measured at the row's
            // exact width, its bottom margin is set to minus its height, and it is hidden. For
            // example, a 1080 px screen at density 3 gives 1080 - 30 = 1050 px; a 120 px tall
            // footer then gets a bottom margin of -120.
            LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
            int width_spec = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity),
                    View.MeasureSpec.EXACTLY);
            // A spec of 0 means unspecified mode, so the footer reports its natural height.
            footer.measure(width_spec, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) footer.getLayoutParams();
            layoutParams.bottomMargin = -footer.getMeasuredHeight();
            footer.setVisibility(View.GONE);
            return convertView;
        }

    }

    /**
     * Created on the thread that constructs the activity, so list and adapter updates run there
     * whatever thread the Api callback uses.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A null obj marks a failed request, sent by loadData's error branch.
            if (msg.obj != null) {
                List<AllRecord> result = (List<AllRecord>) msg.obj;
                switch (msg.what) {
                case 0:
                    // Refresh results end the pull-to-refresh state and replace all rows.
                    mListView.onRefreshComplete();
                    mList.clear();
                    mList.addAll(result);
                    break;
                case 1:
                    // Load-more results end the loading state and are appended after the rows
                    // already shown.
                    mListView.onLoadComplete();
                    mList.addAll(result);
                    break;
                }
                // Passes the size of this page only, not the total, to the list view.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                // On failure the list view gets a size of 0, and neither onRefreshComplete nor
                // onLoadComplete is called.
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }
        };
    };

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_staffcare;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    @Override
    protected void initMain() {
        // Read before getData so that rows bound after the first load have a valid width for
        // measuring the footer.
        disWidth = getResources().getDisplayMetrics().widthPixels;
        mDensity = getResources().getDisplayMetrics().density;
        UserID = (TextView) findViewById(R.id.UserID);
        search_apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
        search_apply_name_l.setOnClickListener(this);
        button = (Button) findViewById(R.id.search_item_yes);
        button.setOnClickListener(this);
        mListView = (AutoListView) findViewById(R.id.approvebyme);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        getData();
    }

    /**
     * The filter is the trimmed text of UserID, and the page size is fixed at "10". The what
     * argument travels unchanged to the handler and decides there between replacing and appending.
     */
    public void loadData(final int what) {
        Api.GetStaffCare(getUser_2().varPerCode,
                getUser_2().chrIsPermiss,
                getUser_2().intCompanyID,
                UserID.getText().toString().trim() , pagerSize, currentIndex + "", new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            // Only first-page loads store the server's total; Integer.parseInt
                            // throws if TotalRecord is not a decimal integer.
                            if (what == 0) {
                                SharedPreferencesUtil.put(getApplicationContext(), "newLength", Integer.parseInt(result.TotalRecord));

                            }
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = result.AllRecord;
                            handler.sendMessage(msg);
                        } else {
                            // The message carries no obj, which sends the handler into its failure
                            // branch.
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            handler.sendMessage(msg);
                            showWrongMsg(result);
                        }

                    }

                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // A search restarts paging from page 1 using the current filter text.
        case R.id.search_item_yes:
            currentIndex = 1;
            loadData(0);
            break;
        case R.id.search_apply_name_l:
            // Opens an input dialog titled with the label and targeting the UserID view, whose
            // text loadData later sends as the filter.
            showInputDialog("申请名称", UserID);
            break;
        }

    }

    @Override
    protected void searchItemClick() {
        super.searchItemClick();
        View v = findViewById(R.id.layout_search);
        // Animates the search panel on each search-menu click.
        v.startAnimation(new ViewExpandAnimation(v));
    }
}
