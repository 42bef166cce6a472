/*
 * Shows a paged, filterable list of contracts due for renewal, ten per page, each row with a renew
 * button. initMain wires the company filter and the search button, reads screen metrics, then
 * getData attaches the adapter and listeners and requests the first page. Every request goes
 * through loadData, whose callback posts the result to handler; handleMessage replaces mList on a
 * refresh (what 0) or appends to it on load-more (what 1), then notifies the adapter. currentIndex
 * and companyFilter are shared between calls: refreshes and searches reset the page to 1 and
 * re-read the filter, while load-more advances the page and keeps the last filter.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AllRenewContractActivity extends com.velteto.xt.activity.BaseActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    private AutoListView mListView;
    private List<ContractList> mList = new ArrayList<ContractList>();
    private CustomAdapter mAdapter;
    private View oldView;
    private TextView company;
    private Button search;
    private int disWidth = 0; // 屏幕宽及高
    private int disHeight = 0;
    private float mDensity = 0;
    private int oldPosition = -1;
    private final String pagerSize = "10"; // 分页大小
    private int currentIndex = 1; // 当前索引页
    /**
     * Filter sent with every page request; it is re-read from the company text only on a refresh
     * (what 0), so load-more pages use the same filter as page one.
     */
    private String companyFilter = "";

    /**
     * Must run before the adapter draws rows, since getView measures each footer with disWidth and
     * mDensity.
     */
    private void getSystemInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics(); // 获取分辨率

        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }

    private void setAnim(View v) {
        Animation anim = new ViewExpandAnimation(v);
        v.startAnimation(anim);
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
        super.searchItemClick();
        final View v = findViewById(R.id.layout_seach);
        setAnim(v);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_item_company_tv) {
            showInputDialog("请输入", company);
        } else if (v.getId() == R.id.search_item_yes) {
            // Order matters here: loadData(0) reads the company text into companyFilter before the
            // text is cleared, so a later pull-to-refresh reads the now empty text and drops the
            // filter.
            currentIndex = 1;
            loadData(0);
            company.setText("");
        }
    }

    /**
     * Must run after company is found in initMain, because loadData(0) reads its text for the
     * first request.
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
     * @param what 0 为刷新，1 为加载更多
     */
    public void loadData(final int what) {
        if (what == 0) {
            companyFilter = company.getText().toString();
        }

        // Page number and size go as strings; e.g. three load-mores after a refresh ask for page 4
        // with size 10.
        Api.getRenewList(getUser_2().varPerCode, getUser_2().chrIsPermiss,
                getUser_2().intCompanyID, companyFilter,
                pagerSize, currentIndex + "", new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        // The request kind is echoed in msg.what so handleMessage knows whether to
                        // replace or append; on failure an empty message with the same what is
                        // sent, so the list still gets a result size of zero.
                        if (result.bSuccess) {
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = result.ContractList;
                            handler.sendMessage(msg);
                        } else {
                            showWrongMsg(result);
                            handler.sendEmptyMessage(what);
                        }
                    }
                });
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on that
     * thread's looper and list and adapter changes happen there.
     */
    private Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // A null obj, as sent after a failed request, leaves mList unchanged and only reports
            // zero results to the list view.
            if (msg.obj != null) {
                List<ContractList> result = (List<ContractList>) msg.obj;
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

                // Reports how many items this page brought, e.g. 10 for a full page or fewer for
                // the last one.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void initMain() {
        getSupportActionBar().setTitle("合同续签");

        company = (TextView) findViewById(R.id.search_item_company_tv);
        company.setOnClickListener(this);
        search = (Button) findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);

        getSystemInfo();
        getData();

    }

    /**
     * Advances the page before loading, so after page 1 the next load asks for page 2 and its
     * items are appended.
     */
    @Override
    public void onLoad() {
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        // Restarts paging at page 1; the handler then replaces the whole list.
        currentIndex = 1;
        loadData(0);
    }

    /**
     * Binds mList to list rows; getCount and getItem read mList directly, so changes made by the
     * handler show after notifyDataSetChanged.
     */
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View mView = null;
            if (getCount() != 0) {

                // A new row is inflated and its views cached in a ViewHolder tag; recycled rows
                // reuse the cached lookups instead of calling findViewById again.
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.all_contract_list_item, null);
                    holder = new ViewHolder();

                    holder.varRealName = (TextView) convertView.findViewById(R.id.all_contract_list_item_varRealName);
                    holder.varCCode = (TextView) convertView.findViewById(R.id.all_contract_list_item_varCCode);
                    holder.chrCType = (TextView) convertView.findViewById(R.id.all_contract_list_item_chrCType);
                    holder.chrStatus = (TextView) convertView.findViewById(R.id.all_contract_list_item_chrStatus);
                    holder.dtmSignTime = (TextView) convertView.findViewById(R.id.all_contract_list_item_dtmSignTime);
                    holder.dtmOnTrialStart = (TextView) convertView.findViewById(R.id.all_contract_list_item_dtmOnTrialStart);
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



                Button btnModify = (Button) convertView
                        .findViewById(R.id.pwd_item_btnModify);
                btnModify.setText("续签");
                // The listener is set again on every bind, so a recycled row opens the renewal
                // screen for its current position, passing that row's varPerCode.
                btnModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("varPerCode", mList.get(position).getVarPerCode());
                        startActivityRight(RenewContractActivity.class, bundle);
                    }
                });


                // 预先测量底部栏高度并将其收起
                LinearLayout linear = (LinearLayout) convertView
                        .findViewById(R.id.footer);
                // Width spec is the screen width less 10dp, e.g. 1080 px at density 3 gives 1050
                // px; a height spec of 0 is unspecified mode, letting the footer report its
                // natural height.
                int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10
                                * mDensity), View.MeasureSpec.EXACTLY
                        | View.MeasureSpec.EXACTLY);
                int h = 0;
                linear.measure(w, h);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) linear
                        .getLayoutParams();
                // A negative bottom margin equal to the measured height, together with GONE, keeps
                // the footer collapsed when the row is bound.
                param.bottomMargin = -linear.getMeasuredHeight();
                linear.setVisibility(View.GONE);

                mView = convertView;
            }
            return mView;
        }

    }

    /**
     * Holds one row's text views so getView looks them up once per inflated row.
     */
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
}
