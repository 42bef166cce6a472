/*
 * Shows one employee's full record. initMain reads the employee code from the "varPerCode" extra,
 * binds the views, prepares the image loader and shared listener, and requests the staff info with
 * a progress dialog shown. On success the callback passes the first returned Staff to setData,
 * which fills every text view and loads four pictures asynchronously. Each picture URL is the
 * stored "OAUploadUrl" prefix joined to a path from the record. The order matters: views, listener
 * and loader must all exist before the callback reaches setData.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.velteto.entity.Result;
import com.velteto.entity.Staff;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.LoadImageUtil;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.view.SquareCenterImageView;

/**
 * 职员详细信息页面
 */
public class EmployeeDetailActivity extends BaseActivity {
    /**
     * Text views filled one-to-one from the Staff getters in setData; initView binds them.
     */
    private TextView varPerCodeTV;//员工编号
    private TextView varUserName;//用户姓名
    private TextView varRealName;//真实姓名
    private TextView varOldName;//曾用名
    private TextView chrSex;//性别
    private TextView varNation;//民族
    private TextView varNative;//籍贯
    private TextView varIDCard;//证件号码
    private TextView intCompanyID;//所属公司
    private TextView intDepartID;//所属部门
    private TextView intPositionID;//岗位
    private TextView chrPoliticalStatus;//政治面貌
    private TextView chrMarital;//婚姻信息
    private TextView chrEducation;//学历
    private TextView chrEmployeeType;//职员类型
    private TextView varSchool;//毕业学校
    private TextView varMajor;//专业
    private TextView varAddress;//户籍地址
    private TextView varNowAddress;//现住地址
    private TextView dtmBirthday;//出生日期
    private TextView varLanguage;//外语
    private TextView varForeignLevel;//外语等级
    private TextView varPCLevel;//计算机等级
    private TextView varOtherSpecialty;//其他特长
    private TextView varLinkPhone;//联系电话
    private TextView varResume;//简历
    private TextView varRelations;//家庭成员
    private TextView varRemarks;//备注

    /**
     * Picture views filled by ImageLoader in setData; the shared listener turns any that fail to
     * load black.
     */
    private SquareCenterImageView varPhotosIV;//个人相片
    private SquareCenterImageView varIDCardCopyIV;//身份证复印件
    private SquareCenterImageView varAccountCopyIV;//存折复印件
    private SquareCenterImageView varTurnOverIV;//员工离职手续单

    /**
     * Full picture URLs built in setData as prefix plus relative path, for example prefix "P" with
     * path "a.jpg" gives "Pa.jpg"; a null path gives "Pnull" by Java string concatenation.
     */
    private String varPhotosURL;
    private String varIDCardCopyURL;
    private String varAccountCopyURL;
    private String varTurnOverURL;
    /**
     * The first record returned by the staff query, set just before setData runs.
     */
    private Staff staff;
    /**
     * One listener shared by all four picture loads; it is created in initMain before the request
     * is sent.
     */
    ImageLoadingListenerImp listenerImp;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_employee_detail;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    /**
     * Must run before setData, which writes to every field bound here; initMain calls it before
     * sending the request.
     */
    public void initView() {
        varPerCodeTV = (TextView) findViewById(R.id.employee_list_item_varPerCode);
        varUserName = (TextView) findViewById(R.id.employee_list_item_username);
        varRealName = (TextView) findViewById(R.id.employee_list_item_realname);
        varOldName = (TextView) findViewById(R.id.employee_list_item_oldname);
        chrSex = (TextView) findViewById(R.id.employee_list_item_sex);
        varNation = (TextView) findViewById(R.id.employee_list_item_varNation);
        varNative = (TextView) findViewById(R.id.employee_list_item_varNative);
        varIDCard = (TextView) findViewById(R.id.employee_list_item_idcard);
        intCompanyID = (TextView) findViewById(R.id.employee_list_item_company);
        intDepartID = (TextView) findViewById(R.id.employee_list_item_department);
        intPositionID = (TextView) findViewById(R.id.employee_list_item_zhiwei);
        chrPoliticalStatus = (TextView) findViewById(R.id.employee_list_item_chrPoliticalStatus);
        chrMarital = (TextView) findViewById(R.id.employee_list_item_chrMarital);
        chrEducation = (TextView) findViewById(R.id.employee_list_item_chrEducation);
        chrEmployeeType = (TextView) findViewById(R.id.employee_list_item_chrEmployeeType);
        varSchool = (TextView) findViewById(R.id.employee_list_item_varSchool);
        varMajor = (TextView) findViewById(R.id.employee_list_item_varMajor);
        varAddress = (TextView) findViewById(R.id.employee_list_item_varAddress);
        varNowAddress = (TextView) findViewById(R.id.employee_list_item_varNowAddress);
        dtmBirthday = (TextView) findViewById(R.id.employee_list_item_dtmBirthday);
        varLanguage = (TextView) findViewById(R.id.employee_list_item_varLanguage);
        varForeignLevel = (TextView) findViewById(R.id.employee_list_item_varForeignLevel);
        varPCLevel = (TextView) findViewById(R.id.employee_list_item_varPCLevel);
        varOtherSpecialty = (TextView) findViewById(R.id.employee_list_item_varOtherSpecialty);
        varLinkPhone = (TextView) findViewById(R.id.employee_list_item_varLinkPhone);
        varResume = (TextView) findViewById(R.id.employee_list_item_varResume);
        // A scrolling movement method lets long résumé and family text scroll inside a
        // fixed-height view instead of being cut off.
        varResume.setMovementMethod(ScrollingMovementMethod.getInstance());
        varRelations = (TextView) findViewById(R.id.employee_list_item_varRelations);
        varRelations.setMovementMethod(ScrollingMovementMethod.getInstance());
        varRemarks = (TextView) findViewById(R.id.employee_list_item_varRemarks);


        varPhotosIV = (SquareCenterImageView) findViewById(R.id.employee_list_item_varPhotos);
        varIDCardCopyIV = (SquareCenterImageView) findViewById(R.id.employee_list_item_varIDCardCopy);
        varAccountCopyIV = (SquareCenterImageView) findViewById(R.id.employee_list_item_varAccountCopy);
        varTurnOverIV = (SquareCenterImageView) findViewById(R.id.employee_list_item_varTurnOver);
    }

