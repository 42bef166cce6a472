/*
 * Moves an employee to a new company, department and position. The employee's code, name and
 * current posts arrive as intent extras and are shown read-only. An embedded
 * SelectEmployeeFragment collects the new company, department and position, a date picker sets the
 * effective date, and an edit text takes a description. Submitting sends all of this with the
 * acting user's code and user name to Api.adjustEmployee; on success the screen closes with a
 * toast, and on failure the error is shown.
 */
package com.velteto.xt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.fragment.SelectEmployeeFragment;
import com.velteto.xt.util.CommonUtil;

/**
 * 调整员工
 */
public class AdjustEmployeeActivity extends BaseActivity {
    private TextView name, oldDepartment, oldZhiwei, time, oldCompany;
    private Button yes;
    private EditText desc;
    private RelativeLayout time_l;
    /**
     * Values read from the launching intent; strPerCode identifies the employee being moved, and
     * the others are only displayed.
     */
    private String strPerCode, realName, oldepartment, oldPosition, varCompany;
    private SelectEmployeeFragment selectEmployeeFragment;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_adjust_employee;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adjust_zhiwei_btn_yes:
                showProgessDialog("操作中请稍后....");
                // Arguments in order: acting user's code and user name, target employee code,
                // trimmed date, the fragment's new company, department and position, then the
                // trimmed description.
                Api.adjustEmployee(getUser_2().varPerCode, getUser_2().varUserName, strPerCode, time.getText().toString()
                        .trim(), selectEmployeeFragment.getCompany(), selectEmployeeFragment.getDepartment(),
                        selectEmployeeFragment.getPosition(), desc.getText().toString().trim(), new CallBack() {

                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            dismissDialog();
                            CommonUtil.showShortToast(getApplicationContext(), "操作成功");
                            // Closes with plain finish(), without setting a result.
                            AdjustEmployeeActivity.this.finish();
                        } else {
                            showWrongMsg(result);
                        }
                    }
                });
                break;
            case R.id.adjust_zhiwei_time_l:
                // The date row opens a picker that writes the chosen date into the time view.
                pickDate(time);
                break;
        }
    }

    @Override
    protected void initMain() {
        Intent intent = getIntent();
        // The launching intent has to carry an extras bundle; the keys read are strPerCode,
        // realname, oldDepartment, oldPosition and varCompany.
        Bundle bundle = intent.getExtras();
        strPerCode = bundle.getString("strPerCode");
        realName = bundle.getString("realname");
        oldepartment = bundle.getString("oldDepartment");
        oldPosition = bundle.getString("oldPosition");
        varCompany = bundle.getString("varCompany");
        name = (TextView) findViewById(R.id.adjust_zhiwei_name);
        name.setText(realName);
        oldCompany = (TextView) findViewById(R.id.adjust_zhiwei_old_company);
        oldCompany.setText(varCompany);
        oldDepartment = (TextView) findViewById(R.id.adjust_zhiwei_old_department);
        oldDepartment.setText(oldepartment);
        oldZhiwei = (TextView) findViewById(R.id.adjust_zhiwei_old_zhiwei);
        oldZhiwei.setText(oldPosition);
        time = (TextView) findViewById(R.id.adjust_zhiwei_time);
        time_l = (RelativeLayout) findViewById(R.id.adjust_zhiwei_time_l);
        time_l.setOnClickListener(this);

        desc = (EditText) findViewById(R.id.adjust_zhiwei_desc);
        yes = (Button) findViewById(R.id.adjust_zhiwei_btn_yes);
        yes.setOnClickListener(this);
        // The fragment is created with 1 and labels for the new company, new department and new
        // position fields; submit reads its selections back through its getters.
        selectEmployeeFragment = SelectEmployeeFragment.newInstance(1, "新公司", "新部门", "新职位");
        // The fragment is placed into the select_contain container. Fragment commits are applied
        // asynchronously, so the fragment is attached after initMain returns, before the user can
        // press submit.
        getFragmentManager().beginTransaction().add(R.id.select_contain, selectEmployeeFragment).commit();

    }

}
