/*
 * Loads one contract by its code, lets the user edit it and saves the changes. initMain binds the
 * views, adds a SelectEmployeeFragment to select_contain and asks the server for the contract.
 * setDate then fills the spinner, texts, employee name and annex image. Two fields carry state
 * across steps. intRenewed is copied from the loaded contract and sent back unchanged. strUrlURL
 * starts as the contract's annex URL and is replaced by the server URL after a new picture is
 * chosen, cropped and uploaded. The confirm button sends every current view value plus these two
 * fields to Api.modifyContract.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnerix.app.MyApp;
import com.velteto.entity.Contract;
import com.velteto.entity.Dic;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.otherutils.GralleyUtil;
import com.velteto.xt.view.SquareCenterImageView;

import java.io.ByteArrayOutputStream;

/**
 * 修改合同信息
 */
public class ModifyContractActivity extends BaseActivity {
    private RelativeLayout strConCode_l, strSingTime_l, strTryBgTime_l,
            strTryEndTime_l, strUseTime_l, strEndTime_l;
    private Spinner chrType;
    private Button yes_btn;
    private TextView strConCode, strSingTime, strTryBgTime, strTryEndTime,
            strUseTime, strEndTime, strRemark;
    /**
     * Request codes that route onActivityResult. A gallery pick uses 100 and the crop step that
     * follows uses 101. They must stay distinct for the two-step chain to work.
     */
    final int SELECT_PHOTO = 100;
    final int ZOOM_PHOTO = 101;
    /**
     * Annex URL sent on submit. It changes only when setDate runs or an upload succeeds.
     */
    private String strUrlURL;
    /**
     * Not editable on this screen. It is read from the loaded contract so the submit can pass it
     * back as it was.
     */
    private String intRenewed;
    private SquareCenterImageView strUrlIV;
    private SelectEmployeeFragment selectEmployeeFragment;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_add_contract;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    /**
     * Looks up every view and registers the activity as click listener for the code row, the date
     * rows, the image and the button, so that onClick can route by view id. The remark view gets
     * no listener here.
     */
    public void initView() {
        yes_btn = (Button) findViewById(R.id.adjust_zhiwei_btn_yes);
        yes_btn.setText("确定修改");
        yes_btn.setOnClickListener(this);
        strConCode = (TextView) findViewById(R.id.add_contract_num);
        strConCode_l = (RelativeLayout) findViewById(R.id.add_contract_num_l);
        strConCode_l.setOnClickListener(this);
        chrType = (Spinner) findViewById(R.id.add_contract_type);
        strSingTime = (TextView) findViewById(R.id.add_contract_dtmSignTime);
        strSingTime_l = (RelativeLayout) findViewById(R.id.add_contract_dtmSignTime_l);
        strSingTime_l.setOnClickListener(this);
        strTryBgTime = (TextView) findViewById(R.id.add_contract_strTryBgTime);
        strTryBgTime_l = (RelativeLayout) findViewById(R.id.add_contract_strTryBgTime_l);
        strTryBgTime_l.setOnClickListener(this);
        strTryEndTime = (TextView) findViewById(R.id.add_contract_strTryEndTime);
        strTryEndTime_l = (RelativeLayout) findViewById(R.id.add_contract_strTryEndTime_l);
        strTryEndTime_l.setOnClickListener(this);
        strUseTime = (TextView) findViewById(R.id.add_contract_strUseTime);
        strUseTime_l = (RelativeLayout) findViewById(R.id.add_contract_strUseTime_l);
        strUseTime_l.setOnClickListener(this);
        strEndTime = (TextView) findViewById(R.id.add_contract_strEndTime);
        strEndTime_l = (RelativeLayout) findViewById(R.id.add_contract_strEndTime_l);
        strEndTime_l.setOnClickListener(this);
        strUrlIV = (SquareCenterImageView) findViewById(R.id.add_contract_strUrl);
        strUrlIV.setOnClickListener(this);
        strRemark = (TextView) findViewById(R.id.add_contract_strRemark);
    }

