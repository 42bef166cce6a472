/*
 * A form that moves one employee to a new department and position. initMain reads the employee's
 * code, name, and current department and position from the Intent extras and shows them. It then
 * loads the company's departments into the first spinner. Choosing a real department loads that
 * department's positions into the second spinner. Each spinner's ArrayAdapter shares its backing
 * list, so the lists are refilled in place and the adapter notified. The confirm button sends the
 * date, the chosen IDs, the salary flag and the reason through Api.adjustZhiWei, and closes the
 * form on success.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.depart;
import com.velteto.entity.position;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;
import com.velteto.xt.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 调整职位页
 * 
 */
public class AdjustZhiWeiActivity extends BaseActivity {

    private TextView name;
    private TextView oldDepartment;
    private TextView oldZhiwei;
    private TextView time;
    private RelativeLayout time_l;
    Spinner newDepartment;
    ProgressBar departmentP;
    Spinner newZhiwei;
    ProgressBar zhiweiP;
    private EditText desc;
    private CheckBox isAdSalary;
    private Button yes;
    /**
     * Taken from the Intent extras; strPerCode identifies the employee being adjusted and goes
     * into the request, and the other three are only displayed.
     */
    private String strPerCode, oldepartment, oldPosition, realName;

    /**
     * Shared with departmentAdapter; it is empty until the first successful load, after which
     * index 0 holds the placeholder.
     */
    private List<depart> departList = new ArrayList<depart>();
    /**
     * Shared with zhiweiAdapter; starts with only the placeholder added in initSpinner.
     */
    private List<position> positionList = new ArrayList<position>();
    ArrayAdapter departmentAdapter, zhiweiAdapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_adjust_zhiwei;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.adjust_zhiwei_time_l:
                // The picked date is written into time, whose trimmed text is sent as the
                // adjustment date.
                pickDate(time);
                break;
            case R.id.adjust_zhiwei_btn_yes:
                showProgessDialog("操作中请稍后....");
                // The department and position IDs are those picked in the spinners; the
                // placeholder at index 0 gives "".
                String departmentID = newDepartment.getSelectedItemPosition() > 0
                        ? ((depart) newDepartment.getSelectedItem()).getDepartID() : "";
                String positionID = newZhiwei.getSelectedItemPosition() > 0
                        ? ((position) newZhiwei.getSelectedItem()).getPositionID() : "";
                // Argument order: the operator's code and user name, the target employee code, the
                // date, the department ID, the position ID, the salary flag "1" or "0", and the
                // trimmed reason.
                Api.adjustZhiWei(getUser_2().varPerCode, getUser_2().varUserName,
                        strPerCode, time.getText().toString().trim(), departmentID,
                        positionID, getStrIsSalary(), desc.getText().toString()
                                .trim(), new CallBack() {

                            @Override
                            public void taskFinish(Task task, Result result) {
                                // On success the dialog is dismissed, a toast is shown and the
                                // form closes; on failure the error from result is shown.
                                if (result.bSuccess) {
                                    dismissDialog();
                                    CommonUtil.showShortToast(
                                            getApplicationContext(), "操作成功");
                                    finish();
                                } else {
                                    showWrongMsg(result);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * "1" when the checkbox is ticked, otherwise "0".
     */
    public String getStrIsSalary() {
        return isAdSalary.isChecked() ? "1" : "0";
    }

    @Override
    protected void initMain() {
        // The starting Intent must carry extras; if getExtras() returned null, this line would
        // throw.
        strPerCode = getIntent().getExtras().getString("strPerCode");
        realName = getIntent().getExtras().getString("realname");
        oldepartment = getIntent().getExtras().getString("oldDepartment");
        oldPosition = getIntent().getExtras().getString("oldPosition");
        name = (TextView) findViewById(R.id.adjust_zhiwei_name);
        name.setText(realName);
        oldDepartment = (TextView) findViewById(R.id.adjust_zhiwei_old_department);
        oldDepartment.setText(oldepartment);
        oldZhiwei = (TextView) findViewById(R.id.adjust_zhiwei_old_zhiwei);
        oldZhiwei.setText(oldPosition);
        time = (TextView) findViewById(R.id.adjust_zhiwei_time);
        time_l = (RelativeLayout) findViewById(R.id.adjust_zhiwei_time_l);
        time_l.setOnClickListener(this);
        newDepartment = (Spinner) findViewById(R.id.adjust_zhiwei_new_department);
        departmentP = (ProgressBar) findViewById(R.id.department_progress);
        newZhiwei = (Spinner) findViewById(R.id.adjust_zhiwei_new_zhiwei);
        zhiweiP = (ProgressBar) findViewById(R.id.zhiwei_progress);
        desc = (EditText) findViewById(R.id.adjust_zhiwei_desc);
        isAdSalary = (CheckBox) findViewById(R.id.adjust_zhiwei_isAdSalary);
        yes = (Button) findViewById(R.id.adjust_zhiwei_btn_yes);
        yes.setOnClickListener(this);
        // Runs last because initSpinner and its load callbacks use the spinners and progress bars
        // bound above.
        initSpinner();
    }

    /**
     * 下拉选择框集合
     */
    private void initSpinner() {
        // The project's ArrayAdapter wraps departList itself, so refilling that list and calling
        // notifyDataSetChanged updates the spinner.
        departmentAdapter = new ArrayAdapter<depart>(this,
                R.layout.spinner_item_layout, departList);
        departmentAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        newDepartment.setAdapter(departmentAdapter);

        // Gives the position spinner one entry before any department has been chosen.
        positionList.add(0, new position("请先选择新部门"));
        zhiweiAdapter = new ArrayAdapter<position>(this,
                R.layout.spinner_item_layout, positionList);
        zhiweiAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        newZhiwei.setAdapter(zhiweiAdapter);
        loadDepartment();
    }

    /**
     * Hides the department spinner behind its progress bar until the API answers. The spinner is
     * shown again when the API answers, and a failed request is reported.
     */
    private void loadDepartment() {
        departmentP.setVisibility(View.VISIBLE);
        newDepartment.setVisibility(View.GONE);
        Api.getDepartByCompanyID(getUser_2().intCompanyID, getUser_2().varPerCode,
                new CallBack() {
                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            // The list is rebuilt in place with the placeholder first, so the
                            // department at index i of the result shows at spinner position i + 1.
                            departList.clear();
                            departList.add(0, new depart("请选择新部门"));
                            departList.addAll(result.depart);
                            // Sets the position spinner back to index 0.
                            newZhiwei.setSelection(0);
                            departmentP.setVisibility(View.GONE);
                            newDepartment.setVisibility(View.VISIBLE);
                            departmentAdapter.notifyDataSetChanged();
                            // The listener is attached only after the data arrives. Position 0,
                            // the placeholder, is ignored; choosing position 2 loads the positions
                            // of the second department returned.
                            newDepartment
                                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(
                                                AdapterView<?> parent,
                                                View view, int position,
                                                long id) {
                                            if (position != 0) {
                                                depart depart = (depart) newDepartment
                                                        .getSelectedItem();
                                                loadPositionByDepartment(depart
                                                        .getDepartID());
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(
                                                AdapterView<?> parent) {
                                        }
                                    });
                        } else {
                            // On failure the spinner is shown again with its current list, which
                            // is empty on the first load, and the error is reported.
                            departmentP.setVisibility(View.GONE);
                            newDepartment.setVisibility(View.VISIBLE);
                            showWrongMsg(result);
                        }
                    }
                });
    }

    /**
     * Hides the position spinner behind its progress bar while the positions of the given
     * department load.
     */
    private void loadPositionByDepartment(String departmentId) {
        zhiweiP.setVisibility(View.VISIBLE);
        newZhiwei.setVisibility(View.GONE);
        Api.getPositionByDepartID(departmentId, getUser_2().varPerCode,
                new CallBack() {

                    @Override
                    public void taskFinish(Task task, Result result) {
                        if (result.bSuccess) {
                            // The list gets the placeholder plus the department's positions, and
                            // the selection returns to 0, so a choice made under the previous
                            // department is dropped.
                            positionList.clear();
                            positionList.add(0, new position("请选择新职位"));
                            positionList.addAll(result.position);
                            newZhiwei.setSelection(0);
                            zhiweiP.setVisibility(View.GONE);
                            newZhiwei.setVisibility(View.VISIBLE);
                            zhiweiAdapter.notifyDataSetChanged();
                        } else {
                            // On failure only the placeholder is left, so the position ID sent on
                            // submit is "" until a load succeeds.
                            positionList.clear();
                            positionList.add(0, new position("请选择新职位"));
                            newZhiwei.setSelection(0);
                            zhiweiP.setVisibility(View.GONE);
                            newZhiwei.setVisibility(View.VISIBLE);
                            zhiweiAdapter.notifyDataSetChanged();
                            showWrongMsg(result);
                        }
                    }
                });
    }
}
