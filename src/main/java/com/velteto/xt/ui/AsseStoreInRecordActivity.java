/*
 * Shows fixed asset stock-in records as a paged list with pull-to-refresh and load-more, filtered
 * by record number and a date range. initMain wires the search panel and reads the display
 * metrics, then getData attaches the adapter and loads the first page. Refresh, load-more and the
 * search button all call loadData, which requests one page and posts the rows to handler. handler
 * either replaces mList (what 0) or appends to it (what 1), then notifies CustomAdapter, which
 * reads mList directly.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 公用资产入库记录
 */
public class AsseStoreInRecordActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Written only inside handler.handleMessage and read by CustomAdapter, so every change is
     * followed by notifyDataSetChanged.
     */
    private List<pageDataList> mList = new ArrayList<pageDataList>();
    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0.0f;
    private CustomAdapter mAdapter;
    private AutoListView mListView;


    private RelativeLayout start_l;
    private TextView start;
    private RelativeLayout end_l;
    private TextView end;
    private Button search;
    private TextView No;
    private RelativeLayout No_l;
    /**
     * Filters in force for the shown results, copied from the search fields on each fresh load and
     * reused for every later page.
     */
    private String searchNo = "";
    private String searchStart = "";
    private String searchEnd = "";

    private final String pagerSize = "10";
    /**
     * One-based page number. A refresh or search resets it to 1, and each load-more raises it by
     * one.
     */
    private int currentIndex = 1;

    /**
     * Built while the activity is constructed, so it is bound to the main looper and may touch
     * views whichever thread ran the API callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // A null obj comes from the failure branch of loadData through sendEmptyMessage.
            if (msg.obj != null) {
                List<pageDataList> result = (List<pageDataList>) msg.obj;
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
                // Reports the size of this page only, for example 10 for a full page of pagerSize
                // rows or 3 for a last page holding 3.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                mListView.setResultSize(0);//控制底部是否显示正在点击加载更多的动画
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    // 获取当前手机的分辨率等信息
    private void getSystemInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }

    private void setAnim(View v) {
        v.startAnimation(new ViewExpandAnimation(v));
    }

    /**
     * 初始化数据
     */
    private void getData() {
        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        // The first load runs with currentIndex at 1 and with the search fields still empty.
        loadData(0);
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getCount() == 0) return null;
            ViewHolder holder = new ViewHolder();
            // A row is inflated only when no recycled view is offered; the ViewHolder kept in its
            // tag saves the findViewById calls on reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.bangong_yongpin_store_list_item, null);
                holder.store_in_no = (TextView) convertView.findViewById(R.id.bangong_store_in_record_No);
                holder.totle_money = (TextView) convertView.findViewById(R.id.bangong_store_in_record_totle_money);
                holder.num = (TextView) convertView.findViewById(R.id.bangong_store_in_record_num);
                holder.opman = (TextView) convertView.findViewById(R.id.bangong_store_in_record_opman);
                holder.optime = (TextView) convertView.findViewById(R.id.bangong_store_in_record_optime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is rewritten on each call, because a recycled row still shows the values
            // of the item it held before.
            holder.store_in_no.setText(mList.get(position).getVarFASName());
            holder.totle_money.setText(mList.get(position).getMnyTotal());
            holder.num.setText(mList.get(position).getIntCount());
            holder.opman.setText(mList.get(position).getVarOperateMan());
            holder.optime.setText(mList.get(position).getDtmOperateTime());

            return convertView;
        }

    }

    public class ViewHolder {
        public TextView store_in_no;
        public TextView totle_money;
        public TextView num;
        public TextView opman;
        public TextView optime;


    }

    /**
     * what 0 asks for a fresh first page that replaces the list, and what 1 for a further page to
     * append; the value reaches handler as msg.what.
     */
    public void loadData(final int what) {
        if (what == 0) {
            searchNo = No.getText().toString().trim();
            searchStart = start.getText().toString().trim();
            searchEnd = end.getText().toString().trim();
        }
        // currentIndex is sent as a decimal string, so with pagerSize 10 a value of 3 asks for
        // records 21 to 30.
        Api.getListFixedAssetStoreIn(getUser_2().chrIsPermiss, getUser_2().intCompanyID, searchNo, searchStart, searchEnd,pagerSize, currentIndex + "", getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    Message msg = new Message();
                    msg.what = what;
                    msg.obj = result.pageDataList;
                    handler.sendMessage(msg);
                } else {
                    // An empty message with the same what still lets handler reset the result
                    // size, although no rows arrived.
                    handler.sendEmptyMessage(what);
                    showWrongMsg(result);
                }
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_bg_store_in_record;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    @Override
    protected void searchItemClick() {
        View v = findViewById(R.id.layout_search);
        v.startAnimation(new ViewExpandAnimation(v));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_item_start_l:
                pickDate(start);
                break;
            case R.id.search_item_end_l:
                pickDate(end);
                break;
            case R.id.search_item_title_l:
                showInputDialog("请输入入库编号", No);
                break;
            // The filters are read while loadData builds the request, so clearing them right after
            // does not affect this search or its later pages. Later refreshes run unfiltered.
            case R.id.search_item_yes:
                currentIndex = 1;
                loadData(0);
                No.setText("");
                start.setText("");
                end.setText("");
                break;
        }
    }

    @Override
    protected void initMain() {

        start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
        start = (TextView) findViewById(R.id.search_item_start);
        start_l.setOnClickListener(this);

        end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
        end = (TextView) findViewById(R.id.search_item_end);
        end_l.setOnClickListener(this);

        search = (Button) findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);
        No = (TextView) findViewById(R.id.search_item_title);
        findViewById(R.id.search_item_title_l).setOnClickListener(this);

        getSystemInfo();
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onLoad() {
        // The page is raised before loadData reads it, so the second load-more asks for page 3,
        // i.e. records 21 to 30.
        currentIndex += 1;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 before loadData(0) makes the reload start over instead of repeating
        // the last page.
        currentIndex = 1;
        loadData(0);
    }

}
