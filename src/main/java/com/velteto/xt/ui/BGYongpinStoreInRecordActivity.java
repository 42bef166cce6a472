/*
 * Shows a filtered, paged list from Api.getListOfficeSupplyStoreInPage in an AutoListView, ten
 * rows per request. Three text fields act as filters: two take dates through pickDate, and one
 * takes typed text through showInputDialog. The search button resets to page 1, asks for a fresh
 * load, and then clears the fields. loadData copies the field values into filterNo, filterStart
 * and filterEnd only on a fresh load, so later load-more pages keep the same filters. The callback
 * posts a Message to the main-thread handler, where what selects replace (0) or append (1) on
 * mList, which CustomAdapter renders.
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
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class BGYongpinStoreInRecordActivity extends com.velteto.xt.activity.BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private CustomAdapter mAdapter;
    private List<pageDataList> mList = new ArrayList<pageDataList>();
    private Button search;
    private int disWidth = 0 ;
    private int disHeight = 0;
    private float mDensity = 0f; // hdpi 为1.5f
    private AutoListView mListView;
    /**
     * The search widgets below are bound in initMain. The row layouts receive clicks, and the
     * TextViews hold the chosen values.
     */
    private RelativeLayout start_l;
    private RelativeLayout end_l;
    private TextView start;
    private TextView end;
    private final String  pagerSize = "10";
    /**
     * One-based page number: reset to 1 by onRefresh and by the search button, raised by onLoad
     * before the request.
     */
    private int currentIndex = 1;
    private RelativeLayout No_l;
    private TextView No;
    /**
     * Filters captured at the last fresh load and reused unchanged by every load-more until the
     * next fresh load.
     */
    private String filterNo = "";
    private String filterStart = "";
    private String filterEnd = "";

    private void getSystemInfo() {
        final DisplayMetrics dm = this.getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }

    private void setAnim(View v){
        ViewExpandAnimation viewExpandAnimation = new ViewExpandAnimation(v);
        v.startAnimation(viewExpandAnimation);
    }

    /**
     * Looks up the list, attaches the adapter and both listeners, then starts the first fresh
     * load. By then initMain must have bound the filter fields, because loadData(0) reads them.
     */
    private void getData() {
        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        loadData(0);
    }
    /**
     * A fresh load (0) reads the filters from the text fields at call time. A load-more (1)
     * reuses the filters of the last fresh load.
     */
    public void loadData(final int what) {
        if (what == 0) {
            filterNo = No.getText().toString();
            filterStart = start.getText().toString();
            filterEnd = end.getText().toString();
        }
        // Sends the captured filters with the page size and page number as strings. what travels
        // back unchanged in the Message.
        Api.getListOfficeSupplyStoreInPage(getUser_2().chrIsPermiss, getUser_2().intCompanyID, filterNo, filterStart,
                filterEnd, pagerSize, currentIndex + "", getUser_2().varPerCode, new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        // On failure an empty message is sent, so the handler sees a null obj, and
                        // then the error is shown.
                        if (result.bSuccess) {
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = result.pageDataList;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            handler.sendEmptyMessage(what);
                            showWrongMsg(result);
                        }
                    }
                });
    }
        /**
         * Handles the same responses as the replace and append cases: a non-null list replaces
         * mList on what 0 and appends on what 1. A null obj keeps the current rows and reports a
         * result size of 0.
         */
        private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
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
                    default:
                        break;
                }
                // The size of this page alone goes to the list view, e.g. 10 after a full page and
                // 3 after a short last page.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_bg_store_in_record;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    /**
     * Unlike the base class, only the expand animation runs on the search layout here. super is
     * not called.
     */
    @Override
    protected void searchItemClick() {
        View view = findViewById(R.id.layout_search);
        ViewExpandAnimation viewExpandAnimation = new ViewExpandAnimation(view);
        view.startAnimation(viewExpandAnimation);
    }

    /**
     * The start and end rows open a date picker that writes into their TextView. The title row
     * opens a text input dialog that writes into No.
     */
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
                  showInputDialog("请输入标题", No);
                break;
            case R.id.search_item_yes:
                // Order matters: loadData(0) reads the fields before they are cleared. As a
                // result, a later pull-to-refresh reads empty fields and requests the list without
                // filters.
                currentIndex = 1;
                loadData(0);
                No.setText("");
                start.setText("");
                end.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initMain() {
        start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
        start = (TextView) findViewById(R.id.search_item_start);
        start_l.setOnClickListener(this);

        end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
        end =  (TextView) findViewById(R.id.search_item_end);
        end_l.setOnClickListener(this);

        search = (Button)findViewById(R.id.search_item_yes);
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
        currentIndex++;
        loadData(1);
    }

    /**
     * Replaces the list with page 1, using the filters currently in the fields.
     */
    @Override
    public void onRefresh() {
        currentIndex = 1;
        loadData(0);
    }

    /**
     * Builds rows from mList, reusing recycled views through the ViewHolder kept in each view's
     * tag.
     */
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
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // With an empty list no row is built and null is returned.
            if ((getCount()) != 0) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.bangong_yongpin_store_list_item, null);
                    holder = new ViewHolder();
                    holder.store_in_no = (TextView) convertView.findViewById(R.id.bangong_store_in_record_No);
                    holder.totle_money = (TextView) convertView.findViewById(R.id.bangong_store_in_record_totle_money);
                    holder.num = (TextView) convertView.findViewById(R.id.bangong_store_in_record_num);
                    holder.opman = (TextView) convertView.findViewById(R.id.bangong_store_in_record_opman);
                    holder.optime = (TextView) convertView.findViewById(R.id.bangong_store_in_record_optime);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Each TextView is filled from the pageDataList at this position: number, money,
                // count, operator and time.
                holder.store_in_no.setText(mList.get(position).getVarOSSName());
                holder.totle_money.setText(mList.get(position).getMnyMoney());
                holder.num.setText(mList.get(position).getIntCount());
                holder.opman.setText(mList.get(position).getVarOperateMan());
                holder.optime.setText(mList.get(position).getDtmOperateTime());
                return convertView;
            }
            return null;
        }
    }

    /**
     * Caches the five row text views so a recycled row needs no lookups.
     */
    public class ViewHolder {
        public TextView store_in_no;
        public TextView totle_money;
        public TextView num;
        public TextView opman;
        public TextView optime;
    }
}
