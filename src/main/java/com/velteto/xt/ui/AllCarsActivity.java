/*
 * Shows a paged, pull-to-refresh list of cars fetched from Api.getPageSearchCar, filtered by the
 * text in the company search field. initMain wires up the search controls and reads the screen
 * metrics, then getData attaches CustomAdapter to the AutoListView and requests page 1. Each
 * server reply is posted to the main-thread handler. The handler replaces mList on a refresh (what
 * 0) or appends to it on a load-more (what 1), then tells the adapter to redraw. currentIndex
 * holds the page number shared by loadData, onLoad, onRefresh and the search button, so each
 * caller sets it before calling loadData.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import com.velteto.entity.CarList;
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
 * Acts as both the refresh listener and the load-more listener for its own AutoListView, so the
 * list calls onRefresh and onLoad here.
 */
public class AllCarsActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {

    /**
     * Backing rows for CustomAdapter. Only the handler changes it, clearing it on a refresh and
     * appending on a load-more, and each change is followed by notifyDataSetChanged so the
     * adapter's count matches.
     */
    private List<CarList> mList = new ArrayList<CarList>();

    /**
     * Screen width in pixels and screen density, set by getSystemInfo in initMain before the first
     * row is bound; getView uses them to measure each row's footer.
     */
    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_all_cars;
    }

    @Override
    protected int setMenuType() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        // The company field is not typed into directly: tapping it opens an input dialog that
        // writes into it. The search button restarts from page 1 with what 0, so the result
        // replaces the current list rather than appending to it.
        if (v.getId() == R.id.search_item_company_tv) {
            showInputDialog("请输入", company);
        } else if (v.getId() == R.id.search_item_yes) {
            currentIndex = 1;
            loadData(0);
        }
    }

    private int oldPosition = -1;

    /**
     * Adapter over mList; count, items and ids are read live from the outer list, so it reflects
     * whatever the handler last stored there.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Stays null only when the list is empty; the list view asks only for positions below
            // getCount, so every real position gets a view.
            View view = null;
            if (getCount() != 0) {
                ViewHolder holder;
                // A fresh row is inflated once and its TextViews are cached in a ViewHolder tag,
                // so later binds of a recycled row skip findViewById for the text fields.
                if (convertView == null) {
                    convertView = mInflater
                            .inflate(R.layout.all_cars_list_item, null);
                    holder = new ViewHolder();
                    holder.name = (TextView) convertView
                            .findViewById(R.id.all_cars_item_carName);
                    holder.num = (TextView) convertView
                            .findViewById(R.id.all_cars_item_carNum);
                    holder.company = (TextView) convertView
                            .findViewById(R.id.all_cars_item_carCompany);
                    holder.state = (TextView) convertView
                            .findViewById(R.id.all_cars_item_carStatus);
                    holder.opman = (TextView) convertView
                            .findViewById(R.id.all_cars_item_opman);
                    holder.optime = (TextView) convertView
                            .findViewById(R.id.all_cars_item_optime);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.name.setText(mList.get(position).getVarCarName());
                // Status "2" shows the red 外出 label; every other value, including any unknown
                // code, shows green 可用. A null status would throw NullPointerException from
                // equals.
                if (mList.get(position).getChrStatus().equals("2")) {
                    holder.state.setTextColor(Color.RED);
                    holder.state.setText("外出");
                } else {
                    holder.state.setTextColor(Color.GREEN);
                    holder.state.setText("可用");
                }
                holder.num.setText(mList.get(position).getVarCarNo());
                // The company column shows the raw intCompanyID value as text.
                holder.company.setText(mList.get(position).getIntCompanyID());
                holder.optime.setText(mList.get(position).getDtmOperateTime());
                holder.opman.setText(mList.get(position).getVarOperateMan());
                /********************** 按钮0 **********************/
                LinearLayout use_record = (LinearLayout) convertView
                        .findViewById(R.id.use_record);
                // Listeners are recreated on every bind, replacing those left from the row's
                // previous position. The captured position is read from mList at click time, so
                // the row's current data is sent. Only intCarID goes to the usage-record screen.
                use_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("intCarID", mList.get(position).getIntCarID());
                        startActivityRight(CarUseRecordActivity.class, bundle);
                    }
                });
                /********************** 按钮1 **********************/
                LinearLayout modify = (LinearLayout) convertView
                        .findViewById(R.id.btn_modify);
                // Passes the five fields the edit screen reads, keyed by the entity's own field
                // names.
                modify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("intCarID", mList.get(position).getIntCarID());
                        bundle.putString("intCompanyID", mList.get(position).getIntCompanyID());
                        bundle.putString("chrStatus", mList.get(position).getChrStatus());
                        bundle.putString("varCarName", mList.get(position).getVarCarName());
                        bundle.putString("varCarNo", mList.get(position).getVarCarNo());
                        startActivityRight(ModifyCarActivity.class, bundle);
                    }
                });
                /********************** 按钮2 **********************/
                LinearLayout use_car = (LinearLayout) convertView
                        .findViewById(R.id.use_car);
                use_car.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("intCarID", mList.get(position).getIntCarID());
                        bundle.putString("varCarName", mList.get(position).getVarCarName());
                        startActivityRight(UseCarActivity.class, bundle);
                    }
                });
                /********************** 按钮3 **********************/
                LinearLayout return_car = (LinearLayout) convertView
                        .findViewById(R.id.return_car);
                return_car.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
                // Measures the footer at the screen width less 10 dp; for example, 1080 px at
                // density 3.0 gives 1080 - 30 = 1050 px exactly. h = 0 equals an UNSPECIFIED spec,
                // so the footer reports its natural height.
                int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
                int h = 0;
                footer.measure(w, h);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
                // A negative bottom margin equal to that height, plus GONE, leaves every bound row
                // with its footer collapsed, including a recycled row whose footer had been shown.
                params.bottomMargin = -footer.getMeasuredHeight();
                footer.setVisibility(View.GONE);
                view = convertView;
            }
            return view;
        }
    }

    public class ViewHolder {
        public TextView name;
        public TextView num;
        public TextView company;
        public TextView state;
        public TextView opman;
        public TextView optime;
    }

    private void getSystemInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }

    private View oldView;

    private void setAnim(View v) {
        v.startAnimation(new ViewExpandAnimation(v));
    }

    private AutoListView mListView;
    private CustomAdapter mAdapter;
    /**
     * Page size and page number are sent to the server as strings; with 10 per page, three
     * load-mores after the first page request page "4".
     */
    private final String pagerSize = "10";// 每页显示记录条数
    private int currentIndex = 1;// 页码

    private TextView company;
    private Button search;

    /**
     * Binds the adapter and both listeners before the first request, so the reply's handler
     * message finds mListView and mAdapter set.
     */
    private void getData() {
        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        loadData(0);
    }

    /**
     * Requests one page using the trimmed company text, two empty filters, the page size,
     * currentIndex and the logged-in user's code and name. what only travels through the message,
     * telling the handler whether to replace (0) or append (1). On failure the message carries no
     * payload, and the error is shown through showWrongMsg.
     */
    public void loadData(final int what) {
        Api.getPageSearchCar(company.getText().toString().trim(), "", "", pagerSize, "" + currentIndex,
                getUser_2().varPerCode, getUser_2().varUserName,
                new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = result.CarList;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            handler.sendMessage(msg);
                            showWrongMsg(result);
                        }
                    }
                });
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it is bound to the thread
     * that constructs the activity, the main thread, and every list change happens there. A null
     * payload, from a failed call or from a successful reply with no list, sets the result size to
     * 0 and calls neither onRefreshComplete nor onLoadComplete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                List<CarList> result = (List<CarList>) msg.obj;
                switch (msg.what) {
                    case 0: // 刷新
                        mListView.onRefreshComplete();
                        mList.clear();
                        mList.addAll(result);
                        break;
                    case 1:// 加载
                        mListView.onLoadComplete();
                        mList.addAll(result);
                        break;
                }
                // Gets the size of this page only, not of the whole list; for example, 10 for a
                // full page or 4 for a short last page.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onLoad() {
        // Advances the page before fetching, so the reply is appended after the rows already
        // shown.
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the refreshed list starts from the top, and later load-mores count
        // on from there.
        currentIndex = 1;
        loadData(0);
    }

    @Override
    protected void searchItemClick() {
        View v = findViewById(R.id.layout_seach);
        v.startAnimation(new ViewExpandAnimation(v));
    }

    @Override
    protected void addItemClick() {
        startActivityRight(AddCarActivity.class);
    }

    @Override
    protected void initMain() {
        // These views must be found before getData, because the first loadData reads company's
        // text.
        company = (TextView) findViewById(R.id.search_item_company_tv);
        company.setOnClickListener(this);
        search = (Button) findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);

        getSystemInfo();
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
