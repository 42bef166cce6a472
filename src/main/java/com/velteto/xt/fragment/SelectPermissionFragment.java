/*
 * Shows a checkable tree of company, department, position and employee items in a RecyclerView and
 * records which items are checked. It passes itself to RecyclerAdapter and implements
 * CheckBoxChangeListener, whose methods keep the checked items in saveMap and per-key counts in
 * saveSize. getSelectedID reads saveMap and builds a "|"-separated string of hyphen-joined
 * identifications, taking only employees (type 3) or only positions (type 2) depending on
 * isShowEmployee. The host activity must be a SelectPermitionActivity: it supplies the LogOnData
 * for the adapter and receives the sure-button click.
 */
package com.velteto.xt.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velteto.entity.LogOnData;
import com.velteto.xt.R;
import com.velteto.xt.activity.SelectPermitionActivity;
import com.velteto.xt.tree_recyclerview.model.ItemData;
import com.velteto.xt.tree_recyclerview.model.adapter.RecyclerAdapter;
import com.velteto.xt.tree_recyclerview.model.interfaces.CheckBoxChangeListener;
import com.velteto.xt.tree_recyclerview.model.interfaces.OnScrollToListener;

import java.util.Hashtable;
import java.util.Set;

public class SelectPermissionFragment extends Fragment implements CheckBoxChangeListener,  View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerAdapter myAdapter;
    /**
     * 保存已经选择的项的列表
     */
    private Hashtable<String,ItemData> saveMap = new Hashtable<>();

    /**
     * Counter per key; a missing key reads as 0 through getFromParentSize.
     */
    private Hashtable<String,Integer> saveSize = new Hashtable<>();

    private SelectPermissionLintener lintener;
    private Button cancle;
    private Button sure;

    boolean isShowEmployee = false;

    /**
     * The flag goes into the arguments Bundle so onCreate can read it back, including when the
     * framework recreates the fragment.
     */
    public static SelectPermissionFragment newInstance(boolean isShowEmployee) {
        SelectPermissionFragment spf = new SelectPermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowEmployee", isShowEmployee);
        spf.setArguments(bundle);
        return spf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowEmployee = bundle.getBoolean("isShowEmployee");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity of any other type throws ClassCastException here. This must run before
        // onCreateView, which calls lintener.getLogOnData().
        lintener = (SelectPermitionActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_permiss, null);
        cancle = (Button) view.findViewById(R.id.btn_cancle);
        cancle.setOnClickListener(this);
        sure = (Button) view.findViewById(R.id.btn_sure);
        sure.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.getItemAnimator().setAddDuration(100);
        recyclerView.getItemAnimator().setRemoveDuration(100);
        recyclerView.getItemAnimator().setMoveDuration(200);
        recyclerView.getItemAnimator().setChangeDuration(100);
        // isShowEmployee is already set because onCreate runs before onCreateView.
        myAdapter = new RecyclerAdapter(this,getActivity(), lintener.getLogOnData(),isShowEmployee);
        recyclerView.setAdapter(myAdapter);
        // Lets the adapter ask the list to scroll to a given position.
        myAdapter.setOnScrollToListener(new OnScrollToListener() {
            @Override
            public void scrollTo(int position) {
                recyclerView.scrollToPosition(position);
            }
        });
        initDatas();

        return view;
    }

    /**
     * 获取选择的人员或职位
     * @return  identification
     */
    public String getSelectedID(){
        // Stays null when no item of the wanted type is checked, so callers get null rather than
        // an empty string.
        String tempID = null;
        ItemData tempItemData = null;

        // Hashtable key order is not insertion order, so the parts of the result do not follow the
        // order in which items were checked.
        Set<String> keys = saveMap.keySet();

        if (isShowEmployee) {
            for (String key : keys) {
                tempItemData = saveMap.get(key);
                if (tempID == null) {
                    if (tempItemData.type == 3) {
                        tempID = getEmployee(tempItemData);
                    }
                } else {
                    if (tempItemData.type == 3) {
                        tempID = tempID + "|"+ getEmployee(tempItemData);
                    }
                }

            }
        } else {
            for (String key : keys) {
                tempItemData = saveMap.get(key);
                if (tempID == null) {
                    if (tempItemData.type == 2) {
                        tempID = getPosition(tempItemData);
                    }
                } else {
                    if (tempItemData.type == 2) {
                        tempID = tempID + "|"+ getPosition(tempItemData);
                    }
                }

            }
        }

        return tempID;

    }

    /**
     * Needs three ancestors, read as position, department and company. If the parent has two
     * employees, the result is "C1-D1-P1-E1"; if the employee is the only child, its own
     * identification is dropped, giving "C1-D1-P1".
     */
    private String getEmployee(ItemData itemData) {
        if (itemData.parent.children.size() == 1) {
            return itemData.parent.parent.parent.onlyIdentification + "-" + itemData.parent.parent.onlyIdentification + "-" +
                    itemData.parent.onlyIdentification;
        } else {
            return itemData.parent.parent.parent.onlyIdentification + "-" + itemData.parent.parent.onlyIdentification + "-" +
                    itemData.parent.onlyIdentification + "-" + itemData.onlyIdentification;
        }

    }

    /**
     * Needs two ancestors. If the parent has more than one child the result is "C1-D1-P1"; if this
     * is its only child the result is "C1-D1".
     */
    private String getPosition(ItemData itemData) {
        if (itemData.parent.children.size() == 1) {
            return itemData.parent.parent.onlyIdentification + "-" + itemData.parent.onlyIdentification;
        } else {
            return itemData.parent.parent.onlyIdentification + "-" + itemData.parent.onlyIdentification + "-" + itemData.onlyIdentification;
        }
    }

    public String getSelectedRelName(){
        return "";
    }

    private void initDatas(){
        myAdapter.getAllCompany(0);
    }

    @Override
    public void setSelectedToMap(String key, ItemData itemData) {
        // Hashtable rejects null, so a null key or item throws NullPointerException.
        saveMap.put(key, itemData);
    }

    @Override
    public ItemData getSelectedFromMap(String id) {
        return saveMap.get(id);
    }

    @Override
    public void removeSelectedFromMap(String key) {
        if(saveMap.containsKey(key))
            saveMap.remove(key);
    }

    @Override
    public boolean isContainsKey(String key) {
        return saveMap.containsKey(key);
    }

    @Override
    public boolean saveSizeIsContainsKey(String key) {
        return saveSize.containsKey(key);
    }

    /**
     * The first increment for a key stores 1.
     */
    @Override
    public void addToParentSize(String key) {
        if (saveSize.containsKey(key)) {
            int size = saveSize.get(key);
            size++;
            saveSize.put(key,size);
        }else {
            saveSize.put(key,1);
        }
    }

    /**
     * A missing key is stored as 0, not -1. Existing counts are decremented without a floor, so
     * callers must pair each decrement with an earlier increment.
     */
    @Override
    public void removeFromParentSize(String key) {
        if (saveSize.containsKey(key)) {
            int size = saveSize.get(key);
            size--;
            saveSize.put(key,size);
        }else {
            saveSize.put(key,0);
        }
    }

    @Override
    public int getFromParentSize(String key) {
        return saveSize.containsKey(key)?saveSize.get(key):0;
    }

    @Override
    public void onClick(View v) {
        // Cancel only writes the name of each selected item to the log. Sure hands control to the
        // host activity.
        switch (v.getId()) {
            case R.id.btn_cancle:
                Set<String> keys = saveMap.keySet();
                for (String key : keys) {
                    Log.i("vidic",saveMap.get(key).name);
                }
                break;
            case R.id.btn_sure:
                lintener.sureBtnClick();
                break;
        }
    }

    /**
     * Implemented by the host activity. Note that cancleBtnClick is not called from this fragment.
     */
    public interface SelectPermissionLintener {
        void cancleBtnClick();

        void sureBtnClick();

        LogOnData getLogOnData();
    }
}