    /**
     * Runs only from the success callback, after initView and after the listener has been created.
     */
    private void setData(Staff staff) {
        // The prefix defaults to an empty string, so with no stored value each picture URL is just
        // the relative path from the record.
        String oaLoadUrl= (String) SharedPreferencesUtil.get(this,"OAUploadUrl","");

        varPerCodeTV.setText(staff.getVarPerCode());
        varUserName.setText(staff.getVarUserName());//用户姓名
        varRealName.setText(staff.getVarRealName());//真实姓名
        varOldName.setText(staff.getVarOldName());//曾用名
        // Only the exact value "1" shows 男; any other value, including an empty string, shows 女.
        // getChrSex must not return null, because equals is called on its result.
        if (staff.getChrSex().equals("1")) {
            chrSex.setText("男");
        } else {
            chrSex.setText("女");
        }

        varNation.setText(staff.getVarNation());//民族
        varNative.setText(staff.getVarNative());//籍贯
        varIDCard.setText(staff.getVarIDCard());//证件号码
        intCompanyID.setText(staff.getIntCompanyID());//所属公司
        intDepartID.setText(staff.getIntDepartID());//所属部门
        intPositionID.setText(staff.getIntPositionID());//岗位
        chrPoliticalStatus.setText(staff.getChrPoliticalStatus());//政治面貌
        chrMarital.setText(staff.getChrMarital());//婚姻信息
        chrEducation.setText(staff.getChrEducation());//学历
        chrEmployeeType.setText(staff.getChrEmployeeType());//职员类型
        varSchool.setText(staff.getVarSchool());//毕业学校
        varMajor.setText(staff.getVarMajor());//专业
        varAddress.setText(staff.getVarAddress());//户籍地址
        varNowAddress.setText(staff.getVarNowAddress());//现住地址
        dtmBirthday.setText(staff.getDtmBirthday());//出生日期
        varLanguage.setText(staff.getVarLanguage());//外语
        varForeignLevel.setText(staff.getVarForeignLevel());//外语等级
        varPCLevel.setText(staff.getVarPCLevel());//计算机等级
        varOtherSpecialty.setText(staff.getVarOtherSpecialty());//其他特长
        varLinkPhone.setText(staff.getVarLinkPhone());//联系电话
        varResume.setText(staff.getVarResume());//简历
        varRelations.setText(staff.getVarRelations());//家庭成员
        varRemarks.setText(staff.getVarRemarks());//备注

        // Example: with prefix "P" and photo path "photo/1.jpg", varPhotosURL is "Pphoto/1.jpg".
        varPhotosURL = oaLoadUrl + staff.getVarPhotos();
        varIDCardCopyURL = oaLoadUrl + staff.getVarIDCardCopy();
        varAccountCopyURL = oaLoadUrl + staff.getVarAccountCopy();
        varTurnOverURL = oaLoadUrl + staff.getVarTurnOver();

        // displayImage returns at once and loads in the background; the shared listener is called
        // for each of the four views separately.
        ImageLoader.getInstance().displayImage(varPhotosURL, varPhotosIV, listenerImp);
        ImageLoader.getInstance().displayImage(varIDCardCopyURL, varIDCardCopyIV, listenerImp);
        ImageLoader.getInstance().displayImage(varAccountCopyURL, varAccountCopyIV, listenerImp);
        ImageLoader.getInstance().displayImage(varTurnOverURL, varTurnOverIV, listenerImp);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The steps run in this order because the callback uses the views, the listener and the
     * configured ImageLoader.
     */
    @Override
    protected void initMain() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras(); //得到传过来的bundle
        // The launching screen must supply extras with the employee code under "varPerCode".
        String varPerCode = bundle.getString("varPerCode"); //读出员工编号
        initView();
        listenerImp = new ImageLoadingListenerImp();
        // ImageLoader must be configured here, before the first displayImage call in setData.
        LoadImageUtil.initImageLoader(this);
        showProgessDialog("加载职员信息中.....");
        // The query sends the viewed employee's code, the logged-in user's code and "0".
        Api.getGetStaffInfo(varPerCode, getUser_2().varPerCode, "0", new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                // The dialog is closed only on success. The record shown is the first in
                // result.Staff, so an empty list would throw at get(0).
                if (result.bSuccess) {
                    dismissDialog();
                    staff = result.Staff.get(0);
                    setData(staff);
                } else {
                    showWrongMsg(result);
                }
            }
        });
    }

    /**
     * Only failures are handled; the start, complete and cancel callbacks do nothing.
     */
    class ImageLoadingListenerImp implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            // A toast is shown for each failed picture, so up to four can appear for one record.
            CommonUtil.showShortToast(getApplication(), "图片加载失败");
            // The cast holds because this listener is only passed with the four
            // SquareCenterImageView fields.
            SquareCenterImageView squareCenterImageView = (SquareCenterImageView) view;
            squareCenterImageView.setBackgroundColor(Color.BLACK);
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }
}
