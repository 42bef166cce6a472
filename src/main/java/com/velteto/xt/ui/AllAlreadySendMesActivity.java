/*
 * Lists the messages the current user has sent, fetched from Api.getNotice one page of ten at a
 * time, with title and date filters taken from a search panel. initMain binds the panel and reads
 * the screen metrics, then getData attaches CustomAdapter to the AutoListView and loads page 1.
 * Each fresh load copies the panel's text into titleFilter, startFilter and endFilter, and every
 * later page of that load sends those copies. The callback posts each page to handler, which
 * replaces mList for what 0 or appends for what 1. A delete confirmed by the server removes the
 * row from mList.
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
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已经发的消息.
 */
public class AllAlreadySendMesActivity extends com.velteto.xt.activity.BaseActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    /**
     * Search panel rows and their text views; the text is read only when a fresh load copies it
     * into the filter fields.
     */
    private RelativeLayout start_l, end_l, title_l;
    private TextView start, end, title;
    private Button search;

    private AutoListView mListView;
    private CustomAdapter mAdapter;
    /**
     * Backing list of CustomAdapter, changed by handler per page and by a confirmed delete.
     */
    private List<PicNewsList> mList = new ArrayList<PicNewsList>();
    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0;
    private final String pagerSize = "10";

    private View oldView;
    /**
     * One-based page number sent with each request; refresh and search reset it to 1, and onLoad
     * raises it first.
     */
    private int currentIndex = 1;
    private int oldPosition = -1;
    /**
     * Filter values in force for the current result set, each empty until the first load copies
     * the panel's text; page requests send these rather than the panel's text.
     */
    private String titleFilter = "";
    private String startFilter = "";
    private String endFilter = "";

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
        View i = findViewById(R.id.layout_search);
        i.startAnimation(new ViewExpandAnimation(i));
    }

    /**
     * The date rows pass their TextView to pickDate and the title row passes its own to
     * showInputDialog; the next fresh load copies those views into the filters.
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
                showInputDialog("请输入标题", title);
                break;

            case R.id.search_item_yes:
                // loadData reads the title and date fields before it returns, so clearing them
                // afterwards does not affect this search. The next refresh is sent with empty
                // filters; a load-more keeps this search's filters.
                currentIndex = 1;
                loadData(0);
                title.setText("");
                start.setText("");
                end.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * Binds the panel views before getData, whose first loadData copies their text into the
     * filters; the metrics are read before the list is set up.
     */
    @Override
    protected void initMain() {
        start_l = (RelativeLayout) findViewById(R.id.search_item_start_l);
        start = (TextView) findViewById(R.id.search_item_start);
        start_l.setOnClickListener(this);

        end_l = (RelativeLayout) findViewById(R.id.search_item_end_l);
        end = (TextView) findViewById(R.id.search_item_end);
        end_l.setOnClickListener(this);

        title_l = (RelativeLayout) findViewById(R.id.search_item_title_l);
        title = (TextView) findViewById(R.id.search_item_title);
        title_l.setOnClickListener(this);

        search = (Button) findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);

        getSystemInfo();
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Caches screen width and density for sizing row footers in getView.
     */
    private void getSystemInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();// 获取屏幕分辨率
        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }

    private void setAnim(View view) {
        view.startAnimation(new ViewExpandAnimation(view));
    }

    /**
     * Attaches CustomAdapter, registers this activity for refresh and load-more, and loads page 1
     * as a replace.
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
     * what picks how the handler merges the page: 0 replaces, 1 appends. The filter values are
     * taken at a fresh load (what 0) and kept for its later pages.
     */
    public void loadData(final int what) {
        if (what == 0) {
            titleFilter = title.getText().toString();
            startFilter = start.getText().toString();
            endFilter = end.getText().toString();
        }
        // Sends the stored filters, the page size and currentIndex as strings; the callback below
        // keeps the same what for handler.
        Api.getNotice(getUser_2().varPerCode, getUser_2().varUserName,
                getUser_2().intCompanyID, getUser_2().DepartID,
                getUser_2().PositionID, titleFilter, startFilter, endFilter, "1",
                pagerSize, currentIndex + "", new CallBack() {

                    @Override
                    public void taskFinish(Task task, Result result) {
                        // A successful reply with a null PicNewsList posts an empty message. On
                        // failure the error is shown too; either way the list is left unchanged.
                        if (result.bSuccess) {
                            if (result.PicNewsList != null) {
                                Message msg = handler.obtainMessage();
                                msg.what = what;
                                msg.obj = result.PicNewsList;
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(what);
                            }
                        } else {
                            handler.sendEmptyMessage(what);
                            showWrongMsg(result);
                        }
                    }
                });

    }

    /**
     * Adapter over mList; the id of an item is its position.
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
        public Object getItem(int position) {

            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a given convertView and its ViewHolder tag, fills in title, status, operator and
         * time, binds the detail and delete buttons to this position, and hides the footer.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (getCount() == 0) {
                return null;
            }

            ViewHolder holder;
            if (convertView == null) {

                convertView = mInflater.inflate(
                        R.layout.all_already_send_new_list_item, null);

                holder = new ViewHolder();
                holder.name = (TextView) convertView
                        .findViewById(R.id.all_already_send_new_title);
                holder.state = (TextView) convertView
                        .findViewById(R.id.all_already_send_new_state);
                holder.opman = (TextView) convertView
                        .findViewById(R.id.all_already_send_new_opman);
                holder.optime = (TextView) convertView
                        .findViewById(R.id.all_already_send_new_optime);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The title is Base64 text; it is decoded with Base64.DEFAULT and the bytes are read
            // with the platform default charset.
            byte[] b = Base64.decode(mList.get(position).getVarTitle(), Base64.DEFAULT);
            String s = new String(b);
            holder.name.setText(s);

            // Status "1" gets the green label; every other status gets the red one.
            if (mList.get(position).getChrStatus().equals("1")) {
                holder.state.setTextColor(Color.GREEN);
                holder.state.setText("发布");
            } else {
                holder.state.setTextColor(Color.RED);
                holder.state.setText("可用");
            }
            holder.optime.setText(mList.get(position).getDtmOperateTime());
            holder.opman.setText(mList.get(position).getVarOperateMan());

            // Opens NewDetailActivity with this row's intPNID under the key "strNID".
            LinearLayout use_car = (LinearLayout) convertView
                    .findViewById(R.id.btn_detail);
            use_car.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("strNID", mList.get(position).getIntPNID());
                    startActivityRight(NewDetailActivity.class, bundle);
                }
            });

            LinearLayout delete = (LinearLayout) convertView
                    .findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The row is removed locally only after the server confirms deleting that
                    // PNID. The row is captured first, so a changed list does not shift it.
                    showCheckDialog("提示", "您确定要删除此条新闻嘛？", new CheckCallback() {

                        @Override
                        public void checkYes() {
                            showProgessDialog("删除中....");
                            final PicNewsList item = mList.get(position);
                            Api.NoticeDeletel(item.getIntPNID(),
                                    getUser_2().varPerCode, new CallBack() {

                                        @Override
                                        public void taskFinish(Task task,
                                                               Result result) {
                                            if (result.bSuccess) {
                                                dismissDialog();
                                                mList.remove(item);
                                                notifyDataSetChanged();
                                                CommonUtil.showShortToast(
                                                        getApplicationContext(),
                                                        "删除成功!");
                                            } else {
                                                showWrongMsg(result);
                                            }
                                        }
                                    });
                        }
                    });


                }
            });
            // Every bind hides the footer again, so a recycled row starts closed. Its width spec
            // is exactly disWidth - 10 * mDensity, e.g. 720 - 10 * 2.0 = 700 px, and its bottom
            // margin is set to minus its measured height.
            LinearLayout footer = (LinearLayout) convertView
                    .findViewById(R.id.footer);
            int w = View.MeasureSpec.makeMeasureSpec(
                    (int) (disWidth - 10 * mDensity),
                    View.MeasureSpec.EXACTLY);
            // A height spec of 0 means MeasureSpec.UNSPECIFIED, letting the footer take its
            // natural height.
            footer.measure(w, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
                    .getLayoutParams();
            params.bottomMargin = -footer.getMeasuredHeight();
            footer.setVisibility(View.GONE);
            return convertView;
        }

    }

    /**
     * Holds a row's four text views and is kept as the row view's tag.
     */
    public class ViewHolder {
        public TextView name, state, opman, optime;

    }

    /**
     * Merges a posted page into mList: what 0 ends the refresh and replaces the list, and what 1
     * ends the load-more and appends. A message with no list, sent on an empty or failed reply,
     * leaves mList as it is, reports a result size of 0 and makes neither completion call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                Object object = msg.obj;
                List<PicNewsList> result = null;
                result = (List<PicNewsList>) object;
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
                // The size given is this page's, not mList's: a last page of 3 after 20 rows
                // reports 3.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }

        }
    };


    /**
     * Advances the page first, so the request after page 2 asks for "3"; loadData(1) keeps the
     * stored filters and appends.
     */
    @Override
    public void onLoad() {
        currentIndex++;
        loadData(1);
    }

    /**
     * Restarts at page 1; loadData(0) copies the panel's current text into the filters and
     * replaces the list.
     */
    @Override
    public void onRefresh() {
        currentIndex = 1;
        loadData(0);
    }
}
