/*
 * Shows fixed-asset store-in records page by page in an AutoListView, filtered by an optional
 * company name typed into a search field. initMain sets the bar title, binds the field and the
 * search button, reads the screen metrics and calls getData, which wires the adapter and loads
 * page one. loadData calls Api.FixedAssetsInquiry and posts the reply to handler. The message's
 * what value decides whether mList is replaced (0) or extended (1), and CustomAdapter draws from
 * the same mList.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class AllAsseStoreInRecordActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener {

    private AutoListView mListView;
    private List<pageDataList> mList = new ArrayList<pageDataList>();
    private CustomAdapter mAdapter;

    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0;
    private View oldView;
    private int oldPosition = -1;

    private TextView company;

    private Button search;

    /**
     * The page size and the one-based page number are sent as strings. onRefresh and the search
     * button reset currentIndex to 1, and onLoad advances it.
     */
    private final String pagerSize = "10";
    private int currentIndex = 1;
    /**
     * This is the company filter of the last fresh load. It is trimmed, so a field of only spaces
     * sends "", and it is kept for load-more pages after the field has been cleared.
     */
    private String companyName = "";

    private void getSystemInfo(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }

    private void setAnim(View v){

        Animation anim = new ViewExpandAnimation(v);

        v.startAnimation(anim);
    }


    private void getData(){

        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);

        loadData(0);
    }

    /**
     * Store-in batches of every company the user may see; the company field, when filled at a
     * fresh load (what 0), names the one company to show, also on its later pages.
     */
    public void loadData(final int what){
        if (what == 0) {
            companyName = company.getText().toString().trim();
        }
        // Besides the company and paging values, the user's chrIsPermiss and varPerCode are sent,
        // with three filters left as empty strings.
        Api.FixedAssetsInquiry(getUser_2().chrIsPermiss, companyName, "", "", "",
                pagerSize, currentIndex + "", getUser_2().varPerCode, new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            // A success with a null pageDataList still reaches this point. Its
                            // message then has no obj, so handler treats it as an empty result.
                            Message msg = handler.obtainMessage();
                            msg.what = what;
                            msg.obj = result.pageDataList;
                            handler.sendMessage(msg);
                        } else {
                            // On failure the empty message is queued before the error is shown,
                            // and handler then reports a result size of zero.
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
    public void onClick(View v) {
        if(v.getId()==R.id.search_item_company_tv){
            showInputDialog("请输入", company);
        }else if(v.getId() == R.id.search_item_yes){
            // The data is loaded before the field is cleared, because loadData(0) copies the
            // company name from the field. Clearing it first would send an empty company name.
            currentIndex = 1;
            loadData(0);
            company.setText("");
        }
    }

    @Override
    protected void initMain() {
        getSupportActionBar().setTitle("固定资产入库查询");

        company = (TextView) findViewById(R.id.search_item_company_tv);
        company.setOnClickListener(this);

        search = (Button)findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);

        getSystemInfo();
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void onLoad() {
        // The page number is advanced before the request, so the first load more after page 1 asks
        // for page 2.
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        currentIndex = 1;
        loadData(0);
    }

    /**
     * The handler is built on the thread that creates the activity, so replies from the callback
     * are applied to mList and the list view on the main looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.obj!=null){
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

                // Only this page's row count is reported, for example 10 for a full page and fewer
                // for the last one.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            }else{
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }

        }
    };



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
            View view = null;
            // An empty list inflates nothing and returns null.
            if (getCount() != 0) {
                ViewHolder holder;
                // 初始化循环中所需item布局
                if (convertView == null) {
                    // A view is inflated only when no recycled one is given. A recycled view
                    // brings its ViewHolder in the tag, and every field below is overwritten, so
                    // no data from the previous row remains.
                    convertView = mInflater.inflate(R.layout.all_asse_store_in_record_list_item, null);
                    holder = new ViewHolder();

                    holder.storeIn_NO = (TextView) convertView.findViewById(R.id.asse_store_in_record_NO);
                    holder.totleMny = (TextView) convertView.findViewById(R.id.asse_store_in_record_totleMny);
                    holder.opNum = (TextView) convertView.findViewById(R.id.asse_store_in_record_totleNum);
                    holder.opMan = (TextView) convertView.findViewById(R.id.asse_store_in_record_opMan);
                    holder.opTime = (TextView) convertView.findViewById(R.id.asse_store_in_record_opTime);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The store-in number field shows the record's varFASName, and the count field
                // shows its intCount.
                holder.storeIn_NO.setText(mList.get(position).getVarFASName());
                holder.totleMny.setText(mList.get(position).getMnyMoney());
                holder.opNum.setText(mList.get(position).getIntCount());
                holder.opMan.setText(mList.get(position).getVarOperateMan());
                holder.opTime.setText(mList.get(position).getDtmOperateTime());

                view = convertView;
            }

            return view;
        }
    }

    public class ViewHolder {
        public TextView storeIn_NO;
        public TextView totleMny;
        public TextView opNum;
        public TextView opMan;
        public TextView opTime;

    }

}
