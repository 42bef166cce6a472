/*
 * Lists the news items the current user has sent, one server page of ten at a time, with filters
 * for title and a start and end date. initMain binds the search panel and reads the screen
 * metrics, then getData attaches CustomAdapter to the AutoListView and requests page 1. loadData
 * sends the filters, read straight from the panel's text views, with currentIndex as the page
 * number. Its callback posts the page to handler, which replaces mList on a refresh (what 0) or
 * appends on a load-more (what 1). CustomAdapter draws mList, and a row's delete removes it from
 * mList once the server confirms.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.NewsList;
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
 * 已经发的新闻
 */
public class AllAlreadySendActivity extends com.velteto.xt.activity.BaseActivity implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    /**
     * Search panel rows and the text views inside them; loadData reads the title, start and end
     * filters from these text views on every request.
     */
    private RelativeLayout start_l, end_l, title_l;
    private TextView start, end, title;
    private Button search;

    private AutoListView mListView;
    private CustomAdapter mAdapter;
    /**
     * Rows drawn by CustomAdapter; handler replaces or extends it one page at a time, and a
     * confirmed delete removes one entry.
     */
    private List<NewsList> mList = new ArrayList<NewsList>();
    /**
     * Screen width in pixels and density, set by getSystemInfo and used in getView to measure each
     * row's footer.
     */
    private int disWidth = 0;
    private int disHeight = 0;
    private float mDensity = 0;
    /**
     * Page size, sent to Api.getNews as text.
     */
    private final String pagerSize = "10";

    private View oldView;
    /**
     * One-based page number for the next request; refresh and search set it to 1, and onLoad
     * raises it before loading.
     */
    private int currentIndex = 1;
    private int oldPosition = -1;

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
     * The start, end and title rows hand their own TextView to pickDate or showInputDialog, and
     * loadData reads its filters from those same views.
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
                // The first page is reloaded with the current title and date filters and the panel
                // closes, also when nothing is loaded yet.
                currentIndex = 1;
                loadData(0);

                View i = findViewById(R.id.layout_search);
                i.startAnimation(new ViewExpandAnimation(i));
                break;

            default:
                break;
        }
    }

    /**
     * The panel views are bound first because the first loadData inside getData reads their text,
     * and getSystemInfo runs before getData so the footer width is known before the list is set
     * up.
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
     * Caches the display metrics that getView uses to size each row's footer.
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
     * Binds the list view to CustomAdapter, registers this activity for pull-to-refresh and
     * load-more, and starts the first request as a replace (what 0) while currentIndex is still 1.
     */
    private void getData() {
        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
            }
        });
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);

        loadData(0);
    }

    /**
     * The what value is handed on to handler: 0 replaces mList, 1 appends to it. The filters come
     * from the panel's current text on each call, so a load-more uses whatever the panel shows at
     * that moment. The page number is currentIndex as a string, for example "3".
     */
    public void loadData(final int what) {

        Api.getNews(getUser_2().varPerCode, getUser_2().varUserName, getUser_2()
                        .intCompanyID, getUser_2().DepartID, getUser_2().PositionID, title.getText()
                        .toString(), start.getText().toString(), end.getText().toString(), "1",
                pagerSize, currentIndex + "", new CallBack() {

                    @Override
                    public void taskFinish(Task task, Result result) {
                        // A successful reply with a null NewsList posts an empty message, so mList
                        // stays as it was.
                        if (result.bSuccess) {
                            if (result.NewsList != null) {
                                Message msg = handler.obtainMessage();
                                msg.what = what;
                                msg.obj = result.NewsList;
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(what);
                            }
                        } else {
                            // On failure the list keeps its rows; only a result size of 0 is
                            // reported and the adapter redrawn.
                            mListView.setResultSize(0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Draws mList by position; the item id is the position itself.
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
         * Reuses convertView and its ViewHolder tag when one is given, fills the four text fields
         * from mList, wires the detail and delete buttons to this position, and hides the footer.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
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

            // Titles arrive Base64-encoded; they are decoded with Base64.DEFAULT and turned into
            // text with the platform's default charset.
            byte[] b = Base64.decode(mList.get(position).getVarTitle(), Base64.DEFAULT);

            String s = new String(b);
            holder.name.setText(s);

            // Only status "1" shows the green label; any other value shows the red one.
            if (mList.get(position).getChrStatus().equals("1")) {
                holder.state.setTextColor(Color.GREEN);
                holder.state.setText("发布");
            } else {
                holder.state.setTextColor(Color.RED);
                holder.state.setText("可用");
            }
            holder.optime.setText(mList.get(position).getDtmOperateTime());
            holder.opman.setText(mList.get(position).getVarOperateMan());

            // Opens NewDetailActivity with the row's intNID under the key "strNID".
            LinearLayout use_car = (LinearLayout) convertView.findViewById(R.id.btn_detail);
            use_car.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("strNID", mList.get(position).getIntNID());
                    startActivityRight(NewDetailActivity.class, bundle);
                }
            });

            LinearLayout delete = (LinearLayout) convertView.findViewById(R.id.btn_delete);
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The row is removed locally only after the server reports success. The row
                    // itself is captured, so a list changed meanwhile does not shift it.
                    showCheckDialog("提示", "您确定要删除此条新闻嘛？", new CheckCallback() {

                        @Override
                        public void checkYes() {
                            showProgessDialog("删除中....");
                            final NewsList item = mList.get(position);
                            Api.newDeletel(item.getIntNID(),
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
            // Collapses the row's footer on every bind, so a recycled row never keeps an open
            // footer. The footer is measured at the exact width disWidth - 10 * mDensity, e.g.
            // 1080 - 10 * 3.0 = 1050 px, and its bottom margin is set to minus its measured
            // height.
            LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
            int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity),
                    View.MeasureSpec.EXACTLY);
            // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the footer reports its natural
            // height.
            footer.measure(w, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer
                    .getLayoutParams();
            params.bottomMargin = -footer.getMeasuredHeight();
            footer.setVisibility(View.GONE);
            return convertView;
        }

    }

    /**
     * Caches a row's four text views; it is stored as the row view's tag.
     */
    public class ViewHolder {
        public TextView name, state, opman, optime;

    }

    /**
     * Merges a posted page into mList. With a list in obj, what 0 ends the refresh and replaces
     * mList, and what 1 ends the load-more and appends. With no obj, mList is untouched, a result
     * size of 0 is reported, and neither completion call is made.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                Object object = msg.obj;
                List<NewsList> result = null;
                result = (List<NewsList>) object;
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
                // Reports this page's count, not mList's total: page 2 with 4 rows after 10 gives
                // 4, below the page size of 10.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Raises the page before requesting, so after page 1 the request asks for page "2" and the
     * reply is appended.
     */
    @Override
    public void onLoad() {
        currentIndex++;
        loadData(1);
    }

    /**
     * Restarts at page 1 and replaces the whole list.
     */
    @Override
    public void onRefresh() {
        currentIndex = 1;
        loadData(0);
    }

}
