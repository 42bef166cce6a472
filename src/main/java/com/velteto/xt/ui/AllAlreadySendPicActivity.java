/*
 * Lists picture news items page by page in an AutoListView, with a search panel that filters by
 * title, start date and end date. initMain binds the filter views, reads the screen metrics and
 * calls getData, which wires the adapter and listeners and loads page one. Each load goes through
 * Api.getPictureNews. Its callback posts a message to handler, and the message's what value
 * decides whether mList is replaced or extended before the adapter is told to redraw. handler and
 * CustomAdapter share mList, and a row's delete button removes its item from mList once the server
 * confirms.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.PicNewsList;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.CheckCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AllAlreadySendPicActivity extends BaseActivity implements AutoListView.OnRefreshListener,
        AutoListView.OnLoadListener{

    private AutoListView mListView;
    private List<PicNewsList> mList = new ArrayList<PicNewsList>();
    private CustomAdapter mAdapter;

    /**
     * Screen width in pixels and density are filled by getSystemInfo before getData runs, so
     * getView can size each row's footer from them.
     */
    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0;
    private View oldView;
    private int oldPosition = -1;

    private TextView title;
    private RelativeLayout title_l;
    private TextView start;
    private RelativeLayout start_l;
    private TextView end;
    private RelativeLayout end_l;
    /**
     * These hold the filters of the last fresh load. Pages fetched by load more reuse them even
     * after the search fields have been cleared.
     */
    private String titleFilter = "";
    private String startFilter = "";
    private String endFilter = "";

    private Button search;

    /**
     * The page size and the one-based page number go with every request. onLoad and onRefresh move
     * currentIndex before they call loadData.
     */
    private final String pagerSize = "10";
    private int currentIndex = 1;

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

    /**
     * This must run after initMain has bound the filter views, because loadData(0) reads their
     * text at once.
     */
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
     * what selects how the page is applied: 0 replaces the list (first load, refresh, search) and
     * 1 appends it (load more). The filters are read from the text views at a fresh load (what 0)
     * and kept for its later pages, and currentIndex is sent as the page number with pages of 10.
     */
    public void loadData(final int what){
        if(what==0){
            titleFilter = title.getText().toString();
            startFilter = start.getText().toString();
            endFilter = end.getText().toString();
        }
        // Every argument is sent as a string, so the page number is joined with "" (page 3 becomes
        // "3"). The fixed "1" is passed as it stands.
        Api.getPictureNews(getUser_2().varPerCode, getUser_2().varUserName, getUser_2().intCompanyID,
                getUser_2().DepartID, getUser_2().PositionID, titleFilter,
                startFilter, endFilter,
                "1", pagerSize, currentIndex + "",new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                // A successful reply with a non-null list reaches the handler with its rows. A
                // null list or a failure reaches the handler with no rows (a failure also shows
                // the error), so a pending refresh or load is still completed.
                if(result.bSuccess){
                    if(result.PicNewsList!=null){
                        // The rows travel in a Message so that mList is only touched inside
                        // handleMessage.
                        Message msg = handler.obtainMessage();
                        msg.what = what;
                        msg.obj = result.PicNewsList;
                        handler.sendMessage(msg);
                    }else{
                        handler.sendEmptyMessage(what);
                    }
                }else{
                    showWrongMsg(result);
                    handler.sendMessage(handler.obtainMessage(what));
                }
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_all_already_send_new;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    @Override
    protected void searchItemClick() {
        super.searchItemClick();

        // The base class handles the menu item first, and then the search panel is expanded with
        // ViewExpandAnimation.
        View v = findViewById(R.id.layout_search);
        setAnim(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_item_start_l:
                pickDate(start);
                break;
            case R.id.search_item_end_l:
                pickDate(end);
                break;
            case R.id.search_item_title_l:
                showInputDialog("请输入标题", title);
                break;
            case R.id.search_item_yes:
                // The page is reset and the data loaded before the fields are cleared, because
                // loadData(0) copies the filters from these text views. Clearing them first would
                // search with empty filters.
                currentIndex = 1;
                loadData(0);
                title.setText("");
                start.setText("");
                end.setText("");
                break;
        }

    }

    @Override
    protected void initMain() {
        start_l = (RelativeLayout)findViewById(R.id.search_item_start_l);
        start = (TextView)findViewById(R.id.search_item_start);
        start_l.setOnClickListener(this);

        end_l = (RelativeLayout)findViewById(R.id.search_item_end_l);
        end = (TextView)findViewById(R.id.search_item_end);
        end_l.setOnClickListener(this);

        title_l = (RelativeLayout)findViewById(R.id.search_item_title_l);
        title = (TextView)findViewById(R.id.search_item_title);
        title_l.setOnClickListener(this);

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
        // The page number is advanced before the request. After the first page (1), a load more
        // asks for page 2, and each later one asks for the next page.
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        currentIndex = 1;
        loadData(0);
    }

    /**
     * The handler is created on the thread that builds the activity, so handleMessage runs on the
     * main looper and may change the list and the adapter.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A message with no obj (a null list or a failed request) leaves mList as it is and
            // reports a result size of zero.
            if(msg.obj!=null){
                List<PicNewsList> result = (List<PicNewsList>) msg.obj;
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

                // Only this page's size is passed, for example 10 after a full page and 4 after a
                // short last page.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            }else{
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }

        }
    };



    /**
     * The adapter reads mList directly, so every change to mList must be followed by
     * notifyDataSetChanged on the main thread.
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
            View view = null;
            // With no items, nothing is inflated and null is returned.
            if (getCount() != 0) {
                ViewHolder holder;
                // 初始化循环中所需item布局
                if (convertView == null) {
                    // A view is inflated only when no recycled one is given. Recycled rows reuse
                    // the ViewHolder stored in their tag, so only the row data below is reset.
                    convertView = mInflater.inflate(R.layout.all_already_send_new_list_item, null);
                    holder = new ViewHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.all_already_send_new_title);
                    holder.state = (TextView) convertView.findViewById(R.id.all_already_send_new_state);
                    holder.opman = (TextView) convertView.findViewById(R.id.all_already_send_new_opman);
                    holder.optime = (TextView) convertView.findViewById(R.id.all_already_send_new_optime);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Titles arrive Base64-encoded. The decoded bytes are turned into a String with
                // the platform's default charset.
                byte[] b = Base64.decode(mList.get(position).getVarTitle(), Base64.DEFAULT);

                String s = new String(b);

                holder.name.setText(s);

                // Status "1" shows a green label, and any other value shows a red one.
                if(mList.get(position).getChrStatus().equals("1")){
                    holder.state.setTextColor(Color.GREEN);
                    holder.state.setText("发布");
                }else{
                    holder.state.setTextColor(Color.RED);
                    holder.state.setText("可用");
                }
                holder.optime.setText(mList.get(position).getDtmOperateTime());
                holder.opman.setText(mList.get(position).getVarOperateMan());

                LinearLayout use_car = (LinearLayout) convertView
                        .findViewById(R.id.btn_detail);
                // The listeners are set again on every bind, so a recycled row always acts on its
                // current position.
                use_car.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives the item's intPNID under the key "strNID".
                        bundle.putString("strNID", mList.get(position).getIntPNID());
                        startActivityRight(NewDetailActivity.class, bundle);
                    }
                });

                LinearLayout delete = (LinearLayout) convertView
                        .findViewById(R.id.btn_delete);
                delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The item is captured at click time and, after the server reports
                        // success, removed as an object rather than by index. If the list was
                        // reloaded while the request ran, no other row at that position is
                        // removed.
                        final PicNewsList item = mList.get(position);
                        showCheckDialog("提示", "您确定要删除此条新闻嘛？", new CheckCallback() {
                            @Override
                            public void checkYes() {
                                showProgessDialog("删除中....");
                                Api.newDeletel(item.getIntPNID(),getUser_2().varPerCode, new CallBack() {
                                    @Override
                                    public void taskFinish(Task task, Result resultRsp) {
                                        if(resultRsp.bSuccess){
                                            dismissDialog();
                                            mList.remove(item);
                                            notifyDataSetChanged();
                                            CommonUtil.showShortToast(getApplicationContext(), "删除成功!");
                                        }else{
                                            showWrongMsg(resultRsp);
                                        }
                                    }
                                });
                            }
                        });


                    }
                });

                LinearLayout footer = (LinearLayout) convertView
                        .findViewById(R.id.footer);
                // The footer is measured at the screen width less ten density-independent pixels,
                // for example 1080 - 10 × 3 = 1050 px on a density-3 screen. A height spec of 0 is
                // UNSPECIFIED, so the footer takes its natural height.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(
                        (int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
                footer.measure(widthSpec, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
                // A bottom margin of minus the measured height, together with GONE, leaves the
                // footer collapsed. A 120 px footer, for example, gets a margin of -120.
                params.bottomMargin = -(footer.getMeasuredHeight());
                footer.setVisibility(View.GONE);

                view = convertView;
            }

            return view;
        }
    }

    /**
     * <p>
     * Description: 列表项的viewHolder，优化listView
     */
    public class ViewHolder {
        public TextView name;
        public TextView state;
        public TextView optime;
        public TextView opman;
    }

}
