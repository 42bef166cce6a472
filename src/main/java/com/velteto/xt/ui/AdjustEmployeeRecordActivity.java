/*
 * Shows a paged list of employee adjustment records from Api.adjustEmployeeRecord, which can be
 * filtered by name. The first load, pull-to-refresh and the search button each reset currentIndex
 * to 1 and call loadData(0). Reaching the list end increments currentIndex and calls loadData(1).
 * The API callback passes the page to handler under the same what code. handleMessage then
 * replaces or extends mList, reports the page size to the list view and notifies CustomAdapter,
 * which draws each row from mList.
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
import android.widget.TextView;

import com.velteto.entity.PersonRecord;
import com.velteto.entity.Result;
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
 * 调整记录
 * 
 */
public class AdjustEmployeeRecordActivity extends BaseActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Rows drawn by CustomAdapter; only handleMessage changes it, clearing it for what 0 and
     * appending for what 1.
     */
    private List<PersonRecord> mList = new ArrayList<PersonRecord>();
    private CustomAdapter mAdapter;
    private AutoListView mListView;
    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0.0f;

    private TextView name;
    private Button search;
    /**
     * Sent as text with currentIndex as the page number, so each request asks for one page of up
     * to ten rows.
     */
    private final String pagerSize = "10";
    /**
     * 1-based page number; onRefresh and the search button reset it to 1, and onLoad raises it
     * before each load-more request.
     */
    private int currentIndex = 1;
    /**
     * Name filter, taken from the text field at a fresh load (what 0) and kept for its later pages.
     */
    private String searchName = "";

    private void getSystemInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }

    /**
     * Runs ViewExpandAnimation on the given view; searchItemClick uses it to open the search
     * panel.
     */
    private void setAnim(View v) {
        v.startAnimation(new ViewExpandAnimation(v));
    }

    /**
     * Connects the list view to the adapter and to this activity's refresh and load callbacks,
     * then asks for page 1, since currentIndex is still 1 here.
     */
    private void getData() {
        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        loadData(0);
    }

    // what: 0 = refresh, 1 = load more
    public void loadData(final int what) {
        // The name filter is read at a fresh load, when the call is made, and kept for its later
        // pages. A later change to the text field does not affect a request already sent.
        if (what == 0) {
            searchName = name.getText().toString();
        }
        // The current user's code, permission flag and company id go with every request, and the
        // page number is sent as text, e.g. "1".
        Api.adjustEmployeeRecord(getUser_2().varPerCode, getUser_2().chrIsPermiss,
                getUser_2().intCompanyID, searchName, pagerSize,
                currentIndex + "", new CallBack() {

                    @Override
                    public void taskFinish(Task task, Result result) {
                        // The list is handed to handler tagged with what, so handleMessage knows
                        // whether to replace or append.
                        if (result.bSuccess) {
                            handler.sendMessage(handler
                                    .obtainMessage(what, result.PersonRecord));
                        }else {
                            // The empty message has a null obj, so handleMessage takes its null
                            // branch: the result size is set to 0 and mList stays as it was.
                            handler.sendEmptyMessage(what);
                            showWrongMsg(result);
                        }
                    }
                });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_all_employee;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    @Override
    protected void searchItemClick() {
        // BaseActivity handles the search menu item first, then the search panel is animated open.
        super.searchItemClick();
        View v = findViewById(R.id.layout_seach);
        setAnim(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_item_yes:
                // A search always restarts at page 1. loadData(0) copies the field into searchName
                // before the field is cleared, so this search keeps its filter for later pages,
                // but a later pull-to-refresh reads the now empty field and loads unfiltered.
                currentIndex = 1;
                loadData(0);
                name.setText("");
                break;
            case R.id.search_item_company_tv:
                // Opens BaseActivity's input dialog with the name field passed as its target.
                showInputDialog("请输入", name);
                break;
        }
    }

    @Override
    protected void initMain() {
        // The name field has to be bound before getData, because the first loadData(0) reads it.
        name = (TextView) findViewById(R.id.search_item_company_tv);
        name.setOnClickListener(this);
        search = (Button) findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);
        getSystemInfo();
        getData();
    }

    /**
     * Holds one row's text views; stored as the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        public TextView name;
        public TextView oldCompany;
        public TextView oldDepartment;
        public TextView oldPosotion;
        public TextView newCompany;
        public TextView newDepartemnt;
        public TextView newPosition;
        public TextView time;
        public TextView oprationPos;
        public TextView oprationTime;
        public TextView desc;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public class CustomAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public CustomAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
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
            ViewHolder holder = null;
            // When mList is empty no row is built and null is returned.
            if (getCount() != 0) {
                if (convertView == null) {
                    // A new row is inflated and its holder filled only when there is no recycled
                    // view to reuse.
                    convertView = mInflater.inflate(
                            R.layout.adjust_employee_record_list_item, null);
                    holder = new ViewHolder();
                    holder.name = (TextView) convertView
                            .findViewById(R.id.employee_realname);
                    holder.oldCompany = (TextView) convertView
                            .findViewById(R.id.employee_adjust_oldcompany);
                    holder.oldDepartment = (TextView) convertView
                            .findViewById(R.id.employee_adjust_olddepartemnt);
                    holder.oldPosotion = (TextView) convertView
                            .findViewById(R.id.employee_adjust_oldposition);
                    holder.newCompany = (TextView) convertView
                            .findViewById(R.id.employee_adjust_newcompany);
                    holder.newDepartemnt = (TextView) convertView
                            .findViewById(R.id.employee_adjust_newdepartment);
                    holder.newPosition = (TextView) convertView
                            .findViewById(R.id.employee_adjust_newposition);
                    holder.time = (TextView) convertView
                            .findViewById(R.id.employee_adjust_time);
                    holder.oprationPos = (TextView) convertView
                            .findViewById(R.id.employee_adjust_optionPos);
                    holder.oprationTime = (TextView) convertView
                            .findViewById(R.id.employee_adjust_optionTimes);
                    holder.desc = (TextView) convertView
                            .findViewById(R.id.employee_adjust_desc);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Every row is refilled from the PersonRecord at its position, because a recycled
                // view still shows the texts of its previous record.
                holder.name.setText(mList.get(position).getVarRealName());
                holder.oldCompany.setText(mList.get(position).getVarOldCom());
                holder.newCompany.setText(mList.get(position).getVarNewCom());
                holder.oldDepartment.setText(mList.get(position).getVarOldDep());
                holder.oldPosotion.setText(mList.get(position).getVarOldPos());
                holder.newDepartemnt.setText(mList.get(position).getVarNewDep());
                holder.newPosition.setText(mList.get(position).getVarNewPos());
                holder.time.setText(mList.get(position).getDtmAdjust());
                holder.oprationPos.setText(mList.get(position)
                        .getVarOperateMan());
                holder.oprationTime.setText(mList.get(position)
                        .getDtmOperateTime());
                holder.desc.setText(mList.get(position).getVarReason());
                view = convertView;
            }
            return view;
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the activity, and handleMessage runs there and may touch the list view and mList.
     */
    private Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // obj is null after a failed request, or when a successful result has no record list.
            if (msg.obj!=null) {
            List<PersonRecord> result = (List<PersonRecord>) msg.obj;
            switch (msg.what) {
                case 0:
                    // For a refresh the indicator is stopped and the list replaced; for load-more
                    // the footer is stopped and the page appended, e.g. 10 rows from page 1 plus 4
                    // from page 2 give 14 rows.
                    mListView.onRefreshComplete();
                    mList.clear();
                    mList.addAll(result);
                    break;
                case 1:
                    mListView.onLoadComplete();
                    mList.addAll(result);
                    break;
            }
            // Receives the size of this page only, not the total, e.g. 4 when the last page has 4
            // rows.
            mListView.setResultSize(result.size());
            mAdapter.notifyDataSetChanged();
            }else {
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }
        };
    };

    @Override
    public void onLoad() {
        // The page number is raised before the request, so after pages 1 and 2 the next call asks
        // for page 3.
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // Refreshing always starts again at page 1 and replaces the whole list.
        currentIndex = 1;
        loadData(0);
    }
}
