/*
 * Lists a department's application records with a business-type filter alongside the name,
 * applicant, dealer-number, status and date filters. initMain binds the views, then
 * loadBusinessType fetches the business types. Only after that succeeds does getData attach the
 * list listeners and request page one; a failure closes the activity. loadData posts each result
 * to a Handler that replaces mList for page one (what 0) or appends to it for later pages (what
 * 1). CustomAdapter renders mList and puts a "New" badge on leading rows, derived from the stored
 * "newLength" total.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.jalnerix.app.MyApp;
import com.velteto.entity.BussinessType;
import com.velteto.entity.Result;
import com.velteto.entity.ToDealRecord;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class Department_application_Y extends BaseActivity
        implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
    TextView End;
    private AutoListView mListView;
    private CustomAdapter mAdapter;
    private List<ToDealRecord> mList = new ArrayList<ToDealRecord>();
    RelativeLayout User;
    TextView UserID;
    RelativeLayout search_apply_name_l;
    RelativeLayout search_start_l;
    RelativeLayout search_end_l;
    TextView Username;
    RelativeLayout strUserID;
    TextView strUserID_number;
    Spinner stateselect;
    Button button;
    TextView Start;
    Spinner businesstypselect;
    /**
     * Holds the most recently created badge; each row's holder keeps its own instance.
     */
    BadgeView badge;

    /**
     * Baseline total from "newLength" minus 3, set in getData; getView's newAdd is the current
     * stored total minus this value.
     */
    private int oldLength = 0;
    private int newAdd = 0;
    /**
     * Screen width in pixels and density, cached in initMain so getView can size row footers.
     */
    private int disWidth = 0;
    private float mDensity = 0;
    private View oldView;


    /**
     * Plays ViewExpandAnimation on the search panel after a search or a menu search-item tap.
     */
    private void setAnim(final View v) {
        v.startAnimation(new ViewExpandAnimation(v));
    }


    /**
     * Runs only from loadBusinessType's success path, so the business-type spinner already has its
     * adapter when the first loadData reads it.
     */
    private void getData() {

        mListView = (AutoListView) findViewById(R.id.approvebyme);
        mAdapter = new CustomAdapter(this.getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);

        loadData(0);

        oldLength = (Integer) SharedPreferencesUtil.get(getApplicationContext(), "newLength", 0);
        // Subtracting 3 keeps the first three rows badged when the total is unchanged: a stored
        // total of 30 gives oldLength 27, so an unchanged total of 30 gives newAdd 3.
        oldLength -= 3;
    }

    /**
     * Page size sent as a string on every request; currentIndex is the 1-based page number, reset
     * to 1 by loadData(0).
     */
    private final String pagerSize = "10";
    private int currentIndex = 1;
    private int oldPosition = -1;

    @Override
    public void onLoad() {
        // Moves to the next page before requesting it; what 1 makes the handler append the new
        // rows.
        currentIndex++;
        loadData(1);

    }

    @Override
    public void onRefresh() {
        // Requests page one again with the current filters, and the handler replaces the list.
        loadData(0);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_department_application_y;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    @Override
    protected void initMain() {
        getSupportActionBar().setTitle("部门申请Y");
        // Cached here so getView can compute the footer width without querying resources for each
        // row.
        disWidth = getResources().getDisplayMetrics().widthPixels;
        mDensity = getResources().getDisplayMetrics().density;
        button = (Button) findViewById(R.id.search_item_yes);
        // The search button and every filter row send their clicks to onClick.
        button.setOnClickListener(this);

        UserID = (TextView) findViewById(R.id.UserID);
        Start = (TextView) findViewById(R.id.search_start);
        End = (TextView) findViewById(R.id.search_end);
        strUserID_number = (TextView) findViewById(R.id.strUserID_number);
        Username = (TextView) findViewById(R.id.Username);

        search_apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
        search_apply_name_l.setOnClickListener(this);

        search_start_l = (RelativeLayout) findViewById(R.id.search_start_l);
        search_start_l.setOnClickListener(this);

        search_end_l = (RelativeLayout) findViewById(R.id.search_end_l);
        search_end_l.setOnClickListener(this);

        User=(RelativeLayout)findViewById(R.id.User);
        User.setOnClickListener(this);

        strUserID=(RelativeLayout)findViewById(R.id.strUserID);
        strUserID.setOnClickListener(this);

        // The list gets an adapter here, before the business types arrive; getData later installs
        // a new one.
        mListView = (AutoListView) findViewById(R.id.approvebyme);
        mAdapter = new CustomAdapter(this.getApplicationContext());
        mListView.setAdapter(mAdapter);



        stateselect = (Spinner) findViewById(R.id.stateselect);
        // The status spinner is filled from the "RecordStatus" dictionary with an extra
        // all-statuses entry.
        loadDicSpinner(stateselect, MyApp.getDicNameByKey("RecordStatus"), "全部");



        businesstypselect = (Spinner) findViewById(R.id.businesstypeselect);
        // No records are requested here; loadBusinessType starts the list once the spinner is
        // filled.
        loadBusinessType();

    }

    /**
     * Fetches business types for the current user. On success it fills the spinner and then calls
     * getData; on failure it finishes the activity.
     */
    public void loadBusinessType() {
        Api.GetBusinessType(getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    // Copies the returned types and prepends an all-types entry at index 0;
                    // getBussinessValue treats position 0 as no filter.
                    ArrayList<BussinessType> arrayList = new ArrayList<BussinessType>(result.BussinessType);
                    arrayList.add(0, new BussinessType("全部"));

                    ArrayAdapter<BussinessType> adapter = new com.velteto.xt.adapter.ArrayAdapter<BussinessType>(Department_application_Y.this, R.layout.spinner_item_layout, arrayList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    /*将adapter添加到spinner中*/
                    businesstypselect.setAdapter(adapter);
                    // The list is requested only after the spinner has its adapter, so
                    // getBussinessValue always has an adapter to read.
                    getData();
                } else {
                    Department_application_Y.this.finish();
                }
            }
        });
    }

    /**
     * Reads every filter view at call time, so edits made in the dialogs apply to the next
     * refresh, search or load-more.
     */
    public void loadData(final int what) {
        // a refresh or new search always starts again from the first page
        if (what == 0) {
            currentIndex = 1;
        }
        // Sends the trimmed text filters, the status value, and the business type ID (empty for
        // the all-types entry), with page size and 1-based page index as strings.
        Api.DepartFlowRecordY(getUser_2().varPerCode, getUser_2().DepartID, UserID.getText().toString().trim(), Username.getText().toString().trim(), getDicSpinnerValue(stateselect), strUserID_number.getText().toString().trim(), getBussinessValue(businesstypselect), Start.getText().toString().trim(), End.getText().toString().trim(), pagerSize, currentIndex + "", new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {

                    if (what == 0) {
                        // Only a first-page result rewrites the stored total, so load-more pages
                        // leave the badge baseline alone; TotalRecord is parsed as a decimal int.
                        SharedPreferencesUtil.put(getApplicationContext(), "newLength", Integer.parseInt(result.TotalRecord));
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = result.ToDealRecord;
                    handler.sendMessage(msg);
                } else {
                    // A failure posts a message without obj, so the handler sets the result size
                    // to 0 and keeps the rows already shown; no error message is shown here.
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Returns the selected type's intBTID. It returns an empty string when the all-types entry at
     * position 0 is chosen, or when nothing is selected, because the position is then -1.
     */
    public String getBussinessValue(Spinner spinner) {
        String chrValue = "";
        if (spinner.getSelectedItemPosition() > 0) {
            BussinessType bt = (BussinessType) spinner.getSelectedItem();
            chrValue = bt.intBTID;
        }
        return chrValue;
    }

    /**
     * The handler is bound to the looper of the thread that constructs the activity, so list
     * changes and adapter notifications happen on that thread whatever thread runs the callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                List<ToDealRecord> result = (List<ToDealRecord>) msg.obj;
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
                // Tells the list view how many records arrived in this page.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }
            // This check runs after both branches, so an empty result or a failure on an empty
            // list both show the no-data toast.
            if (mList.size() == 0) {
                CommonUtil.showShortToast(Department_application_Y.this, "暂无数据");
            }
        }

        ;
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_item_yes:
                // Empties the screen at once, then loadData(0) resets to page one with the new
                // filters, and the panel is animated.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                loadData(0);
                View v1 = findViewById(R.id.layout_search);
                setAnim(v1);
                break;
            case R.id.search_start_l:
                pickDate(Start);

                break;
            case R.id.search_end_l:
                pickDate(End);

                break;
            case R.id.search_apply_name_l:
                showInputDialog("申请名称", UserID);
                break;
            case R.id.User:
                showInputDialog("申请人", Username);
                break;
            case R.id.strUserID:
                showInputDialog("经销商编号", strUserID_number);
                break;
            default:
                break;
        }
    }

    @Override
    protected void searchItemClick() {
        super.searchItemClick();
        View v = findViewById(R.id.layout_search);
        setAnim(v);
        if (mListView != null) {
            // Resets the list view's oldPosition to -1 each time the search panel is toggled.
            mListView.oldPosition = -1;
        }
    }

    /**
     * Adapter over mList; each position maps directly to a list index, and the item ID is the
     * position.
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
        public View getView(int position, View convertView, final ViewGroup parent) {
            if (getCount() != 0) {
                ViewHolder holder = null;
                // The first use of a row inflates it and caches its views in a ViewHolder stored
                // as the tag; a recycled row reuses that holder.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.department_application_y_item, null);
                    holder = new ViewHolder();
                    holder.FRcode = (TextView) convertView.findViewById(R.id.d_a_k_item_FRcode);
                    holder.FRname = (TextView) convertView.findViewById(R.id.d_a_k_item_FRname);
                    holder.Fcode = (TextView) convertView.findViewById(R.id.d_a_k_item_Fcode);
                    holder.BusinessType = (TextView) convertView.findViewById(R.id.d_a_y_item_BusinessType);
                    holder.FRstatus = (TextView) convertView.findViewById(R.id.d_a_k_item_FRstatus);
                    holder.applicant = (TextView) convertView.findViewById(R.id.d_a_k_item_applicant);
                    holder.optime = (TextView) convertView.findViewById(R.id.d_a_k_item_optime);
                    holder.item_layout = (LinearLayout) convertView.findViewById(R.id.half_layout_item);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // newAdd is the stored total minus oldLength: a stored 35 with oldLength 27 gives
                // 8, so positions 0 to 7 show the badge and later rows hide any badge they carry.
                newAdd = (Integer) SharedPreferencesUtil.get(getApplicationContext(), "newLength", 1);
                newAdd = newAdd - oldLength;
                if (newAdd > 0 && position < newAdd) {
                    // Each holder gets one badge, created once and then only shown or hidden, so
                    // recycled rows do not stack badges.
                    if (holder.badge == null) {
                        badge = new BadgeView(getApplicationContext(), holder.item_layout);
                        badge.setBadgePosition(4);
                        badge.setText("New");
                        holder.badge = badge;
                    }
                    holder.badge.show();
                } else if (holder.badge != null) {
                    holder.badge.hide();
                }

                holder.FRcode.setText(mList.get(position).varFRCode);
                holder.FRname.setText(mList.get(position).varFRName);
                holder.Fcode.setText(mList.get(position).varUserID);
                // The business type comes straight from the record's varBusinessType; the status
                // below goes through the RecordStatus dictionary.
                holder.BusinessType.setText(mList.get(position).varBusinessType);
                holder.FRstatus.setText(MyApp.getDicNameByValue("RecordStatus", mList.get(position).chrStatus));
                holder.applicant.setText(mList.get(position).strRealName);
                holder.optime.setText(toTime(mList.get(position).dtmOperateTime));
                // The footer is measured at screen width less 10 dp, so 1080 px at density 3 gives
                // 1050 px; height spec 0 is UNSPECIFIED, so it takes its natural height.
                LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
                int w = (int) (disWidth - 10 * mDensity);
                int widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                footer.measure(widthSpec, 0);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footer.getLayoutParams();
                // A negative bottom margin equal to the measured height, plus GONE, leaves every
                // bound row with its footer collapsed, even when the view is recycled.
                lp.bottomMargin = -footer.getMeasuredHeight();
                footer.setVisibility(View.GONE);

                return convertView;
            } else {
                return null;
            }
        }
    }

    /**
     * Cached child views for one row, plus that row's badge once it has been created.
     */
    public class ViewHolder {

        public TextView FRcode;
        public TextView FRname;
        public TextView Fcode;
        public TextView BusinessType;
        public TextView FRstatus;
        public TextView applicant;
        public TextView optime;
        public LinearLayout item_layout;
        public BadgeView badge;

    }
}
