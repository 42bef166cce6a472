/*
 * Edits the answer to one security question. initMain reads the question, answer and id from the
 * intent extras and shows them. Tapping the answer row opens an input dialog that writes into the
 * answer view. The confirm button then sends the shown answer with the intent's intSecID through
 * Api.modifyPwdProtected. On success the screen closes and the server message appears as a toast.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.util.CommonUtil;

public class ModifyPwdProtectedActivity  extends BaseActivity {

	private String varPerCode, varQuestion, varAnswer, intSecID;
	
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
		Intent intent = getIntent();
		 // Precondition: the intent has extras; the bundle is used without a null check.
		 Bundle bundle = intent.getExtras(); 
		 varPerCode = bundle.getString("varPerCode");
		 varQuestion = bundle.getString("varQuestion");
		 varAnswer = bundle.getString("varAnswer");
		 intSecID = bundle.getString("intSecID");
		 
		mQestion = (TextView) findViewById(R.id.pwd_item_question);
		mAnswer = (TextView) findViewById(R.id.pwd_item_answer);
		btn = (Button) findViewById(R.id.user_center_exit);
		mQestion_layout = (LinearLayout) findViewById(R.id.pwd_item_question_layout);
		mQestion_layout.setOnClickListener(this);
		mAnswer_layout = (LinearLayout) findViewById(R.id.pwd_item_answer_layout);
		mAnswer_layout.setOnClickListener(this);
		btn.setOnClickListener(this);
		btn.setText("确定修改");
		mQestion.setText(varQuestion);
		mAnswer.setText(varAnswer);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleBtnLeft:
			finishAnim();
			break;
		case R.id.user_center_exit:
			showProgessDialog("正在修改...");
			// Submits the logged-in user's code, the id from the intent and the trimmed answer
			// text; the question is not sent.
			Api.modifyPwdProtected(getUser_2().varPerCode, intSecID, mAnswer.getText().toString().trim(), new CallBack() {
				
				@Override
				public void taskFinish(Task task, Result result) {
					// The progress dialog is dismissed only here, on success; a failure goes to
					// showWrongMsg.
					if (result.bSuccess) {
						dismissDialog();
						finishAnim();
						CommonUtil.showShortToast(ModifyPwdProtectedActivity.this, result.strMsg);
					}else{
						showWrongMsg(result);
					}
				}
			});
			break;
		case R.id.pwd_item_answer_layout:
			showInputDialog("请输入需要修改的密保答案", mAnswer);
			break;
		}
		
	}
	
}
