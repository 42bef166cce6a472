/*
 * Shows a paged, filterable list of records fetched from Api.AllRecordY, with cascading spinners
 * for area and company and for business type and its segmentation. initMain wires the spinners and
 * filter rows and then calls loadBusinessType. A successful reply there calls getData, which binds
 * the list and sends the first request; a failed reply closes the activity. loadData reads every
 * filter widget, sends the page number held in currentIndex, and hands the reply to handler as a
 * Message whose what tells it whether to replace or append to mList. CustomAdapter renders mList,
 * so every row change goes through the handler and then notifyDataSetChanged.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.readystatesoftware.viewbadger.BadgeView;
import com.jalnerix.app.MyApp;
import com.velteto.entity.AllRecord;
import com.velteto.entity.Area;
import com.velteto.entity.Business_Segmentation_Type;
import com.velteto.entity.BussinessType;
import com.velteto.entity.CompanyRecord;
import com.velteto.entity.Result;
import com.velteto.entity.dataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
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

public class AllExaminationAndApproval_Y extends com.velteto.xt.activity.BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    RelativeLayout search_apply_name_l, search_apply_name_2, search_end_l, search_start_l, apply_people_layout;
    Button button;
    TextView UserID, Start, End, strUserID, apply_people;
    Spinner Areaselect, companyselect, stateselect, systemselect, businesstypeselect, search_system_type;
    AutoListView mListView;
    CustomAdapter mAdapter;
    /**
     * Rows shown by CustomAdapter; only the handler adds or removes entries, and it notifies the
     * adapter after each change.
     */
    private List<AllRecord> mList = new ArrayList<>();
    /**
     * Page size sent to the server as text; together with currentIndex it selects which slice of
     * records one request returns.
     */
    private final String pagerSize = "10";
    /**
     * One-based; onRefresh and the filter button reset it to 1, and onLoad advances it before
     * requesting.
     */
    private int currentIndex = 1;//页码
    private BadgeView badge;
    /**
     * Adapter for companyselect over arrayList; the area listener and loadArea refill arrayList in
     * place and notify this adapter rather than building a new one.
     */
    ArrayAdapter<dataList> adapter;
    ArrayAdapter<Business_Segmentation_Type> businessAdapter;
    /**
     * Backing list for search_system_type, refilled in place by the business type listener and by
     * loadBusinessType.
     */
    ArrayList<Business_Segmentation_Type> Business_segmentation_list = new ArrayList<>();
    ArrayList<dataList> arrayList = new ArrayList<>();

    @Override
    protected int setLayoutResId() {
        return R.layout.all_examination_and_approval_y;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    @Override
    protected void initMain() {
        // Its entries come only from loadArea's reply.
        Areaselect = (Spinner) findViewById(R.id.Areaselect);
        loadArea();

        companyselect = (Spinner) findViewById(R.id.companyselect);
        // companyselect starts with the single "全部" entry so it has a selectable value before any
        // area is chosen.
        arrayList.add(new dataList("全部"));    //添加一个数据
        adapter = new ArrayAdapter<>(this, R.layout.spinner_item_layout, arrayList);    //存入适配器中
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        companyselect.setAdapter(adapter);
        Areaselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing "全部" resets the companies to that one entry without a request; any
                // other area requests its companies through Api.LoadSubCom with the area's
                // varDicValue.
                Area area = (Area) parent.getItemAtPosition(position);
                if (area.varDicName.equals("全部")) {
                    AllExaminationAndApproval_Y.this.arrayList.clear();
                    AllExaminationAndApproval_Y.this.arrayList.add(new dataList("全部"));    //添加一个数据
                    AllExaminationAndApproval_Y.this.adapter.notifyDataSetChanged();
                } else {
                    Api.LoadSubCom(getUser_2().varPerCode, area.varDicValue, new CallBack() {
                        @Override
                        public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                            if (result.bSuccess) {
                                AllExaminationAndApproval_Y.this.arrayList.clear();
                                // A single returned company is listed alone, with no "全部". For
                                // example, three companies give a four-entry list that starts with
                                // "全部", while one company gives just that one entry. On failure
                                // arrayList is left unchanged.
                                if (result.SubCom.size() != 1) {
                                    AllExaminationAndApproval_Y.this.arrayList.add(new dataList("全部"));    //添加一个数据
                                }
                                AllExaminationAndApproval_Y.this.arrayList.addAll(result.SubCom);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This spinner is filled from the dictionary entry found under the "OwnedSystem" key, with
        // "全部" passed as the extra label.
        systemselect = (Spinner) findViewById(R.id.systemselect);
        loadDicSpinner(systemselect, MyApp.getDicNameByKey("OwnedSystem"), "全部");

        UserID = (TextView) findViewById(R.id.UserID);
        Start = (TextView) findViewById(R.id.search_start);
        End = (TextView) findViewById(R.id.search_end);
        strUserID = (TextView) findViewById(R.id.strUserID);
        apply_people = (TextView) findViewById(R.id.apply_people);

        // Each filter row forwards its click to onClick, which opens a date picker or a text
        // dialog for the matching TextView.
        search_apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
        search_apply_name_l.setOnClickListener(this);
        search_apply_name_2 = (RelativeLayout) findViewById(R.id.search_apply_name_2);
        search_apply_name_2.setOnClickListener(this);
        search_start_l = (RelativeLayout) findViewById(R.id.search_start_l);
        search_start_l.setOnClickListener(this);
        search_end_l = (RelativeLayout) findViewById(R.id.search_end_l);
        search_end_l.setOnClickListener(this);
        apply_people_layout = (RelativeLayout) findViewById(R.id.apply_people_layout);
        apply_people_layout.setOnClickListener(this);

        // Screen width and density are read here because CustomAdapter.getView uses them to
        // measure each row's footer.
        disWidth = getResources().getDisplayMetrics().widthPixels;
        mDensity = getResources().getDisplayMetrics().density;
        button = (Button) findViewById(R.id.search_item_yes);
        button.setOnClickListener(this);
        mListView = (AutoListView) findViewById(R.id.approvebyme);
        // This first adapter only gives the list something to show; getData replaces it once the
        // business types have loaded.
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);

        stateselect = (Spinner) findViewById(R.id.stateselect);
        loadDicSpinner(stateselect, MyApp.getDicNameByKey("RecordStatus"), "全部");
        businesstypeselect = (Spinner) findViewById(R.id.businesstypeselect);
        search_system_type = (Spinner) findViewById(R.id.search_system_type);

        // The segmentation spinner starts with only "全部" until a business type is chosen or
        // loadBusinessType fills it.
        Business_segmentation_list.add(0, new Business_Segmentation_Type("全部"));
        businessAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_layout, Business_segmentation_list);
        businessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        search_system_type.setAdapter(businessAdapter);


        businesstypeselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the company list, the segmentation list here always begins with "全部". It
                // is reset to that one entry when the request fails, because the clear and add run
                // before the success check.
                BussinessType bussinessType = (BussinessType) parent.getItemAtPosition(position);
                if (bussinessType.varBusinessType.equals("全部")) {
                    AllExaminationAndApproval_Y.this.Business_segmentation_list.clear();
                    AllExaminationAndApproval_Y.this.Business_segmentation_list.add(0, new Business_Segmentation_Type("全部"));
                    AllExaminationAndApproval_Y.this.businessAdapter.notifyDataSetChanged();
                } else {
                    Api.GetBusinessDetails(getUser_2().varPerCode, bussinessType.intBTID, new CallBack() {
                        @Override
                        public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                            AllExaminationAndApproval_Y.this.Business_segmentation_list.clear();
                            AllExaminationAndApproval_Y.this.Business_segmentation_list.add(new Business_Segmentation_Type("全部"));
                            if (result.bSuccess) {
                                AllExaminationAndApproval_Y.this.Business_segmentation_list.addAll(result.BussinessDetails);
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
        // Called last, so every spinner and TextView that loadData reads has already been found
        // before the first request can be sent.
        loadBusinessType();
    }

    public void loadBusinessType() {
        // With exactly one business type, the spinner shows it alone and its segmentation loads at
        // once, without a "全部" entry. With any other count, "全部" is put first and the segmentation
        // list is not touched here. Either way the first page is requested next, and a failed
        // reply finishes the activity.
        Api.GetBusinessType(getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    if (result.BussinessType.size() == 1) {
                        ArrayList<BussinessType> arrayList = new ArrayList<>(result.BussinessType);  // 将获得的业务类型添加到下拉选集合中
                        ArrayAdapter<CompanyRecord> adapter = new ArrayAdapter<>(AllExaminationAndApproval_Y.this, R.layout.spinner_item_layout, arrayList); // 存入适配器中
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        businesstypeselect.setAdapter(adapter);

                        // Uses the reply's only type directly instead of waiting for a selection;
                        // on failure the segmentation list ends up empty, because it is cleared
                        // before the success check.
                        Api.GetBusinessDetails(getUser_2().varPerCode, result.BussinessType.get(0).intBTID, new CallBack() {
                            @Override
                            public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                                AllExaminationAndApproval_Y.this.Business_segmentation_list.clear();
                                if (result.bSuccess) {
                                    AllExaminationAndApproval_Y.this.Business_segmentation_list.addAll(result.BussinessDetails);
                                }
                                businessAdapter.notifyDataSetChanged();
                                businessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // Rebinds the same businessAdapter to search_system_type after its
                                // list has changed.
                                search_system_type.setAdapter(businessAdapter);
                            }
                        });


                    } else {
                        ArrayList<BussinessType> arrayList = new ArrayList<>(result.BussinessType);  // 将获得的业务类型添加到下拉选集合中
                        arrayList.add(0, new BussinessType("全部"));
                        ArrayAdapter<CompanyRecord> adapter = new ArrayAdapter<>(AllExaminationAndApproval_Y.this, R.layout.spinner_item_layout, arrayList); // 存入适配器中
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        businesstypeselect.setAdapter(adapter);
                    }
                    // getData follows only a successful reply, so the list is never bound or
                    // loaded when the business types could not be fetched.
                    getData();
                } else {
                    AllExaminationAndApproval_Y.this.finish();
                }
            }
        });
    }

    /**
     * oldLength is set in getData from the stored record total.
     */
    private int oldLength = 0, newAdd = 0;

    private void getData() {
        // Rebinds the list to a fresh CustomAdapter over the same mList and registers this
        // activity for pull-to-refresh and load-more. It then requests page currentIndex with what
        // 0, so the handler replaces the rows.
        mListView = (AutoListView) findViewById(R.id.approvebyme);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();

        mListView.setOnRefreshListener(this);//刷新
        mListView.setOnLoadListener(this);//加载
        loadData(0);


        // Reads whatever total was last stored under "newLength", which loadData writes only for
        // what 0 replies; with a stored total of 25, oldLength becomes 22.
        oldLength = (int) SharedPreferencesUtil.get(getApplicationContext(), "newLength", 0);
        oldLength -= 3;
    }

    /**加载更多**/
    @Override
    public void onLoad() {
        // Advances to the next page and requests it with what 1, so the handler appends the reply;
        // with currentIndex at 2, the request sends "3".
        currentIndex++;
        loadData(1);
    }

    /****刷新***/
    @Override
    public void onRefresh() {
        // Goes back to page 1 and requests it with what 0, so the handler replaces every row.
        currentIndex = 1;
        loadData(0);
    }

    /****加载服务器数据****/
    public void loadData(final int what) {
        // Sends the caller's code, the trimmed filter texts, the selected spinner values, both
        // dates, the page size and the page number as a string. what is only passed through to the
        // handler and used to decide whether to store the total.
        Api.AllRecordY(getUser_2().varPerCode, UserID.getText().toString().trim(), apply_people.getText().toString().trim(), getDicSpinnerValue(stateselect), strUserID.getText().toString().trim(), getDicSpinnerValue(businesstypeselect), getDicSpinnerValue(search_system_type), getDicSpinnerValue(systemselect), getDicSpinnerValue(Areaselect), getDicSpinnerValue(companyselect), Start.getText().toString().trim(), End.getText().toString().trim(), pagerSize, currentIndex + "", new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    if (mListView != null) {
                        mListView.oldPosition = -1;
                    }

                    if (what == 0) {
                        // Only refresh replies store the total, so load-more and filter replies
                        // leave "newLength" unchanged; Integer.parseInt throws if TotalRecord is
                        // not a decimal integer.
                        SharedPreferencesUtil.put(getApplicationContext(), "newLength", Integer.parseInt(result.TotalRecord));
                    }
                    //取数据
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = result.AllRecord;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    // On failure no obj is set, so the handler takes its empty branch.
                    msg.what = what;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //筛选的确定
            case R.id.search_item_yes:
                // Start and end dates must be both empty or both set; a mismatch only shows a
                // toast and sends nothing.
                if (Start.getText().toString().isEmpty() && !End.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else if (!Start.getText().toString().isEmpty() && End.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    // A filter search always starts again at page 1 and uses what 2, so the
                    // handler replaces the rows.
                    currentIndex = 1;
                    loadData(2);
                }
                // Runs after every outcome above, so the search panel is animated even when a date
                // is missing.
                View v1 = findViewById(R.id.layout_search);
                v1.startAnimation(new ViewExpandAnimation(v1));
                break;
            case R.id.search_start_l:
                pickDate(Start);
                break;
            case R.id.search_end_l:
                pickDate(End);
                break;
            case R.id.search_apply_name_l://受理单编号
                showInputDialog("受理单编号", UserID);
                break;
            case R.id.search_apply_name_2://经销商编号
                showInputDialog("经销商编号", strUserID);
                break;
            case R.id.apply_people_layout://申请人
                showInputDialog("申请人", apply_people);
                break;
        }
    }

    /**
     * 加载地区
     */
    private void loadArea() {
        // With exactly one area, it is shown alone and its companies are fetched at once and bound
        // to companyselect. With any other count, "全部" is put first and the companies wait for the
        // area listener. A failed reply leaves Areaselect as it was.
        Api.LoadArea(getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                if (result.bSuccess) {
                    ArrayList<Area> AreaArrayList = new ArrayList<>(result.AreaData);  // 将获得的地区添加到下拉选集合中
                    if (result.AreaData.size() == 1) {
                        ArrayAdapter<Area> AreaAdapter = new ArrayAdapter<>(AllExaminationAndApproval_Y.this, R.layout.spinner_item_layout, AreaArrayList); // 存入适配器中
                        AreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Areaselect.setAdapter(AreaAdapter);
                        // Reads the area value back from the spinner just bound, which holds only
                        // that one area.
                        Api.LoadSubCom(AllExaminationAndApproval_Y.this.getUser_2().varPerCode, getDicSpinnerValue(Areaselect), new CallBack() {
                            @Override
                            public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                                AllExaminationAndApproval_Y.this.arrayList.clear();
                                // Same rule as the area listener: one company is listed alone,
                                // otherwise "全部" comes first.
                                if (result.SubCom.size() != 1) {
                                    AllExaminationAndApproval_Y.this.arrayList.add(new dataList("全部"));    //添加一个数据
                                }
                                AllExaminationAndApproval_Y.this.arrayList.addAll(result.SubCom);
                                adapter.notifyDataSetChanged();
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                AllExaminationAndApproval_Y.this.companyselect.setAdapter(adapter);
                            }
                        });
                    } else {
                        AreaArrayList.add(0, new Area("全部"));
                        ArrayAdapter<Area> AreaAdapter = new ArrayAdapter<>(AllExaminationAndApproval_Y.this, R.layout.spinner_item_layout, AreaArrayList); // 存入适配器中
                        AreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        Areaselect.setAdapter(AreaAdapter);
                    }
                }
            }
        });
    }

    /**
     * msg.what selects the update: 0 refresh replaces the list, 1 load-more appends, 2 filter
     * replaces. A null obj clears the list unless what is 1.
     */
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that created the Handler, the one that built the
        // activity, so mList and the adapter change there rather than inside the Api callback.
        public void handleMessage(android.os.Message msg) {
            if (msg.obj != null) {
                List<AllRecord> result = (List<AllRecord>) msg.obj;
                switch (msg.what) {
                    case 0:
                        // A refresh ends the pull-to-refresh state, while a filter (case 2) ends
                        // the load state instead.
                        mListView.onRefreshComplete();//刷新完毕
                        mList.clear();//清空现有数据，重新填充数据!
                        mList.addAll(result);//添加数据到XT中
                        break;
                    case 1:
                        mListView.onLoadComplete();//加载完毕
                        mList.addAll(result);//添加啊数据
                        break;
                    case 2://筛选
                        mList.clear();
                        mListView.onLoadComplete();
                        mList.addAll(result);//添加啊数据
                        break;
                }
                //results参数标示这次加载的数目
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();//刷新数据
            } else {
                // A failed load-more keeps the rows; otherwise they are emptied.
                if (msg.what != 1) {
                    mList.clear();
                }
                // Reports zero loaded rows to the list for every failed reply, whatever the value
                // of what.
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();//刷新数据
            }
        }

    };

    private boolean DISMISSVIEW = false;

    @Override
    protected void searchItemClick() {
        // Besides the base behaviour, toggles the search panel with ViewExpandAnimation and resets
        // the list's oldPosition to -1.
        super.searchItemClick();
        View v = findViewById(R.id.layout_search);
        v.startAnimation(new ViewExpandAnimation(v));
        if (mListView != null) {
            mListView.oldPosition = -1;
        }
    }

    //点击展开item
    private void setAnim(final View v) {
        v.startAnimation(new ViewExpandAnimation(v));
    }

    private int disWidth = 0;
    private float mDensity = 0;
    private int oldPosition = -1;
    private View oldView;

    /**
     * Every method reads the activity's mList directly, so counts and items change as soon as the
     * handler edits that list.
     */
    public class CustomAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public CustomAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();//返回数组的长度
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
            // With no rows, getView returns null instead of a view.
            if (getCount() == 0) return null;
            final ViewHolder holder;
            // Rows are inflated once and their TextViews cached in a ViewHolder tag. Recycled
            // views reuse the holder, so every field is set again below for the new position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.all_examination_and_approval_y_item, null);
                holder = new ViewHolder();
                // 调用静态方法将xml转换成实例放在convertView内，下面对holder的操作都是直接实在convertView上
                holder.FRcode = (TextView) convertView.findViewById(R.id.d_a_k_item_FRcode);
                holder.applicant = (TextView) convertView.findViewById(R.id.d_a_k_item_applicant);
                holder.FRstatus = (TextView) convertView.findViewById(R.id.d_a_k_item_FRstatus);
                holder.Fcode = (TextView) convertView.findViewById(R.id.d_a_k_item_Fcode);

                holder.BusinessType = (TextView) convertView.findViewById(R.id.d_a_y_item_BusinessType);
                holder.Business_segmentation = (TextView) convertView.findViewById(R.id.d_a_y_item_Business_segmentation);
                holder.System = (TextView) convertView.findViewById(R.id.d_a_y_item_system);
                holder.Area = (TextView) convertView.findViewById(R.id.d_a_y_item_Area);
                holder.branches = (TextView) convertView.findViewById(R.id.d_a_y_item_branches);
                holder.optime = (TextView) convertView.findViewById(R.id.d_a_k_item_optime);
                holder.last_optime = (TextView) convertView.findViewById(R.id.d_a_k_item_last_optime);
                convertView.setTag(holder); //将holder保存在convertView上
            } else {
                holder = (ViewHolder) convertView.getTag();//直接获取
            }
            holder.FRcode.setText(mList.get(position).varFRCode);//设置受理单编号
            holder.applicant.setText(mList.get(position).varRealName);//申请人
            holder.FRstatus.setText(mList.get(position).varStatus);//受理单状态
            holder.Fcode.setText(mList.get(position).varUserID);//经销商编号
            holder.BusinessType.setText(mList.get(position).varBusinessType);
            holder.Business_segmentation.setText(mList.get(position).varDetails);
            holder.System.setText(mList.get(position).varSystem);
            holder.Area.setText(mList.get(position).varArea);
            holder.branches.setText(mList.get(position).varCompany);
            holder.optime.setText(toTime(mList.get(position).dtmOperateTime));
            holder.last_optime.setText(toTime(mList.get(position).dtmLastTime));

            LinearLayout detail = (LinearLayout) convertView.findViewById(R.id.detail);
            // A new listener is set on each bind so it captures the current position; tapping
            // opens TableDetailActivity with that row's varFRCode.
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("varFRCode", mList.get(position).varFRCode);
                    startActivityRight(TableDetailActivity.class, bundle);
                }
            });


            // 测量底部布局高度后将其收起
            LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
            // The footer is measured at the screen width less 10 dp with a zero (unspecified)
            // height spec, then hidden with a bottom margin of minus its measured height. On a
            // 1080 px wide screen at density 3, the width is 1080 - 30 = 1050 px.
            int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
            footer.measure(widthSpec, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
            params.bottomMargin = -footer.getMeasuredHeight();
            footer.setVisibility(View.GONE);
            return convertView;
        }
    }


    /**
     * Caches one row's TextViews so getView looks each one up only when the row is first inflated.
     */
    public class ViewHolder {
        //控件: 受理单编号 申请人 受理单状态 经销商编号 布局
        public TextView FRcode;//受理单编号
        public TextView applicant;//申请人
        public TextView FRstatus;//受理单状态
        public TextView Fcode;//经销商编号
        public TextView BusinessType;
        public TextView Business_segmentation;
        public TextView System;
        public TextView Area;
        public TextView branches;
        public TextView optime;
        public TextView last_optime;

        public LinearLayout item_layout;
    }
}
