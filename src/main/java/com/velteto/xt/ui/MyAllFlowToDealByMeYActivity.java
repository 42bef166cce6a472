/*
 * Shows the user's processed flow records in a paged pull-to-refresh list, with a collapsible
 * search panel that filters by status, system, business type and segmentation, region and
 * subsidiary, record code, applicant, dealer id and date range. initMain builds the filter
 * spinners, some from local dictionaries and some from server calls. When the business-type load
 * succeeds, it calls getData, which wires up the list and requests the first page. Every request
 * goes through loadData, whose callback hands the rows to the handler with a code that says
 * whether to replace the list (refresh or new search) or append to it (load more). Choosing a
 * region or a business type reloads the spinner that depends on it.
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
import com.velteto.entity.CompanyRecord;
import com.velteto.entity.Dic;
import com.velteto.entity.Result;
import com.velteto.entity.ToDealRecord;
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

/**
 * Acts as its own click listener for the search panel and as the list's refresh and load-more
 * listener; currentIndex is the page number shared by all three request paths.
 */
public class MyAllFlowToDealByMeYActivity extends com.velteto.xt.activity.BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /*Main,搜索*/
    private Spinner search_region_type;//地区
    /**
     * Its items come from arrayList through adapter, and they are rebuilt whenever the region
     * selection changes.
     */
    private Spinner search_filiale_type;//子公司
    private Spinner search_system_type;//所属系统
    /**
     * userId and search_userID are both looked up by R.id.search_userID, so they are the same
     * view: text entered through userId's dialog is what loadData reads through search_userID.
     */
    private TextView apply_name, apply_user, start, end, userId, search_userID;
    private RelativeLayout apply_name_l, apply_user_l, end_l, start_l, userId_l, search_statu_I, search_userID_I, search_system_type_I;
    private Spinner search_statu;
    /**
     * Business_segmentation shows Business_segmentation_list through businessAdapter; that list is
     * rebuilt each time a business type is selected.
     */
    private Spinner search_business_type,Business_segmentation;
    private Button search;
    ArrayAdapter<dataList> adapter;
    private RelativeLayout search_filiale_type_I, search_business_type_I;
    ArrayAdapter<Business_Segmentation_Type> businessAdapter;
    /*搜索*/
    ArrayList<dataList> arrayList = new ArrayList<>();
    /**
     * Filled by loadBusinessType with the server's types, with a 全部 entry inserted at index 0.
     */
    ArrayList<BussinessType> bussinessTypeList = new ArrayList<>();
    ArrayList<Business_Segmentation_Type> Business_segmentation_list = new ArrayList<>();
    /*自定义列表Adapter*/
    private CustomAdapter mAdapter;
    /*自定义列表*/
    private AutoListView mListView;
    /**
     * Rows rendered by CustomAdapter; only the handler modifies it, replacing or appending
     * according to the message code.
     */
    private List<ToDealRecord> mList = new ArrayList<>();
    /**
     * Stays 0 until getSystemInfo runs in initMain; getView uses it with mDensity to build the
     * footer's measure width.
     */
    private int disWidth = 0;
    private float mDensity = 0;
    private View oldView;
    private int oldLength = 0, oldPosition = -1;
    /**
     * Page size sent as text with every list request.
     */
    private final String pagerSize = "10";
    /**
     * Page number: starts at 1, is reset to 1 by refresh and search, is incremented by load-more,
     * and is sent as text with each request.
     */
    private int currentIndex = 1;