    @Override
    protected void initMain() {
        // The views must be bound before the load request, because its callback calls setDate,
        // which writes into them.
        initView();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String varCCode = bundle.getString("varCCode");
        showProgessDialog("初始化页面中....");
        // The fragment instance is created before the request so that setDate can hand it the
        // contract's employee name.
        selectEmployeeFragment = new SelectEmployeeFragment();
        getFragmentManager().beginTransaction()
                .add(R.id.select_contain, selectEmployeeFragment).commit();
        Api.initModifyContract(getUser_2().varPerCode, getUser_2().varUserName,
                varCCode, new CallBack() {

                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            // Only the first contract in result.Contract is used. The progress
                            // dialog is dismissed only after the views are filled.
                            setDate(result.Contract.get(0));
                            dismissDialog();
                        } else {
                            showWrongMsg(result);
                        }
                    }
                });

    }

    /**
     * Selects the spinner entry that matches the contract type among the "ContractType" dictionary
     * names. It then copies each date and text field into its view, stores the annex URL and
     * renewal value in fields, and loads the annex image into strUrlIV from the URL through
     * Universal Image Loader.
     */
    private void setDate(Contract contract) {
        setSelectedSpinner(chrType,
                MyApp.getDicNameByKey("ContractType"),
                contract.getChrCType());
        strConCode.setText(contract.getVarCCode());
        strSingTime.setText(contract.getDtmSignTime());
        strTryBgTime.setText(contract.getDtmOnTrialStart());
        strTryEndTime.setText(contract.getDtmOnTrialEnd());
        strUseTime.setText(contract.getDtmEffectTime());
        strEndTime.setText(contract.getDtmEndTime());
        strRemark.setText(contract.getVarRemark());
        selectEmployeeFragment.setDefultName(contract.getVarRealName());
        strRemark.setText(contract.getVarRemark());
        strUrlURL = contract.getVarAnnext();
        intRenewed = contract.getIntRenewed();
        ImageLoader.getInstance().displayImage(contract.getVarAnnext(),
                strUrlIV);
    }

    public void getData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adjust_zhiwei_btn_yes:
                // With no spinner selection the tap does nothing. This is checked first because
                // the type value is read by casting the selected item to Dic.
                if (chrType.getSelectedItem() == null) {
                    break;
                }
                showProgessDialog("正在修改中,请稍后....");
                // Argument order: person code, user name, intRenewed, contract code, employee name
                // from the fragment, type dictionary value, sign, trial start, trial end,
                // effective and end dates, remark, annex URL. All text values are trimmed.
                Api.modifyContract(getUser_2().varPerCode,
                        getUser_2().varUserName, intRenewed, strConCode
                                .getText().toString().trim(),
                        selectEmployeeFragment.getName(),
                        ((Dic) chrType.getSelectedItem()).varDicValue, strSingTime.getText()
                                .toString().trim(), strTryBgTime.getText()
                                .toString().trim(), strTryEndTime.getText()
                                .toString().trim(), strUseTime.getText()
                                .toString().trim(), strEndTime.getText()
                                .toString().trim(), strRemark.getText()
                                .toString().trim(), strUrlURL,
                        new CallBack() {
                            @Override
                            public void taskFinish(Task task, Result result) {
                                if (result.bSuccess) {
                                    dismissDialog();
                                } else {
                                    showWrongMsg(result);
                                }
                            }
                        });
                break;
            case R.id.add_contract_num_l:
                showInputDialog("请输入合同编号", strConCode);
                break;
            case R.id.add_contract_dtmSignTime_l:
                // Each date row passes its own text view to pickDate, so the five dates stay
                // independent.
                pickDate(strSingTime);
                break;
            case R.id.add_contract_strTryBgTime_l:
                pickDate(strTryBgTime);
                break;
            case R.id.add_contract_strTryEndTime_l:
                pickDate(strTryEndTime);
                break;
            case R.id.add_contract_strUseTime_l:
                pickDate(strUseTime);
                break;
            case R.id.add_contract_strEndTime_l:
                pickDate(strEndTime);
                break;
            case R.id.add_contract_strUrl:
                // Opens the gallery with SELECT_PHOTO. The picked image comes back through
                // onActivityResult.
                GralleyUtil.opGalley(this, SELECT_PHOTO);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK are ignored. A gallery result is forwarded to the crop step
        // under ZOOM_PHOTO. The crop result is then shown and uploaded.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SELECT_PHOTO:
                    GralleyUtil.onResultToZoom(this, data, ZOOM_PHOTO);
                    break;
                case ZOOM_PHOTO:
                    setPicToView(data, strUrlIV);
                    break;
            }
        }
    }

    /**
     * Takes the cropped bitmap from the "data" extra and returns quietly if the extras or the
     * bitmap are missing. The bitmap is compressed to JPEG at quality 100, Base64-encoded and
     * uploaded. Only on success are strUrlURL and the image view updated, so a failed upload keeps
     * the previous URL and picture.
     */
    private void setPicToView(Intent picdata, final ImageView imageView) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            final Bitmap bitmap = extras.getParcelable("data");
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photo = baos.toByteArray();
            try {
                String photoToString = Base64.encodeToString(photo, Base64.DEFAULT);
                showProgessDialog("上传中...");
                Api.upLoadImage(photoToString, new CallBack() {

                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            dismissDialog();
                            strUrlURL = result.OAUploadUrl;
                            imageView.setImageBitmap(bitmap);
                        } else {
                            showWrongMsg(result);
                        }
                    }
                });
            } catch (Exception e) {
                // Any exception thrown while encoding or starting the upload is only printed, and
                // the progress dialog may already be showing.
                e.printStackTrace();
            }
        }
    }
}
