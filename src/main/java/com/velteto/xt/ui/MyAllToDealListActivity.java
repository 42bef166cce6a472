/*
 * Shows a paged, filterable list of to-deal flow records and opens a record's details on demand.
 * initMain wires a collapsible search panel whose spinners cascade: a region choice reloads the
 * branch-company list, and a business type choice reloads the business subdivision list. The list
 * itself is only built after business types load successfully (loadBusinessType → getData →
 * loadData(0)). Each loadData request posts its result to the handler with a "what" code (0
 * refresh, 1 next page, 2 search), and the handler rebuilds or extends mList, which CustomAdapter
 * renders. currentIndex holds the shared 1-based page number that loadData and onLoad keep in
 * step.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.app.MyApp;
import com.velteto.entity.Area;
import com.velteto.entity.Business_Segmentation_Type;
import com.velteto.entity.BussinessType;
import com.velteto.entity.Result;
import com.velteto.entity.ToDealRecord;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 我的流程记录列表
 */
public class MyAllToDealListActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Page size sent to the server as a string, so each request asks for at most ten records.
     */
    private final String pagerSize = "10";
    /**
     * Backs the branch-company spinner; the region listener and the area callback clear and refill
     * arrayList in place and then notify this adapter.
     */
    ArrayAdapter<dataList> adapter;
    ArrayList<dataList> arrayList = new ArrayList<dataList>();
    private AutoListView mListView;
    private CustomAdapter mAdapter;
    private Handler handler;

    private TextView apply_name;//申请单号
    private RelativeLayout apply_name_l;

    private TextView apply_user;//申请人
    private RelativeLayout apply_user_l;

    private TextView start;//开始日期
    private RelativeLayout start_l;

    private TextView end;//结束日期
    private RelativeLayout end_l;

    private Spinner search_system_type;//所属系统
    private RelativeLayout search_system_type_I;

    private Spinner search_region_type;//所属区域
    private RelativeLayout search_region_type_I;

    private Spinner search_filiale_type;//所属分公司
    private RelativeLayout search_filiale_type_I;

    private TextView search_userID;//经销商编号
    private RelativeLayout search_userID_I;

    private Spinner search_business_type;//业务类型

    private Spinner Business_segmentation;//业务细分

    ArrayAdapter<Business_Segmentation_Type> businessAdapter;

    /**
     * Records currently shown; written only by the handler on the main thread and read by
     * CustomAdapter, so page data and the adapter stay in step.
     */
    private List<ToDealRecord> mList = new ArrayList<ToDealRecord>();

    //业务细分
    ArrayList<Business_Segmentation_Type> Business_segmentation_list = new ArrayList<Business_Segmentation_Type>();

    private Button search;//查询按钮


    @Override
    public void onClick(View v) {
        // Handles the search button, the date rows and the text-input rows of the search panel;
        // each input row opens a dialog that writes into its matching TextView.
        switch (v.getId()) {
            case R.id.search_item_yes:

                // A date range must be given in full or not at all; with only one end set, a toast
                // asks for the other and no query is sent.
                if (!start.getText().toString().isEmpty() && end.getText().toString().isEmpty()) {
                    Toast.makeText(MyAllToDealListActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                } else if (start.getText().toString().isEmpty() && !end.getText().toString().isEmpty()) {
                    Toast.makeText(MyAllToDealListActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else if (mListView != null) {
                    loadData(2);
                }
                // The panel is collapsed after every press, including when validation fails.
                View v1 = findViewById(R.id.layout_search);
                v1.startAnimation(new ViewExpandAnimation(v1));
                break;

            case R.id.search_start_l:
                pickDate(start);
                break;

            case R.id.search_end_l:
                pickDate(end);
                break;

            case R.id.search_apply_name_l:
                showInputDialog("请输入受理单编号", apply_name);
                break;
            case R.id.search_apply_man_l:
                showInputDialog("请输入申请人", apply_user);
                break;
            case R.id.search_userID_l:
                // userId is bound to the same view id as search_userID, which is the field
                // loadData reads.
                showInputDialog("经销商编号", userId);
                break;
            default:
                break;
        }
    }

    private int disWidth = 0;
    private float mDensity = 0;
    private int oldLength = 0;
    private View oldView;
    private int oldPosition = -1;
    private boolean DISMISSVIEW = false;

    /**
     * 1-based page number sent with each request; reset to 1 for refresh and search, and
     * incremented by onLoad for the next page.
     */
    private int currentIndex = 1;


    @Override
    protected int setLayoutResId() {
        return R.layout.activity_all_my_flow_record;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    @Override
    protected void searchItemClick() {
        super.searchItemClick();
        View v = findViewById(R.id.layout_search);
        v.startAnimation(new ViewExpandAnimation(v));
        if (mListView != null) {
            mListView.oldPosition = -1;
        }
    }

    @Override
    protected void initMain() {
        search_system_type = (Spinner) findViewById(R.id.search_system_type);
        search_system_type_I = (RelativeLayout) findViewById(R.id.search_system_type_I);
        search_system_type_I.setOnClickListener(this);
        loadDicSpinner(search_system_type, MyApp.getDicNameByKey("OwnedSystem"), "全部");

        search_filiale_type_I = (RelativeLayout) findViewById(R.id.search_filiale_type_I);
        search_filiale_type_I.setOnClickListener(this);
        search_filiale_type = (Spinner) findViewById(R.id.search_filiale_type);

        search_region_type = (Spinner) findViewById(R.id.search_region_type);

        // Seeds the branch-company spinner with a single "全部" entry until a region is chosen.
        arrayList.add(new dataList("全部"));
        adapter = new ArrayAdapter<dataList>(MyAllToDealListActivity.this, R.layout.spinner_item_layout, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        search_filiale_type.setAdapter(adapter);

        search_region_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Area a = (Area) adapterView.getItemAtPosition(i);
                if (a.varDicName.equals("全部"))
                {
                    arrayList.clear();
                    arrayList.add(new dataList("全部"));
                    adapter.notifyDataSetChanged();
                } else {
                    // The cast assumes the spinner item layout's root view is a TextView.
                    TextView textView = (TextView) view;
                    textView.setTextColor(getResources().getColor(R.color.black));
                    Api.LoadSubCom(getUser_2().varPerCode, a.varDicValue, new CallBack() {
                        @Override
                        public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                            if (result.bSuccess) {
                                arrayList.clear();
                                // "全部" is only offered when the region does not have exactly one
                                // branch; e.g. three branches give four entries, one branch gives
                                // just that branch.
                                if (result.SubCom.size() != 1) {
                                    arrayList.add(new dataList("全部"));
                                }
                                arrayList.addAll(result.SubCom);
                                adapter.notifyDataSetChanged();
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                search_filiale_type.setAdapter(adapter);
                            }
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        search_region_type_I = (RelativeLayout) findViewById(R.id.search_region_type_I);
        search_region_type_I.setOnClickListener(this);

        // With exactly one area there is no "全部" choice: that area is shown alone and its branches
        // are loaded at once, again without a "全部" entry. With several areas, "全部" is put first
        // and branches load only when a region is picked.
        Api.LoadArea(getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                if (result.bSuccess) {
                    if (result.AreaData.size() == 1) {
                        final ArrayList<Area> AreaArrayList = new ArrayList<>(result.AreaData);
                        final ArrayAdapter<Area> AreaAdapter = new ArrayAdapter<>(MyAllToDealListActivity.this, R.layout.spinner_item_layout, AreaArrayList);
                        AreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        search_region_type.setAdapter(AreaAdapter);
                        Api.LoadSubCom(getUser_2().varPerCode, AreaArrayList.get(0).varDicValue, new CallBack() {
                            @Override
                            public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                                if (result.bSuccess) {
                                    arrayList.clear();
                                    arrayList.addAll(result.SubCom);
                                    adapter.notifyDataSetChanged();
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    search_filiale_type.setAdapter(adapter);
                                }
                            }
                        });
                    } else {
                        final ArrayList<Area> AreaArrayList = new ArrayList<>(result.AreaData);
                        AreaArrayList.add(0, new Area("全部"));
                        final ArrayAdapter<Area> AreaAdapter = new ArrayAdapter<>(MyAllToDealListActivity.this, R.layout.spinner_item_layout, AreaArrayList);
                        AreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        search_region_type.setAdapter(AreaAdapter);
                    }
                }
            }
        });

        search_business_type = (Spinner) findViewById(R.id.search_business_type);

        Business_segmentation = (Spinner) findViewById(R.id.Business_segmentation);

        // Subdivisions start as the single "全部" entry until a business type is picked.
        Business_segmentation_list.add(0, new Business_Segmentation_Type("全部"));

        businessAdapter = new ArrayAdapter<Business_Segmentation_Type>(MyAllToDealListActivity.this, R.layout.spinner_item_layout, Business_segmentation_list);
        businessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Business_segmentation.setAdapter(businessAdapter);

        search_business_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {
                BussinessType bussinessType = (BussinessType) parent.getItemAtPosition(position);
                if (bussinessType.varBusinessType.equals("全部")) {
                    Business_segmentation_list.clear();
                    Business_segmentation_list.add(new Business_Segmentation_Type("全部"));
                    businessAdapter.notifyDataSetChanged();
                } else {
                    TextView textView = (TextView) view;
                    textView.setTextColor(getResources().getColor(R.color.black));
                    Api.GetBusinessDetails(getUser_2().varPerCode, bussinessType.intBTID, new CallBack() {
                        @Override
                        public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                            // The list is reset to "全部" before checking success, so a failed
                            // request leaves only "全部" instead of the previous type's
                            // subdivisions.
                            Business_segmentation_list.clear();
                            Business_segmentation_list.add(new Business_Segmentation_Type("全部"));
                            if (result.bSuccess) {
                                Business_segmentation_list.addAll(result.BussinessDetails);
                            }
                            businessAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        apply_name = (TextView) findViewById(R.id.search_apply_name);
        apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
        apply_name_l.setOnClickListener(this);

        apply_user = (TextView) findViewById(R.id.search_apply_man);
        apply_user_l = (RelativeLayout) findViewById(R.id.search_apply_man_l);
        apply_user_l.setOnClickListener(this);

        userId = (TextView) findViewById(R.id.search_userID);
        userId_l = (RelativeLayout) findViewById(R.id.search_userID_l);
        userId_l.setOnClickListener(this);

        start = (TextView) findViewById(R.id.search_start);
        start_l = (RelativeLayout) findViewById(R.id.search_start_l);
        start_l.setOnClickListener(this);

        end = (TextView) findViewById(R.id.search_end);
        end_l = (RelativeLayout) findViewById(R.id.search_end_l);
        end_l.setOnClickListener(this);

        search = (Button) findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);

        search_userID = (TextView) findViewById(R.id.search_userID);//经销商编号
        search_userID_I = (RelativeLayout) findViewById(R.id.search_userID_l);
        search_userID_I.setOnClickListener(this);

        // Screen metrics must be read before rows are drawn, since getView sizes each row footer
        // from them.
        getSystemInfo();

        loadBusinessType();
    }

    /**
     * Fills the business-type spinner with "全部" first, then builds the list and loads page 1; on
     * failure it shows the error and closes the activity, so the list is never shown without
     * business types.
     */
    public void loadBusinessType() {
        Api.GetBusinessType(getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    // This local list and adapter shadow the fields of the same names, so the
                    // branch-company spinner's data is left untouched.
                    ArrayList<BussinessType> arrayList = new ArrayList<>(result.BussinessType);
                    arrayList.add(0, new BussinessType("全部"));
                    ArrayAdapter adapter = new ArrayAdapter<>(MyAllToDealListActivity.this, R.layout.spinner_item_layout, arrayList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    search_business_type.setAdapter(adapter);
                    getData();
                } else {
                    showWrongMsg(result);
                    finish();
                }
            }
        });
    }

    /**
     * 获取手机分辨率相关信息
     */
    private void getSystemInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
    }

    private void setAnim(final View v) {
        v.startAnimation(new ViewExpandAnimation(v));
    }


    /**
     * Attaches the adapter and the refresh and load-more listeners, then requests the first page.
     */
    private void getData() {
        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);

        loadData(0);

        // Reads the stored "newLength" value, 0 when absent, and keeps it less three; with nothing
        // stored, oldLength becomes -3.
        oldLength = (int) SharedPreferencesUtil.get(getApplicationContext(), "newLength", 0);
        oldLength = oldLength - 3;
    }

    /**
     * Collects every filter and requests one page; "what" is handed back to the handler unchanged
     * so it knows whether to replace or append rows.
     */
    public void loadData(final int what) {
        // 刷新和查询都从第一页开始
        if (what != 1) {
            currentIndex = 1;
        }
        String strPerCode = getUser_2().varPerCode;
        String strPositionID = getUser_2().PositionID;
        String Anumber = apply_name.getText().toString().trim();
        String strRealName = apply_user.getText().toString().trim();
        String strUserID = search_userID.getText().toString().trim();
        String strStart = start.getText().toString().trim();
        String strEnd = end.getText().toString().trim();

        //业务类型
        String sTypeIndex = getDicSpinnerValue(search_business_type);
        //业务细分
        String seType = getDicSpinnerValue(Business_segmentation);

        //所属系统
        String ssys = getDicSpinnerValue(search_system_type);
        //所属区域
        String sArea = getDicSpinnerValue(search_region_type);
        //所属分公司
        String sCom = getDicSpinnerValue(search_filiale_type);

        // The page number goes as a string; e.g. after the first page and one load-more,
        // currentIndex is 2 and "2" is sent with page size "10".
        Api.FlowToDealY(strPerCode, strPositionID, Anumber, strRealName, strUserID, sTypeIndex, seType, ssys, sArea, sCom, strStart, strEnd, pagerSize, currentIndex + "", new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (mListView != null) {
                    mListView.oldPosition = -1;
                }
                // A failed request sends a message with no obj, which the handler reads as an
                // empty result for the same "what".
                if (result.bSuccess) {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = result.ToDealRecord;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    @Override
    public void onLoad() {
        currentIndex++;

        loadData(1);
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }


    /**
     * Renders mList rows, reusing each row's views through a ViewHolder kept in the row's tag.
     */
    public class CustomAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        public CustomAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // How many items are in the data set represented by this Adapter.
            return mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position doubles as the id, so ids are not stable across reloads.
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (getCount() == 0) {
                return null;
            }
            // Views are only looked up when a new row is inflated; recycled rows get their holder
            // back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.all_deal_y_item, null);
                holder = new ViewHolder();
                // 得到各个控件的对象
                holder.FRcode = (TextView) convertView.findViewById(R.id.all_flow_record_item_FRcode);
                holder.applicant = (TextView) convertView.findViewById(R.id.applicanttext);
                holder.Fcode = (TextView) convertView.findViewById(R.id.all_flow_record_item_Fcode);
                holder.FRtype = (TextView) convertView.findViewById(R.id.all_flow_record_item_FRtype);
                holder.Business_segmentation = (TextView) convertView.findViewById(R.id.Business_segmentation);
                holder.strSystem = (TextView) convertView.findViewById(R.id.strSystemtext);
                holder.strArea = (TextView) convertView.findViewById(R.id.strAreatext);
                holder.strComapny = (TextView) convertView.findViewById(R.id.strComapnytext);

                holder.optime = (TextView) convertView.findViewById(R.id.all_flow_record_item_optime);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.FRcode.setText(mList.get(position).varFRCode);
            holder.applicant.setText(mList.get(position).varRealName);
            holder.Fcode.setText(mList.get(position).varUserID);
            holder.FRtype.setText(mList.get(position).varBusinessType);
            holder.Business_segmentation.setText(mList.get(position).varDetails);
            holder.strSystem.setText(mList.get(position).varSystem);
            holder.strArea.setText(mList.get(position).varArea);
            holder.strComapny.setText(mList.get(position).varCompany);

            // The operate time is formatted through toTime before display.
            holder.optime.setText(toTime(mList.get(position).dtmOperateTime));

            final Button detail = (Button) convertView.findViewById(R.id.pwd_item_btnDetail);
            // The listener is set again on every bind so a recycled row opens the record now at
            // this position, not the one it first showed.
            detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("varFRCode", mList.get(position).varFRCode);
                    // Opens the detail screen with request code 1; on return, onActivityResult
                    // reloads from page 1.
                    startActivityRightForResult(InstructionsActivity.class, 1, bundle);
                }

            });

            final LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);

            // The footer is measured at the screen width less 10 dp, e.g. 1080 px at density 3
            // gives 1050 px; a height spec of 0 lets it take its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity),
                    View.MeasureSpec.EXACTLY);
            footer.measure(widthSpec, 0);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
            // A negative bottom margin equal to its measured height, together with GONE, leaves
            // the footer fully collapsed so an expand animation can slide it into view.
            params.bottomMargin = -footer.getMeasuredHeight();
            footer.setVisibility(View.GONE);

            return convertView;
        }

    }

    /**
     * Holds one row's views so getView avoids repeated findViewById calls on recycled rows.
     */
    public class ViewHolder {
        public TextView FRcode;
        public TextView applicant;
        public TextView Fcode;
        public TextView FRtype;
        public TextView Business_segmentation;
        public TextView strSystem;
        public TextView strArea;
        public TextView strComapny;

        public LinearLayout item_layout;
        public TextView optime;//操作时间
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        oldPosition = -1;
        loadData(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    {
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                // A non-null obj is a page of records: refresh (0) replaces the list, load-more
                // (1) appends, search (2) replaces it; each then reports the page size and
                // redraws.
                if (msg.obj != null) {
                    List<ToDealRecord> result = (List<ToDealRecord>) (msg.obj);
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
                        case 2:
                            mList.clear();
                            mListView.onLoadComplete();
                            mList.addAll(result);
                            break;
                        default:
                            break;
                    }

                    // The size of the page just fetched, not the total shown, is passed to the
                    // list view.
                    mListView.setResultSize(result.size());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // On failure a load-more only ends the loading state; a refresh or search
                    // empties the list and redraws it.
                    if (msg.what == 1) {
                        mListView.onLoadComplete();
                        mListView.setResultSize(0);
                    } else {
                        mList.clear();
                        mListView.setResultSize(0);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    /**
     * Bound in initMain to the same dealer-number views as search_userID_I and search_userID.
     */
    private RelativeLayout userId_l;
    private TextView userId;

}
