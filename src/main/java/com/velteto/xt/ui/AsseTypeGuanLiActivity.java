/*
 * Lists fixed asset types in a paged list with refresh, load-more, a search by name and
 * description, and modify and delete buttons on each row. loadData requests a page and posts the
 * rows to handler, which replaces mList on a fresh load or extends it on load-more before
 * CustomAdapter redraws. Each row has a button footer that getView measures and hides before the
 * row is shown. The add menu opens AddAsseTypeActivity for a result, and on return
 * onActivityResult reloads from page 1.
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
 * 公用资产分类信息
 */
public class AsseTypeGuanLiActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Changed only in handler.handleMessage; CustomAdapter reads it directly for counts, rows and
     * the values passed to the modify screen.
     */
    private List<pageDataList> mList = new ArrayList<pageDataList>();
    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0.0f;
    private CustomAdapter mAdapter;
    private AutoListView mListView;
    private RelativeLayout name_l;
    private TextView name;
    private RelativeLayout desc_l;
    private TextView desc;
    private Button search;
    private View oldView;
    private int oldPosition = -1;
    private final String pagerSize = "10";
    /**
     * One-based page number, reset to 1 by refresh, search and return from the add screen, and
     * raised by one on each load-more.
     */
    private int currentIndex = 1;
    /**
     * Snapshots of the search fields taken at each fresh load, so later pages keep the filter even
     * after the fields are cleared.
     */
    private String nameFilter = "";
    private String descFilter = "";


    /**
     * Bound to the main looper because it is created with the activity, so list and adapter
     * updates run on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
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
                // The size of this page alone is reported, for example 4 when the last page holds
                // 4 of pagerSize 10 rows.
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
        mAdapter = new CustomAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // The first load runs from page 1 with the search fields still empty, so it shows all
        // types.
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
            // A row is inflated only when there is no recycled view; the holder in its tag avoids
            // looking the views up again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.asse_type_list_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.asse_type_name);
                holder.warringNo = (TextView) convertView.findViewById(R.id.asse_type_worring_no);
                holder.opman = (TextView) convertView.findViewById(R.id.asse_type_opman);
                holder.optime = (TextView) convertView.findViewById(R.id.asse_type_optime);
                holder.desc = (TextView) convertView.findViewById(R.id.asse_type_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //数据处理
            holder.name.setText(mList.get(position).getVarFADName());
            holder.warringNo.setText(mList.get(position).getIntWarnCount());
            holder.opman.setText(mList.get(position).getVarOperateMan());
            holder.optime.setText(mList.get(position).getDtmOperateTime());
            holder.desc.setText(mList.get(position).getVarDescription());

            // The footer is found again on every bind, not kept in the holder, and is hidden each
            // time, so a reused row shows no footer state from its previous item.
            final LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);

            LinearLayout btnModify = (LinearLayout) convertView.findViewById(R.id.pwd_item_btnModify);
            // position is captured per bind and the listener is replaced each time, so a recycled
            // row's button always acts on the item it currently shows.
            btnModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The row id goes under strID, together with the current name, warning count
                    // and description, all as strings for ModifyAsseTypeActivity.
                    bundle.putString("strID", mList.get(position).getRowId());
                    bundle.putString("strName", mList.get(position).getVarFADName());
                    bundle.putString("intWarnCount", mList.get(position).getIntWarnCount());
                    bundle.putString("varDescription", mList.get(position).getVarDescription());
                    startActivityRight(ModifyAsseTypeActivity.class, bundle);

                }
            });
            LinearLayout btnDelete = (LinearLayout) convertView.findViewById(R.id.pwd_item_btnDelete);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The width is exact: screen width minus 10 dp, e.g. 1080 - 10 * 3 = 1050 pixels at
            // density 3. A height spec of 0 is UNSPECIFIED, so the footer measures its natural
            // height.
            int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
            footer.measure(w, 0);
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) footer.getLayoutParams();
            // A negative bottom margin equal to the measured height takes back the footer's space,
            // and GONE hides it, so each row starts collapsed.
            para.bottomMargin = -footer.getMeasuredHeight();
            footer.setVisibility(View.GONE);

            return convertView;
        }

    }

    public class ViewHolder {
        public TextView name;
        public TextView warringNo;
        public TextView desc;
        public TextView opman;
        public TextView optime;


    }

    /**
     * The name and description filters are read at a fresh load (what 0) and kept for its later
     * pages; currentIndex is read when the request is built.
     */
    public void loadData(final int what) {
        if (what == 0) {
            nameFilter = name.getText().toString().trim();
            descFilter = desc.getText().toString().trim();
        }
        // The page goes out as a string; with pagerSize 10 and currentIndex 2 this asks for types
        // 11 to 20.
        Api.getListOfAsseType(getUser_2().chrIsPermiss, getUser_2().intCompanyID, nameFilter, descFilter, pagerSize, currentIndex + "", getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = result.pageDataList;
                    handler.sendMessage(msg);
                } else {
                    // The empty message carries the same what, so handler still resets the result
                    // size after a failed request.
                    handler.sendEmptyMessage(what);
                    showWrongMsg(result);
                }
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_asse_type;
    }

    @Override
    protected int setMenuType() {
        return 1;
    }

    @Override
    protected void searchItemClick() {
        View v = findViewById(R.id.layout_seach);
        v.startAnimation(new ViewExpandAnimation(v));
    }

    @Override
    protected void addItemClick() {
        // Request code 1 is the one that onActivityResult answers with a reload.
        startActivityRightForResult(AddAsseTypeActivity.class, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 reloads, and resultCode is not checked, so any return from the add
        // screen refetches page 1 with whatever the search fields hold.
        switch (requestCode) {
            case 1:
                currentIndex = 1;
                loadData(0);
                break;

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_item_yes:
                // The search uses the filter values as entered, from page 1. Clearing them
                // afterwards means later refreshes run unfiltered; page loads keep the filter.
                currentIndex = 1;
                loadData(0);
                name.setText("");
                desc.setText("");
                break;
            case R.id.search_item_name_l:
                showInputDialog("请输入需要查询的名字", name);
                break;
            case R.id.search_item_desc_l:
                showInputDialog("请输入需要查询的描述", desc);
                break;

        }
    }

    @Override
    protected void initMain() {
        name_l = (RelativeLayout) findViewById(R.id.search_item_name_l);
        name = (TextView) findViewById(R.id.search_item_name);
        name_l.setOnClickListener(this);

        desc_l = (RelativeLayout) findViewById(R.id.search_item_desc_l);
        desc = (TextView) findViewById(R.id.search_item_desc);
        desc_l.setOnClickListener(this);
        search = (Button) findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);

        getSystemInfo();
        getData();
    }

    @Override
    public void onLoad() {
        // The page is raised before loadData builds the request, so the first load-more asks for
        // page 2 with the stored filters.
        currentIndex += 1;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes what 0 replace the list with a fresh first page instead of
        // repeating the last one.
        currentIndex = 1;
        loadData(0);
    }
}
