/*
 * A paged, filterable list of fixed-asset repair records. initMain binds the filter views and the
 * status spinner, then getData attaches the adapter and listeners and loads page 1. loadData sends
 * the filters, page size and page index to Api.repairAsset. The callback posts a Message to the
 * handler, where what 0 replaces mList and what 1 appends to it, and then the adapter is
 * refreshed. Pull-to-refresh and the search button reset the page to 1, and load-more moves to the
 * next page.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Result;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 固定资产维修查询
 */

public class FixedAssetsRepairQuery extends BaseActivity
        implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private AutoListView mListView;
    private CustomAdapter mAdapter;//自定义Apater
    /**
     * The adapter's only data source; it changes only inside handleMessage, which then calls
     * notifyDataSetChanged.
     */
    private List<pageDataList> mList = new ArrayList<>();
    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0;
    private View oldView;
    private int oldPosition = -1;
    Spinner state;
    TextView name;
    TextView start;
    TextView end;
    RelativeLayout state_l;
    RelativeLayout name_l;
    RelativeLayout start_l;
    RelativeLayout end_l;

    /**
     * 获取系统（屏幕）信息
     */
    private void getSystemInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }

    /**
     * 展开动画
     */
    private void setAnim(View v) {
        ViewExpandAnimation animation = new ViewExpandAnimation(v);
        v.startAnimation(animation);
    }


    /**
     * Sent to the API as a string; each request asks for up to this many rows.
     */
    private final String pagerSize = "10";//每次加载的条目数目
    /**
     * One-based page number, sent as text through currentIndex + "".
     */
    private int currentIndex = 1;//当前已加载第几页
    /**
     * Snapshot of the text filters, taken only on a what-0 load, so load-more pages reuse the
     * filters of the first page even if the fields have changed since.
     */
    private String nameFilter = "";
    private String startFilter = "";
    private String endFilter = "";

    private void getData() {
        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // The first load is a what-0 replace with currentIndex still at 1.
        loadData(0);
    }

    /**
     * what selects the mode: 0 captures new filters and replaces the list, 1 appends the next page
     * using the saved filters.
     */
    public void loadData(final int what) {
        if (what == 0) {
            nameFilter = name.getText().toString().trim();
            startFilter = start.getText().toString().trim();
            endFilter = end.getText().toString().trim();
        }
        // The status filter is read from the spinner on every call, unlike the three text filters,
        // which come from the snapshot.
        Api.repairAsset(getUser_2().chrIsPermiss, getUser_2().intCompanyID, getDicSpinnerValue(state), nameFilter, startFilter, endFilter, pagerSize, currentIndex + "", getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    // The page goes through the handler, created on the main thread, so mList and
                    // the list view change only in handleMessage.
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = result.pageDataList;
                    handler.sendMessage(msg);
                } else {
                    showWrongMsg(result);
                    // A failed request sends no data, so the handler treats it as an empty page of
                    // the same kind.
                    handler.sendEmptyMessage(what);
                }
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null page (none sent, or a failed request) counts as zero results: a refresh or
            // search empties the list, and the list view is told the result size is 0.
            if (msg.obj != null) {
                List<pageDataList> result = (List<pageDataList>) msg.obj;
                // Example: the first page returns 10 rows and mList holds 10; load-more then
                // appends a second page of 10 and mList holds 20.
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
                }
                // Only the size of this page is passed, not the total number of rows held.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                // A failed or empty load-more keeps the rows already shown; a refresh or search
                // clears them.
                if (msg.what != 1) {
                    mList.clear();
                }
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onLoad() {
        // The page number goes up before the request, so the first load-more asks for page 2.
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 together with what 0 rebuilds the list from the start.
        currentIndex = 1;
        loadData(0);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fixed_assets_repair_query;
    }

    @Override
    protected int setMenuType() {
        return 1;
    }

    @Override
    protected void initMain() {

        state = (Spinner) findViewById(R.id.state);
        state_l = (RelativeLayout) findViewById(R.id.search_item_state_l);
        state_l.setOnClickListener(this);
        name_l = (RelativeLayout) findViewById(R.id.search_item_name_l);
        name_l.setOnClickListener(this);
        start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
        start_l.setOnClickListener(this);
        end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
        end_l.setOnClickListener(this);

        name = (TextView) findViewById(R.id.search_item_name);
        start = (TextView) findViewById(R.id.search_item_start);
        end = (TextView) findViewById(R.id.search_item_end);
        loadDicSpinner(state, MyApp.getDicNameByKey("AssetsRepairStatus"), "全部");
        findViewById(R.id.search_item_yes).setOnClickListener(this);

        // 获取屏幕信息
        getSystemInfo();
        // This must run after the filter views are bound, because loadData(0) reads name, start
        // and end.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_item_name_l:
                showInputDialog("资产名称", name);
                break;
            case R.id.search_item_start_l:
                pickDate(start);
                break;
            case R.id.search_item_end_l:
                pickDate(end);
                break;
            case R.id.search_item_yes:
                // loadData(0) copies the filters before the fields are cleared, so this search
                // uses the typed values; a later pull-to-refresh reads the now-empty fields and
                // searches without text filters.
                currentIndex = 1;
                loadData(0);
                name.setText("");
                start.setText("");
                end.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Reads mList directly, so every change to that list must be followed by notifyDataSetChanged.
     */
    public class CustomAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        public CustomAdapter(Context context) {
            // 根据context上下文加载布局
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // 加载的总项数
            return mList.size();// 每次有多少项数据显示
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // With an empty list this returns null.
            View view = null;
            if (getCount() != 0) {
                ViewHolder holder = null;
                // A new row is inflated only when there is no recycled view; a recycled row reuses
                // the ViewHolder stored in its tag.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.all_asse_store_in_record_list_item, null);
                    holder = new ViewHolder();
                    /*得到各个控件的对象*/
                    holder.asse_repair_reason = (TextView) convertView.findViewById(R.id.asse_repair_reason);
                    holder.asset_num = (TextView) convertView.findViewById(R.id.asset_num);
                    holder.asset_name = (TextView) convertView.findViewById(R.id.asset_name);
                    holder.Guarantee = (TextView) convertView.findViewById(R.id.Guarantee);
                    holder.asset_state = (TextView) convertView.findViewById(R.id.asset_state);
                    holder.asse_opman = (TextView) convertView.findViewById(R.id.asse_opman);
                    holder.asse_optime = (TextView) convertView.findViewById(R.id.asse_optime);
                    convertView.setTag(holder);// 绑定ViewHolder对象
                } else {
                    holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
                }
                // The reason view shows the status value, and four views are set to empty text so
                // a recycled row keeps no text from an earlier record.
                holder.asse_repair_reason.setText(mList.get(position).getChrStatus());
                holder.asset_num.setText("");
                holder.asset_name.setText("");
                holder.Guarantee.setText("");
                holder.asset_state.setText("");
                holder.asse_opman.setText(mList.get(position).getVarOperateMan());
                holder.asse_optime.setText(mList.get(position).getDtmOperateTime());
                view = convertView;
            }
            return view;
        }
    }

    /**
     * Holds one row's views so that findViewById runs once per inflated row.
     */
    public class ViewHolder {
        public TextView asse_repair_reason;
        public TextView asset_num;
        public TextView asset_name;
        public TextView Guarantee;
        public TextView asset_state;
        public TextView asse_opman;
        public TextView asse_optime;
    }
}