//获取屏幕宽度和密度
   private void getSystemInfo() {
       DisplayMetrics dm;
       dm = getResources().getDisplayMetrics();
       disWidth = dm.widthPixels;
       mDensity = dm.density;
   }

    private void setAnim(View v) {
        v.startAnimation(new ViewExpandAnimation(v));
    }
    /*调用这个方法，实现自定义列表*/
    private void getData() {
        // Runs only from the business-type success callback, which is issued after initMain has
        // bound every search view; loadData reads those views, so an earlier call would hit null
        // fields.
        mListView = (AutoListView) findViewById(R.id.employee_list);
        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setCustomOnItemClickListener();
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        // Code 0 makes the handler replace mList, and its success path also stores the total
        // count.
        loadData(0);
        // The stored value defaults to 0 when nothing has been saved yet, which makes oldLength -3
        // in that case.
        oldLength = (Integer) SharedPreferencesUtil.get(getApplicationContext(), "newLength", 0);
        oldLength -= 3;
    }


    /**
     * what is the handler code: 0 refresh, 1 load more, 2 new search. Every filter is read from
     * its view or spinner at call time, and the request asks for page currentIndex with pagerSize
     * rows.
     */
    public void loadData(final int what) {     //加载数据
        String strPerCode = getUser_2().varPerCode;
        String strPositionID = getUser_2().PositionID;
        String strFRCode = apply_name.getText().toString().trim();
        String strRealName = apply_user.getText().toString().trim();
        String strUserID = search_userID.getText().toString().trim();
        String strStart = start.getText().toString().trim();
        String strEnd = end.getText().toString().trim();
        getDicSpinnerValue(search_filiale_type);
        Api.FlowDealedY(strPerCode, strPositionID, strFRCode, strRealName, getDicSpinnerValue(search_statu), strUserID,getDicSpinnerValue(search_business_type),getDicSpinnerValue(Business_segmentation),getDicSpinnerValue(search_system_type),getDicSpinnerValue(search_region_type),getDicSpinnerValue(search_filiale_type), strStart, strEnd,pagerSize,currentIndex+"", new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
           // This runs before the result is checked, so success and failure both reset the list's
           // oldPosition.
           if (mListView!=null) mListView.oldPosition=-1;
                if (result.bSuccess) {
                    if (what == 0) {
                        // Only a refresh stores the server's total count, and TotalRecord is
                        // parsed as an int, so it has to be numeric text.
                        SharedPreferencesUtil.put(getApplicationContext(), "newLength", Integer.parseInt(result.TotalRecord));
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.obj = result.DealedRecord;
                    handler.sendMessage(msg);
                } else {
                    // A failure still posts a message, with an empty list. The handler therefore
                    // completes the refresh or load indicator and sets the result size to 0. A
                    // failed load-more keeps the rows already shown, while a failed refresh or
                    // search clears them.
                    Message msg = handler.obtainMessage();
                    msg.obj = new ArrayList<>();
                    msg.what = what;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A null DealedRecord empties the list, except on a load-more, which keeps the rows
            // already shown.
            if (msg.obj != null) {
                List<ToDealRecord> result = (List<ToDealRecord>) msg.obj;
                // Example: after a refresh shows 10 rows, a load-more that returns 10 more leaves
                // 20, and a new search matching 3 records leaves 3.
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
                // Uses this response's row count, not the total now held in mList.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            } else {
                if (msg.what != 1) {
                    mList.clear();
                }
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    protected int setLayoutResId() {
        return R.layout.activity_all_my_flow_to_deal_by_me_y;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    /**
     * Toggles the search panel with the expand animation. The null guard is needed because the
     * menu can open the panel before the business-type load has created the list.
     */
    @Override
    protected void searchItemClick() {//点击search列表
        super.searchItemClick();
        View v = findViewById(R.id.layout_search);
        v.startAnimation(new ViewExpandAnimation(v));
       if (mListView!=null) mListView.oldPosition=-1;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_item_yes://搜索
                // Dates must be given in pairs. With only start or only end set, a toast asks for
                // the other one and no request is sent. With both or neither set, the page resets
                // to 1 and code 2 replaces the list.
                if (start.getText().toString().isEmpty() && !end.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                } else if (!start.getText().toString().isEmpty() && end.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    currentIndex = 1;
                    loadData(2);
                }
                // The panel toggles in every case, even when validation stopped the search.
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
                showInputDialog("受理单编号", apply_name);
                break;
            case R.id.search_apply_man_l:
                showInputDialog("请输入申请人", apply_user);
                break;
            // The dialog writes into userId, the same view loadData reads as the dealer id.
            case R.id.search_userID_l:
                showInputDialog("经销商编号", userId);
                break;
            default:
                break;
        }
    }
    /**
     * Assigns every search view before the loadBusinessType call at the end, because that call's
     * success path leads to getData and loadData, which read them.
     */
    @Override
    protected void initMain() {//搜索
        search_statu = (Spinner) findViewById(R.id.search_stute_name);
        search_statu_I = (RelativeLayout) findViewById(R.id.search_stute_name_l);
        search_statu_I.setOnClickListener(this);
        // Entries from the RecordStatus dictionary fill the status spinner, with 全部 passed as the
        // extra label.
        List<Dic> list2 = MyApp.getDicNameByKey("RecordStatus");
        loadDicSpinner(search_statu, list2, "全部");



        Business_segmentation = (Spinner) findViewById(R.id.Business_segmentation); //服务类型
        search_business_type = (Spinner) findViewById(R.id.search_business_type); //业务类型
        // The segmentation spinner starts with only 全部 until a business type is picked.
        Business_segmentation_list.add(0,new Business_Segmentation_Type("全部"));
        businessAdapter = new ArrayAdapter<Business_Segmentation_Type>(MyAllFlowToDealByMeYActivity.this, R.layout.spinner_item_layout, Business_segmentation_list);
        businessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Business_segmentation.setAdapter(businessAdapter);
        search_business_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BussinessType bussinessType = (BussinessType) parent.getItemAtPosition(position);
               // Picking 全部 resets segmentation to its single 全部 entry without a server call; any
               // other type fetches its details by intBTID.
               if(bussinessType.varBusinessType.equals("全部")) {
                   Business_segmentation_list.clear();
                   Business_segmentation_list.add(0,new Business_Segmentation_Type("全部"));
                   businessAdapter.notifyDataSetChanged();
               }else {
                   Api.GetBusinessDetails(getUser_2().varPerCode, bussinessType.intBTID, new CallBack() {
                       @Override
                       public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                           // The list is rebuilt with "全部" first and, on success, the server's
                           // details after it.
                           Business_segmentation_list.clear();
                           Business_segmentation_list.add(new Business_Segmentation_Type("全部"));
                           if (result.bSuccess) Business_segmentation_list.addAll(result.BussinessDetails);
                           businessAdapter.notifyDataSetChanged();

                       }
                   });
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        search_system_type = (Spinner) findViewById(R.id.search_system_type);
        // The system spinner is filled the same way, from the OwnedSystem dictionary.
        List<Dic> list1 = MyApp.getDicNameByKey("OwnedSystem");
        loadDicSpinner(search_system_type, list1, "全部");

        search_region_type = (Spinner) findViewById(R.id.search_region_type); //地区
        search_filiale_type = (Spinner) findViewById(R.id.search_filiale_type);  //子公司
        // Until a region is chosen, the subsidiary spinner offers only 全部.
        arrayList.add(new dataList("全部"));
        adapter = new ArrayAdapter<dataList>(MyAllFlowToDealByMeYActivity.this, R.layout.spinner_item_layout, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        search_filiale_type.setAdapter(adapter);
        search_region_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Area area;
                area = (Area) parent.getItemAtPosition(position);
                // Region 全部 resets the subsidiary list locally; any other region loads its
                // subsidiaries by its varDicValue.
                if (area.varDicName.equals("全部")) {
                    arrayList.clear();
                    arrayList.add(new dataList("全部"));
                    adapter.notifyDataSetChanged();
                } else {
                 Api.LoadSubCom(getUser_2().varPerCode, area.varDicValue, new CallBack() {
                      @Override
                     public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                         if (result.bSuccess) {
                             arrayList.clear();
                             // A region with exactly one subsidiary gets no 全部 entry, so that
                             // subsidiary is the only choice; zero or several subsidiaries get 全部
                             // first. On failure the previous list stays.
                             if (result.SubCom.size()!=1) arrayList.add(new dataList("全部"));
                               arrayList.addAll(result.SubCom);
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
        Api.LoadArea(getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                if (result.bSuccess) {
                    // Copying into a new list keeps the later 全部 insertion out of result.AreaData.
                    final ArrayList<Area> AreaArrayList = new ArrayList(result.AreaData);

                    // A single region is shown alone, without 全部, and its subsidiaries are
                    // requested here directly. With several regions, 全部 is inserted at index 0
                    // instead.
                    if (result.AreaData.size()==1) {
                     ArrayAdapter<Area> AreaAdapter=new ArrayAdapter<Area>(MyAllFlowToDealByMeYActivity.this, R.layout.spinner_item_layout, AreaArrayList);
                        AreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        search_region_type.setAdapter(AreaAdapter);
                        Api.LoadSubCom(getUser_2().varPerCode, AreaArrayList.get(0).varDicValue, new CallBack() {
                            @Override
                            public void taskFinish(Task task, Result result) throws IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, IOException {
                                if (result.bSuccess) {
                                    arrayList.clear();
                                    if (result.SubCom.size()!=1) arrayList.add(new dataList("全部"));
                                    arrayList.addAll(result.SubCom);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }else {
                        AreaArrayList.add(0, new Area("全部"));
                        ArrayAdapter<Area> AreaAdapter=new ArrayAdapter<Area>(MyAllFlowToDealByMeYActivity.this, R.layout.spinner_item_layout, AreaArrayList);
                        AreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        search_region_type.setAdapter(AreaAdapter);
                    }

                }
            }
        });

        adapter.notifyDataSetChanged();

        apply_name = (TextView) findViewById(R.id.search_apply_name);
        apply_name_l = (RelativeLayout) findViewById(R.id.search_apply_name_l);
        apply_name_l.setOnClickListener(this);
        apply_user = (TextView) findViewById(R.id.search_apply_man);
        apply_user_l = (RelativeLayout) findViewById(R.id.search_apply_man_l);
        apply_user_l.setOnClickListener(this);
        userId = (TextView) findViewById(R.id.search_userID);
        start = (TextView) findViewById(R.id.search_start);
        start_l = (RelativeLayout) findViewById(R.id.search_start_l);
        start_l.setOnClickListener(this);
        end = (TextView) findViewById(R.id.search_end);
        end_l = (RelativeLayout) findViewById(R.id.search_end_l);
        end_l.setOnClickListener(this);
        search = (Button) findViewById(R.id.search_item_yes);
        search.setOnClickListener(this);

        search_filiale_type_I = (RelativeLayout) findViewById(R.id.search_filiale_type_I);
        search_filiale_type_I.setOnClickListener(this);
        search_userID = (TextView) findViewById(R.id.search_userID);
        search_userID_I = (RelativeLayout) findViewById(R.id.search_userID_l);
        search_userID_I.setOnClickListener(this);

        // Has to run before any row is built, because getView sizes the footer from disWidth and
        // mDensity.
        getSystemInfo();
        loadBusinessType();
    }

    /**
     * On success the type spinner gets 全部 followed by the server's types, and only then is the
     * list set up and the first page requested. On failure the error is shown and getData is not
     * called, so no list request is made.
     */
    public void loadBusinessType() {  //加载业务类型

        Api.GetBusinessType(getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    bussinessTypeList.addAll(result.BussinessType);
                    bussinessTypeList.add(0,new BussinessType("全部"));
                    ArrayAdapter<CompanyRecord> adapter =
                            new ArrayAdapter<CompanyRecord>(MyAllFlowToDealByMeYActivity.this, R.layout.spinner_item_layout, bussinessTypeList);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    search_business_type.setAdapter(adapter);
                    getData();
                } else {
                    showWrongMsg(result);
                }
            }
        });
    }
    /**
     * Advances the page before the request, for example from 1 to 2, and code 1 appends the
     * returned rows.
     */
    @Override
    public void onLoad() {
        currentIndex++;
        loadData(1);
    }

    /**
     * Goes back to page 1; code 0 replaces the rows, and on success the total count is stored.
     */
    @Override
    public void onRefresh() {
        currentIndex = 1;
        loadData(0);
    }
    /**
     * Reads mList directly, so it shows whatever the handler last stored once notifyDataSetChanged
     * runs; item ids are simply the positions.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            if (this.getCount() == 0)
                return null;
            ViewHolder holder;
            // Only new views are inflated and get their text views cached in a ViewHolder tag.
            // Recycled views reuse that holder, so every field is set again below.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.my_flow_dealbyme_y, null);
                holder = new ViewHolder();
                holder.FRcode = (TextView) convertView.findViewById(R.id.d_a_k_item_FRcode);
                holder.applicant = (TextView) convertView.findViewById(R.id.d_a_k_item_applicant);
                holder.FRstatus = (TextView) convertView.findViewById(R.id.d_a_k_item_FRstatus);

                holder.Fcode = (TextView) convertView.findViewById(R.id.d_a_k_item_Fcode);

                holder.BusinessType = (TextView) convertView.findViewById(R.id.d_a_y_item_BusinessType);
                holder.Business_segmentation = (TextView) convertView.findViewById(R.id.d_a_y_item_Business_segmentation);
                holder.strSystem = (TextView) convertView.findViewById(R.id.strSystemtext);
                holder.strArea = (TextView) convertView.findViewById(R.id.strAreatext);
                holder.strCompany = (TextView) convertView.findViewById(R.id.strComapnytext);

                holder.optime = (TextView) convertView.findViewById(R.id.d_a_k_item_optime);


                holder.lasttime = (TextView) convertView.findViewById(R.id.d_a_k_item_lasttime);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.FRcode.setText(mList.get(position).varFRCode);
            holder.Fcode.setText(mList.get(position).varUserID);
            holder.BusinessType.setText(mList.get(position).varBusinessType);
            holder.Business_segmentation.setText(mList.get(position).varDetails);
            holder.FRstatus.setText(mList.get(position).varStatus);
            holder.applicant.setText(mList.get(position).varRealName);
            holder.strSystem.setText(mList.get(position).varSystem);
            holder.strArea.setText(mList.get(position).varArea);
            holder.strCompany.setText(mList.get(position).varCompany);
            holder.optime.setText(toTime(mList.get(position).dtmOperateTime));
            holder.lasttime.setText(toTime(mList.get(position).dtmLastTime));

            LinearLayout detail = (LinearLayout) convertView.findViewById(R.id.detail);
            // A new listener is attached on each bind so it captures the current position and
            // opens TableDetailActivity with that row's varFRCode.
            detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("varFRCode", mList.get(position).varFRCode);
                    startActivityRight(TableDetailActivity.class, bundle);
                }
            });
            // 测量底栏高度后将其隐藏
            LinearLayout footer = (LinearLayout) convertView.findViewById(R.id.footer);
            // The footer is measured at exactly the screen width minus 10 dp, for example 1050 px
            // for a 1080 px screen at density 3.0. A height spec of 0 is UNSPECIFIED with size 0,
            // so the footer takes its natural height.
            int w = View.MeasureSpec.makeMeasureSpec((int) (disWidth - 10 * mDensity), View.MeasureSpec.EXACTLY);
            footer.measure(w, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
            // A bottom margin of minus the measured height keeps the collapsed footer from taking
            // vertical space. Together with GONE, this returns every bound row to collapsed,
            // recycled views included.
            params.bottomMargin = -footer.getMeasuredHeight();
            footer.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Caches one row's views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView BusinessType,Business_segmentation,FRcode,applicant,FRstatus,optime,lasttime,Fcode,strSystem,strCompany,strArea;
        public LinearLayout item_layout;
    }
}
