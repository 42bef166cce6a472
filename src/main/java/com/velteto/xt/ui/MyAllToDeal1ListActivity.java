/*
 * Shows a paged list of to-do records fetched through Api.FlowToDeal, filtered by a name, an
 * applicant and a date range taken from a collapsible search panel. initMain binds the search
 * fields, then getData wires the list, its adapter and the refresh and load-more listeners before
 * the first loadData(0). Every request carries a mode code (0 refresh, 1 load more, 2 search)
 * through the callback into a Handler message, and the handler uses it to decide whether mList is
 * replaced or extended before the adapter redraws. currentIndex is shared state: onLoad advances
 * it, and every request that is not load more resets it to 1.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velteto.entity.Result;
import com.velteto.entity.ToDealRecord;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部待办事宜列表
 */
public class MyAllToDeal1ListActivity extends com.velteto.xt.activity.BaseActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Page size, sent as a string with each request; with 10 per page, a currentIndex of 3 asks
     * for the third block of ten records.
     */
    private final String pagerSize = "10";
    private int currentIndex; // 当前页码，加载更多时加一，刷新和搜索时重置。

    private AutoListView mListView;
    private CustomAdapter mAdapter;
    private List<ToDealRecord> mList = new ArrayList<ToDealRecord>();
    /**
     * Screen width in pixels and density, filled by getSystemInfo and used in getView to measure
     * each row's footer.
     */
    private int disWidth = 0;
    private float mDensity = 0;
    private View oldView;
    private int oldPosition;

    private TextView apply_name;
    private RelativeLayout apply_name_l;
    private TextView apply_user;
    private RelativeLayout apply_user_l;
    private TextView start;
    private RelativeLayout start_l;
    private TextView end;
    private RelativeLayout end_l;
    private Button search;

    private int oldLength;
    private boolean DISMISSVIEW = false;


    /**
     * Paging starts at page 1, and oldPosition starts at -1, the same value onActivityResult
     * restores.
     */
    public MyAllToDeal1ListActivity() {
        currentIndex = 1;
        oldPosition = -1;
    }

    /**
     * 获取屏幕信息
     */
    private void getSystemInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
    }

    /**
     * 列表条目动画效果
     * 
     * @param v
     */
    private void setAnim(View v) {
        v.startAnimation(new ViewExpandAnimation(v));
    }

    /**
     * 获取列表数据
     */
    private void getData() {
        // This must run after initMain has bound the search TextViews, because loadData(0) reads
        // their text to build the first request.
        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // The first load uses mode 0, so on success it also stores the returned total record count
        // under "newLength".
        loadData(0);
        // 获取上次存储的记录数量
        oldLength = (Integer) SharedPreferencesUtil.get(getApplicationContext(),
                "newLength", 0);
        oldLength -= 3;
    }

    /**
     * 加载数据
     * @param what
     */
    public void loadData(final int what) {
        // 刷新和搜索从第一页开始
        if (what != 1) {
            // Any mode other than load more (1) restarts at page 1, so a refresh or search after
            // several load-mores asks for the first page again.
            currentIndex = 1;
        }
        // The four filters are read from the search panel when the call is made and trimmed, so
        // fields left blank are sent as empty strings.
        Api.FlowToDeal(getUser_2().varPerCode, getUser_2().PositionID,
                apply_name.getText().toString().trim(), apply_user.getText()
                        .toString().trim(), start.getText().toString().trim(),
                end.getText().toString().trim(), pagerSize, currentIndex + "", new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            mListView.oldPosition = -1;
                            // Only a successful refresh saves TotalRecord; Integer.parseInt throws
                            // NumberFormatException if that field is not a decimal integer.
                            if (what == 0) {
                            	 //存储返回的记录总数
                                SharedPreferencesUtil.put(
                                        getApplicationContext(), "newLength",
                                        Integer.parseInt(result.TotalRecord));
                            }
                            // The records travel in a Handler message whose what is the mode. The
                            // handler was built without a Looper argument, so it delivers on the
                            // thread that created the activity, and the list is changed there.
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = result.ToDealRecord;
                            handler.sendMessage(msg);
                        } else {
                            // A "server no response" message shows the error and finishes the
                            // activity, but the empty message below is still sent.
                            if (result.strMsg.contains("服务器无响应")) {
                                showWrongMsg(result);
                                finish();
                            }
                            // This message carries no records, so the handler empties the list in
                            // refresh and search modes.
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            handler.sendMessage(msg);
                        }
                    }
                });
    }
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // msg.obj is null only after a failed request. In that case the list is cleared (a
            // failed load more keeps it) and the result size is reported as 0.
            if (msg.obj != null) {
                List<ToDealRecord> result = (List<ToDealRecord>) msg.obj;
                // Modes 0 and 2 replace the whole list with this page, while mode 1 appends it.
                // Each mode also ends the list view's matching refresh or load state.
                switch (msg.what) {
                case 0:
                    mListView.onRefreshComplete();
                    mList.clear();
                    mList.addAll(result);
                    break;
                case 1:
                    mListView.onLoadComplete();
                    mList.addAll(result);
                    break;
                case 2:
                    mList.clear();
                    mListView.onLoadComplete();
                    mList.addAll(result);
                    break;
                }
				// This reports the size of this page alone, not the list total; a third page
				// holding 4 records reports 4 even though mList then holds 24.
				mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                if (msg.what != 1) {
                    mList.clear();
                }
                mAdapter.notifyDataSetChanged();
                mListView.setResultSize(0);
            }
        };
    };

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_all_my_flow_record1;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    @Override
    protected void searchItemClick() {
        super.searchItemClick();
        // Each search-menu press runs the expand animation on the search panel, and the list's
        // oldPosition is reset when the list exists.
        View v = findViewById(R.id.layout_search);
        v.startAnimation(new ViewExpandAnimation(v));
        if (mListView != null) {
            mListView.oldPosition = -1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_item_yes:
            // The date range must be given fully or not at all. With only the start or only the
            // end filled, a toast asks for the other date and no request is made. The panel
            // animation below runs in every case, including the rejected ones.
            if (!(start.getText().toString()).isEmpty()
                    && (end.getText().toString()).isEmpty()) {
                Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
            } else if ((start.getText().toString()).isEmpty()
                    && !(end.getText().toString()).isEmpty()) {
                Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
            } else {
                loadData(2);
            }
            View v1 = findViewById(R.id.layout_search);
            v1.startAnimation(new ViewExpandAnimation(v1));
            break;
        // Each search row's container opens the date picker or input dialog for its own TextView.
        case R.id.search_start_l:
            pickDate(start);
            break;
        case R.id.search_end_l:
            pickDate(end);
            break;
        case R.id.search_apply_name_l:
            showInputDialog("请输入申请名称", apply_name);
            break;
        case R.id.search_apply_man_l:
            showInputDialog("请输入申请人", apply_user);
            break;
        default:
            break;
        }
    }

    /**
     * 初始化操作,请在此处初始化完成对应的控件
     */
    @Override
    protected void initMain() {
        apply_name = (TextView) findViewById(R.id.search_apply_name);
        apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
        // The row containers, not the TextViews, receive the click listener, so the ids tested in
        // onClick are the container ids.
        apply_name_l.setOnClickListener(this);
        apply_user = (TextView) findViewById(R.id.search_apply_man);
        apply_user_l = (RelativeLayout) findViewById(R.id.search_apply_man_l);
        apply_user_l.setOnClickListener(this);
        start = (TextView) findViewById(R.id.search_start);
        start_l = (RelativeLayout) findViewById(R.id.search_start_l);
        start_l.setOnClickListener(this);
        end = (TextView) findViewById(R.id.search_end);
        end_l = (RelativeLayout) findViewById(R.id.search_end_l);
        end_l.setOnClickListener(this);
        search = (Button) findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);
        // getSystemInfo runs before getData, so disWidth and mDensity are set before any row is
        // drawn.
        getSystemInfo();
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onLoad() {
        // The page is advanced before loadData(1), the only mode that keeps the advanced index
        // instead of resetting it to 1.
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the detail screen, which is started with request code 1, page 1 is
        // reloaded in refresh mode whatever the resultCode.
        if (requestCode == 1) {
            oldPosition = -1;
            loadData(0);
        }
    }

    /**
     * 列表Adapter
     */
    public class CustomAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public CustomAdapter(Context context) {
            // The inflater comes from the application context passed in by getData.
            mInflater = LayoutInflater.from(context);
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

        /**
         * Rows are recycled through a ViewHolder stored as the view tag, so findViewById runs for
         * the text fields only when a row is first inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (getCount() == 0)
                return null;

            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.all_my_flow_record_list_item, null);
                holder = new ViewHolder();
                holder.FRname = (TextView) convertView
                        .findViewById(R.id.all_flow_record_item_FRname);
                holder.applicant = (TextView) convertView
                        .findViewById(R.id.applicanttext);
                holder.optime = (TextView) convertView
                        .findViewById(R.id.all_flow_record_item_optime);
                holder.item_layout = (LinearLayout) convertView
                        .findViewById(R.id.half_layout_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.FRname.setText(mList.get(position).varFRName);
            holder.applicant.setText(mList.get(position).varRealName);
            // The operate time passes through toTime before display, while the name fields are
            // shown as stored.
            holder.optime
                    .setText(toTime(mList.get(position).dtmOperateTime));

            // 为详情按钮添加点击事件
            LinearLayout detail = (LinearLayout) convertView
                    .findViewById(R.id.detail);
            // The listener is set again on every bind, so a recycled row opens the record it
            // currently shows. Its varFRCode goes in the bundle, and the 1 passed here is the
            // request code that onActivityResult checks.
            detail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("varFRCode", mList.get(position).varFRCode);
                    startActivityRightForResult(InstructionsActivity.class, 1, bundle);
                }
            });

            LinearLayout footer = (LinearLayout) convertView
                    .findViewById(R.id.footer);
            // Width is the screen minus 10 dp, measured exactly; on a 1080 px screen at density 3
            // that is 1080 - 30 = 1050 px. The height spec 0 is UNSPECIFIED, so the footer
            // measures at its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    (int) (disWidth - 10 * mDensity),
                    View.MeasureSpec.EXACTLY);
            footer.measure(widthSpec, 0);
            LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) footer
                    .getLayoutParams();
            // A bottom margin equal to minus the measured height pulls the footer up under the
            // row; for a 120 px footer the margin is -120. Together with GONE, this is reset on
            // every bind, so each row, recycled ones included, starts collapsed.
            params.bottomMargin = -footer.getMeasuredHeight();
            // 设置上移隐藏
            footer.setVisibility(View.GONE);

            return convertView;
        }

    }

    /**
     * 列表Holder
     */
    public class ViewHolder {
        public TextView FRname;
        public TextView applicant;
        public TextView optime;
        public LinearLayout type_l;
        public LinearLayout Fcode_l;
        public LinearLayout item_layout;
    }

}
