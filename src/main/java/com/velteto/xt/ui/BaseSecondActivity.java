/*
 * Provides the abstract base for screens that have a three-button title bar. onCreate sets the
 * subclass layout, binds the title-bar views and click listeners, calls the subclass initMain, and
 * only then sets the title text from setActivityLable. Subclasses supply the layout, the label,
 * initMain and the right-button action. They may override the icon getters, where 0 means "keep
 * the default", and the right-left action. The class is also the Api CallBack: a successful
 * taskFinish dismisses the progress dialog, and showWrongMsg dismisses it and toasts the server
 * message.
 */
package com.velteto.xt.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.modle.CallBack;
import com.velteto.modle.InputCallback;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.CommonUtil;
import com.velteto.xt.util.SharedPreferencesUtil;
import com.velteto.xt.view.CustomInPutDialog;

public abstract class BaseSecondActivity extends BaseActivity implements CallBack, View.OnClickListener {
    protected RelativeLayout left;
    protected RelativeLayout right;
    protected RelativeLayout right_left;
    protected ImageView left_iv;
    protected ImageView right_iv;
    protected ImageView right_left_iv;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpView();
    }

    /**
     * The order is required: views exist only after setContentView, and the title is set after
     * initMain so subclasses can prepare state first.
     */
    private void setUpView() {
        setContentView(setLayoutResId());
        initTop();
        initMain();
        title.setText(setActivityLable());
    }

    private void initTop() {

        if (Build.VERSION.SDK_INT >= 19) {
            CommonUtil.getStatusBarHeight(this);
        }

        title = (TextView) findViewById(R.id.ivTitleName);
        left_iv = (ImageView) findViewById(R.id.ivTitleBtnLeft_btn);
        right_iv = (ImageView) findViewById(R.id.ivTitleBtnRigh_btn);
        right_left_iv = (ImageView) findViewById(R.id.ivTitleBtnRighLeft_btn);
        left = (RelativeLayout) findViewById(R.id.ivTitleBtnLeft);
        left.setOnClickListener(this);
        right = (RelativeLayout) findViewById(R.id.ivTitleBtnRigh);
        right.setOnClickListener(this);
        right_left = (RelativeLayout) findViewById(R.id.ivTitleBtnRighleft);
        right_left.setOnClickListener(this);
        // A right icon of 0 falls back to R.drawable.add. The left and right-left icons keep
        // whatever the layout defines.
        if (setRightImage() != 0) {
            right_iv.setImageResource(setRightImage());
        } else {
            right_iv.setImageResource(R.drawable.add);
        }
        if (setLeftImage() != 0) {
            left_iv.setImageResource(setLeftImage());
        }
        if (setRightLeftImage() != 0) {
            right_left_iv.setImageResource(setRightLeftImage());
        }
    }

    public int setRightImage() {
        return 0;
    }

    public int setRightLeftImage() {
        return 0;
    }

    protected abstract void setRightImageButtonClick();

    protected void setRightLeftButtonClick() {

    }

    /**
     * The right-left button is not made visible by this class itself. Subclasses call this to
     * reveal it.
     */
    public void showRightBtnLeft() {
        right_left.setVisibility(View.VISIBLE);
    }
    public void disMissRightBtn() {
        right.setVisibility(View.GONE);
    }
    protected abstract String setActivityLable();

    protected abstract int setLayoutResId();

    public  int setLeftImage() {
        return 0;
    }

    protected abstract void initMain();

    public void showWrongMsg(Result result) {
        dismissDialog();
        CommonUtil.showShortToast(this, result.strMsg);
    }

    /**
     * Only success dismisses the dialog here. Failures are expected to go through showWrongMsg,
     * which also dismisses it.
     */
    @Override
    public void taskFinish(Task task, Result result) {
        if (result.bSuccess) {
            dismissDialog();
        }
    }

    /**
     * Opens a CustomInPutDialog with a password prompt as its title.
     */
    protected void checkPwd(EditText view){
        CustomInPutDialog customInPutDialog = new CustomInPutDialog(this, new InputCallback(){
            @Override
            public void inPutFinish(String result) {

            }
        });
        customInPutDialog.setTitle("请输入密码");
        customInPutDialog.showDialog();
    }
    /**
     * Removes four stored selection keys from SharedPreferences, so the next screen starts without
     * them.
     */
    private void cleanData() {
        SharedPreferencesUtil.remove(this, "companyID");
        SharedPreferencesUtil.remove(this, "departmentID");
        SharedPreferencesUtil.remove(this, "positionID");
        SharedPreferencesUtil.remove(this, "HigherVarPercode");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The left title button clears the stored keys before closing with the finish
            // animation.
            case R.id.ivTitleBtnLeft:

                cleanData();
                finishAnim();
                break;
            case R.id.ivTitleBtnRigh:
               setRightImageButtonClick();
                break;
            case R.id.ivTitleBtnRighleft:
                setRightLeftButtonClick();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key plays the finish animation but still passes the event to super, so the
        // default back handling also runs.
        if(event.KEYCODE_BACK==keyCode){
            finishAnim();
        }
        return super.onKeyDown(keyCode, event);
    }
}
