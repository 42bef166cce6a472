/*
 * Shows a paged, pull-to-refresh list of contracts from Api.getContract, filtered by the company
 * search text and the logged-in user's code, permission flag and company id. initMain wires up the
 * search controls and reads the screen metrics, then getData attaches CustomAdapter to the
 * AutoListView and fetches the first page. Replies are posted to the main-thread handler, which
 * replaces mList for a refresh (what 0) or appends to it for a load-more (what 1). Returning from
 * the edit screen, which is started with request code 1, reloads from page 1.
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
import android.widget.TextView;

import com.velteto.entity.ContractList;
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
 * Registered in getData as its own list's refresh and load-more listener.
 */
public class AllContractActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {

    /**
     * Rows shown by CustomAdapter. Only the handler changes it, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ContractList> mList = new ArrayList<ContractList>();

    /**
     * Filled by getSystemInfo before any row is bound; getView needs them to measure the row
     * footer.
     */
    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_all_employee;
    }

    @Override
    protected int setMenuType() {
        return 1;
    }

    private int oldPosition = -1;

    /**
     * Adapter that reads mList directly, so its counts and items follow the handler's latest
     * update.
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
            // Null is returned only for an empty list, where the list view requests no rows.
            View view = null;
            if (getCount() != 0) {
                ViewHolder holder;
                // A new row is inflated once and its thirteen TextViews are cached in the tag;
                // recycled rows reuse them.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.all_contract_list_item, null);
                    holder = new ViewHolder();
                    holder.varRealName = (TextView) convertView.findViewById(R.id.all_contract_list_item_varRealName);
                    holder.varCCode = (TextView) convertView.findViewById(R.id.all_contract_list_item_varCCode);
                    holder.chrCType = (TextView) convertView.findViewById(R.id.all_contract_list_item_chrCType);
                    holder.chrStatus = (TextView) convertView.findViewById(R.id.all_contract_list_item_chrStatus);
                    holder.dtmSignTime = (TextView) convertView.findViewById(R.id.all_contract_list_item_dtmSignTime);
                    holder.dtmOnTrialStart = (TextView) convertView
                            .findViewById(R.id.all_contract_list_item_dtmOnTrialStart);
                    holder.dtmOnTrialEnd = (TextView) convertView.findViewById(R.id.all_contract_list_item_dtmOnTrialEnd);
                    holder.dtmEffectTime = (TextView) convertView.findViewById(R.id.all_contract_list_item_dtmEffectTime);
                    holder.dtmEndTime = (TextView) convertView.findViewById(R.id.all_contract_list_item_dtmEndTime);
                    holder.dtmRelieveTime = (TextView) convertView.findViewById(R.id.all_contract_list_item_dtmRelieveTime);
                    holder.varOperateMan = (TextView) convertView.findViewById(R.id.all_contract_list_item_varOperateMan);
                    holder.dtmOperateTime = (TextView) convertView.findViewById(R.id.employee_adjust_dtmOperateTime);
                    holder.varRemark = (TextView) convertView.findViewById(R.id.employee_adjust_varRemark);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Every field is shown exactly as the entity returns it, with no formatting.
                holder.varRealName.setText(mList.get(position).getVarRealName());
                holder.varCCode.setText(mList.get(position).getVarCCode());
                holder.chrCType.setText(mList.get(position).getChrCType());
                holder.chrStatus.setText(mList.get(position).getChrStatus());
                holder.dtmSignTime.setText(mList.get(position).getDtmSignTime());
                holder.dtmOnTrialStart.setText(mList.get(position).getDtmOnTrialStart());
                holder.dtmOnTrialEnd.setText(mList.get(position).getDtmOnTrialEnd());
                holder.dtmEffectTime.setText(mList.get(position).getDtmEffectTime());
                holder.dtmEndTime.setText(mList.get(position).getDtmEndTime());
                holder.dtmRelieveTime.setText(mList.get(position).getDtmRelieveTime());
                holder.varOperateMan.setText(mList.get(position).getVarOperateMan());
                holder.dtmOperateTime.setText(mList.get(position).getDtmOperateTime());
                holder.varRemark.setText(mList.get(position).getVarRemark());

                Button btnModify = (Button) convertView.findViewById(R.id.pwd_item_btnModify);
                // A new listener replaces the recycled button's old one on every bind. The
                // captured position is read from mList at click time, so the row's current data is
                // sent.
                btnModify.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Every displayed field except varRealName goes to the edit screen, keyed
                        // by the entity's field names.
                        Bundle bundle = new Bundle();
                        bundle.putString("varCCode", mList.get(position).getVarCCode());
                        bundle.putString("chrCType", mList.get(position).getChrCType());
                        bundle.putString("chrStatus", mList.get(position).getChrStatus());
                        bundle.putString("dtmSignTime", mList.get(position).getDtmSignTime());
                        bundle.putString("dtmOnTrialStart", mList.get(position).getDtmOnTrialStart());
                        bundle.putString("dtmOnTrialEnd", mList.get(position).getDtmOnTrialEnd());
                        bundle.putString("dtmEffectTime", mList.get(position).getDtmEffectTime());
                        bundle.putString("dtmEndTime", mList.get(position).getDtmEndTime());
                        bundle.putString("dtmRelieveTime", mList.get(position).getDtmRelieveTime());
                        bundle.putString("varOperateMan", mList.get(position).getVarOperateMan());
                        bundle.putString("dtmOperateTime", mList.get(position).getDtmOperateTime());
                        bundle.putString("varRemark", mList.get(position).getVarRemark());
                        // Request code 1 makes onActivityResult reload the list when the edit
                        // screen closes.
                        startActivityRightForResult(ModifyContractActivity.class, 1, bundle);
                    }
                });

                LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
                // The width is the screen width less 10 dp; for example, 720 px at density 2.0
                // gives 700 px. The zero height spec is UNSPECIFIED, so the footer reports its
                // natural height.
                int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
                int h = 0;
                footer.measure(w, h);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
                // Pulling the footer up by its own height and hiding it resets the footer to
                // collapsed on every bind, including for recycled rows.
                params.bottomMargin = -footer.getMeasuredHeight();
                footer.setVisibility(View.GONE);
                view = convertView;
            }
            return view;
        }
    }

    public class ViewHolder {
        public TextView varRealName;
        public TextView varCCode;
        public TextView chrCType;
        public TextView chrStatus;
        public TextView dtmSignTime;
        public TextView dtmOnTrialStart;
        public TextView dtmOnTrialEnd;
        public TextView dtmEffectTime;
        public TextView dtmEndTime;
        public TextView dtmRelieveTime;
        public TextView varOperateMan;
        public TextView dtmOperateTime;
        public TextView varRemark;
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
     * Both values are sent as strings: page size "10", and currentIndex as the page number, which
     * is "3" after two load-mores.
     */
    private final String pagerSize = "10";// 每页显示记录条数
    private int currentIndex = 1;// 页码

    private TextView company;
    private Button search;

    /**
     * Sets up the adapter and listeners before the first fetch so the handler's reply finds them;
     * the initial fetch is a refresh (what 0).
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
     * Sends the user's code, permission flag and company id together with the untrimmed company
     * text, the page size and currentIndex. what is carried through the message unchanged and
     * tells the handler whether to replace or append. A failed call posts a message with no
     * payload and shows the error.
     */
    public void loadData(final int what) {
        // a refresh replaces the list, so it starts again from the first page
        if (what == 0) {
            currentIndex = 1;
        }
        Api.getContract(getUser_2().varPerCode, getUser_2().chrIsPermiss, getUser_2().intCompanyID,
                company.getText().toString(), pagerSize, currentIndex + "", new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = result.ContractList;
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
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread, where the adapter's list is changed. A null payload, on failure or when the list is
     * missing, reports a result size of 0 and calls neither onRefreshComplete nor onLoadComplete.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                List<ContractList> result = (List<ContractList>) msg.obj;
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
                // Reports only this page's row count, for example 10 on a full page and fewer on
                // the last page.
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
        // Moves to the next page. loadData(1) keeps the index because only what 0 resets it, so
        // this page is appended.
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // No reset is needed here, because loadData itself resets the page for what 0.
        loadData(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the list reloads from page 1 whatever outcome the edit
        // screen returns.
        if (requestCode == 1) {
            // 返回后刷新数据
            loadData(0);
        }
    }

    @Override
    protected void searchItemClick() {
        super.searchItemClick();
        View v = findViewById(R.id.layout_seach);
        v.startAnimation(new ViewExpandAnimation(v));
    }

    @Override
    protected void addItemClick() {
        super.addItemClick();
        startActivityRight(AddContractActivity.class, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Search needs no page reset of its own, since loadData(0) starts from page 1.
            case R.id.search_item_yes:
                loadData(0);
                break;
            // The company field is filled through an input dialog rather than by direct typing.
            case R.id.search_item_company_tv:
                showInputDialog("请输入", company);
                break;
        }
    }

    @Override
    protected void initMain() {
        // company must be found before getData, because its first loadData reads the field's text.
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
