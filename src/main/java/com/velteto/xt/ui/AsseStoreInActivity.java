/*
 * Collects the details of a fixed asset that is being put into stock and sends them to the server
 * through Api.AssetStoreIn. initMain binds each row layout to its value view and loads the asset
 * type list for the type picker. onClick sends each row to a text input dialog, a date picker or
 * the type popup, and the confirm button submits everything. The chosen type travels through
 * SharedPreferences under pageDataListID, not through a field. After a successful submit,
 * cleanData resets both the form and that key.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.MyPopu;
import com.velteto.xt.util.SharedPreferencesUtil;

import java.util.List;

/**
 * 添加 固定资产入库
 */
public class AsseStoreInActivity extends BaseActivity {


    private RelativeLayout type_l;
    private TextView type;
    private MyPopu myPopu;
    /**
     * Stays null until the type request in initMain succeeds; the popup is built from whatever it
     * holds at the moment of the click.
     */
    private List<pageDataList> types;
    private RelativeLayout name_l;
    private RelativeLayout no_l;
    private RelativeLayout price_l;
    private RelativeLayout factory_l;
    private RelativeLayout buytime_l;
    private RelativeLayout guaranteetime_l;
    private TextView name;
    private TextView no;
    private TextView price;
    private TextView factory;
    private TextView buytime;
    private TextView guaranteetime;
    private TextView tv;
    private Button btn;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_store_in_asse;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    protected void initMain() {
        type = (TextView) findViewById(R.id.store_in_asse_type);
        type_l = (RelativeLayout) findViewById(R.id.store_in_asse_type_l);
        type_l.setOnClickListener(this);

        name = (TextView) findViewById(R.id.store_in_asse_name);
        name_l = (RelativeLayout) findViewById(R.id.store_in_asse_name_l);
        name_l.setOnClickListener(this);

        no = (TextView) findViewById(R.id.store_in_asse_no);
        no_l = (RelativeLayout) findViewById(R.id.store_in_asse_no_l);
        no_l.setOnClickListener(this);

        price = (TextView) findViewById(R.id.store_in_asse_price);
        price_l = (RelativeLayout) findViewById(R.id.store_in_asse_price_l);
        price_l.setOnClickListener(this);

        factory = (TextView) findViewById(R.id.store_in_asse_factory);
        factory_l = (RelativeLayout) findViewById(R.id.store_in_asse_factory_l);
        factory_l.setOnClickListener(this);

        buytime = (TextView) findViewById(R.id.store_in_asse_buytime);
        buytime_l = (RelativeLayout) findViewById(R.id.store_in_asse_buytime_l);
        buytime_l.setOnClickListener(this);

        guaranteetime = (TextView) findViewById(R.id.store_in_asse_guaranteetime);
        guaranteetime_l = (RelativeLayout) findViewById(R.id.store_in_asse_guaranteetime_l);
        guaranteetime_l.setOnClickListener(this);

        tv = (TextView) findViewById(R.id.bottom_textView);

        btn = (Button) findViewById(R.id.store_in_asse_yes_btn);
        btn.setOnClickListener(this);

        // The dialog is dismissed only in the success branch of the callback below.
        showProgessDialog("初始化中...");
        // Asks for page 1 with a page size of 100 and empty name and description filters, so the
        // picker offers at most the first 100 types.
        Api.getListOfAsseType(getUser_2().chrIsPermiss, getUser_2().intCompanyID, "", "", "100", "1", getUser_2().varPerCode, new CallBack() {

            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    types = result.pageDataList;
                    dismissDialog();
                } else {
                    showWrongMsg(result);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_in_asse_type_l:
                // A new popup is built on each click, so it always gets the current types list
                // rather than the one from an earlier click.
                myPopu = new MyPopu(this, type, types, 1);
                myPopu.show();
                break;
            case R.id.store_in_asse_name_l:
                showInputDialog("请输入固定资产名字！", name);
                break;
            case R.id.store_in_asse_no_l:
                showInputDialog("请输入固定资产编号！", no);
                break;
            case R.id.store_in_asse_price_l:
                showInputDialog("请输入固定资产价格！", price);
                break;
            case R.id.store_in_asse_factory_l:
                showInputDialog("请输入固定资产生产厂商", factory);
                break;
            case R.id.store_in_asse_buytime_l:
                pickDate(buytime);
                break;
            case R.id.store_in_asse_guaranteetime_l:
                pickDate(guaranteetime);
                break;
            case R.id.store_in_asse_yes_btn:
                showProgessDialog("正在添加中...");
                // Falls back to an empty string when no type has been picked since the last
                // cleanData.
                String id = (String) SharedPreferencesUtil.get(this, "pageDataListID", "");

                // Text fields are trimmed before sending. The two dates come from pickDate and are
                // sent as displayed. The type is sent as the id the type picker stored.
                Api.AssetStoreIn(getUser_2().intCompanyID, id, no.getText().toString().trim(), name.getText().toString().trim(), factory.getText().toString().trim(), price.getText().toString().trim(), buytime.getText().toString(), guaranteetime.getText().toString(), getUser_2().varUserName, getUser_2().varPerCode, new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            dismissDialog();
                            // Clearing only on success keeps the entered values on screen when the
                            // server rejects the request.
                            cleanData();
                        } else {
                            showWrongMsg(result);
                        }
                    }
                });
                break;
        }
    }

    private void cleanData() {
        type.setText("");
        // Removing the stored id means the next submit sends an empty type id unless a type is
        // picked again.
        SharedPreferencesUtil.remove(this, "pageDataListID");
        name.setText("");
        no.setText("");
        factory.setText("");
        price.setText("");
        buytime.setText("");
        guaranteetime.setText("");
    }

}
