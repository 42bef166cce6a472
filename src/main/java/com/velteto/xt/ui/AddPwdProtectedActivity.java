/*
 * Collects a security question and answer and submits them with Api.addPwdProtected for the
 * current user. Tapping either row opens an input dialog that writes into that row's text view,
 * and the submit button reads both views as displayed. A success closes the screen and toasts the
 * server's message; a failure keeps the screen open with a fixed failure toast.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;

public class AddPwdProtectedActivity extends BaseActivity {
    private TextView mQestion, mAnswer;
    private LinearLayout mQestion_layout, mAnswer_layout;
    private Button btn;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_add_pwd_protected;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    protected void initMain() {
        mQestion = (TextView) findViewById(R.id.pwd_item_question);
        mAnswer = (TextView) findViewById(R.id.pwd_item_answer);
        btn = (Button) findViewById(R.id.user_center_exit);
        mQestion_layout = (LinearLayout) findViewById(R.id.pwd_item_question_layout);
        mAnswer_layout = (LinearLayout) findViewById(R.id.pwd_item_answer_layout);
        mQestion_layout.setOnClickListener(this);
        mAnswer_layout.setOnClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pwd_item_question_layout:
                showInputDialog("请输入密保问题！", mQestion);
                break;
            case R.id.pwd_item_answer_layout:
                showInputDialog("请输入密保答案！", mAnswer);
                break;
            case R.id.user_center_exit:
                showProgessDialog("正在添加...");
                // Question and answer are sent exactly as shown in the text views, without
                // trimming, with the current user's code as the first argument.
                Api.addPwdProtected(getUser_2().varPerCode, mQestion.getText().toString(),
                        mAnswer.getText().toString(), new CallBack() {
                            @Override
                            public void taskFinish(Task task, Result result) {
                                if (result.bSuccess) {
                                    // The progress dialog opened before the request is dismissed
                                    // in both branches, before the screen closes or the toast
                                    // appears.
                                    dismissDialog();
                                    finishAnim();
                                    // The toast uses the application's own activity as context and
                                    // shows the message text returned in the result.
                                    CommonUtil.showShortToast(AddPwdProtectedActivity.this, result.strMsg);
                                } else {
                                    dismissDialog();
                                    Toast.makeText(AddPwdProtectedActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.ivTitleBtnLeft:
                // The title back button closes the screen without saving anything.
                finishAnim();
                break;
        }
    }
}
