/*
 * Drives a four-level cascade of spinners (company, department, position, employee) in which each
 * choice fetches the options for the next level. After the layout is injected, onViewCreated
 * applies the labels and type from the arguments. It then seeds every list with a hint at index 0
 * through initSpinner and starts the company request. Picking a non-hint item calls cleanData to
 * reset the levels below it, then requests the next list through Api with the host activity's user
 * code. Each callback refills one backing list and notifies its adapter, and the getters read the
 * selections back, treating index 0 as no choice.
 */
package com.velteto.xt.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.velteto.entity.CompanyRecord;
import com.velteto.entity.Result;
import com.velteto.entity.depart;
import com.velteto.entity.departPeople;
import com.velteto.entity.position;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.adapter.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectEmployeeFragment extends Fragment {
    @InjectView(R.id.add_contract_company)
    Spinner company;
    @InjectView(R.id.add_contract_department)
    Spinner department;
    @InjectView(R.id.add_contract_zhiwei)
    Spinner position;
    @InjectView(R.id.add_contract_name)
    Spinner name;
    @InjectView(R.id.company_progress)
    ProgressBar companyP;
    @InjectView(R.id.department_progress)
    ProgressBar departmentP;
    @InjectView(R.id.position_progress)
    ProgressBar positionP;
    @InjectView(R.id.name_progress)
    ProgressBar nameP;
    @InjectView(R.id.add_contract_company_lable)
    TextView companyNameLable;
    @InjectView(R.id.add_contract_department_lable)
    TextView departmentNameLable;
    @InjectView(R.id.add_contract_zhiwei_lable)
    TextView positionNameLable;
    @InjectView(R.id.add_contract_name_lable)
    TextView nameNameLable;
    @InjectView(R.id.add_contract_name_l)
    RelativeLayout name_ly;

    /**
     * Set in onAttach; its getUser_2().varPerCode is sent with every Api request.
     */
    BaseActivity activity;
    /**
     * Values for the "type" argument. ShowAll has no case in onViewCreated, so all four rows stay
     * as laid out, while DisplayEmployee hides the employee row.
     */
    static final int ShowAll = 0;
    final int DisplayEmployee = 1;

    /**
     * Stores type ShowAll and no labels, so onViewCreated passes null from getString to all three
     * label views.
     */
    public static SelectEmployeeFragment newInstance() {
        SelectEmployeeFragment fragment = new SelectEmployeeFragment();
        Bundle args = new Bundle();
        args.putInt("type", ShowAll);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the position label, so the company and department labels read back as null in
     * onViewCreated.
     */
    public static SelectEmployeeFragment newInstance(int type, String positionLable) {
        SelectEmployeeFragment fragment = new SelectEmployeeFragment();
        Bundle args = new Bundle();
        args.putString("positionLable", positionLable);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;

    }
    /**
     * Each null label is replaced by a default text before it is stored, so all three labels
     * always receive a non-null string.
     */
    public static SelectEmployeeFragment newInstance(int type, String companyLable, String departmentLable, String positionLable) {
        SelectEmployeeFragment fragment = new SelectEmployeeFragment();
        Bundle args = new Bundle();
        if (companyLable == null) {
            companyLable = "职员所属公司";
        }
        if (departmentLable == null) {
            departmentLable = "职员所属单位";
        }
        if (positionLable == null) {
            positionLable = "职员所属职位";
        }
        args.putString("companyLable", companyLable);
        args.putString("departmentLable", departmentLable);
        args.putString("positionLable", positionLable);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;

    }
    /**
     * The lists are created here so they exist before initSpinner adds the hints and before any
     * setter or getter touches them.
     */
    public SelectEmployeeFragment() {
        companyList = new ArrayList<>();
        departList = new ArrayList<>();
        positionList = new ArrayList<>();
        departPeopleList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_company_fragment, null);
        // Fills the annotated fields from the inflated view; every other method relies on these
        // fields being set.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments the labels and type are left as laid out, but the spinners are still
        // built and the companies loaded.
        if (bundle != null) {
            String companyLable = bundle.getString("companyLable");
            String departmentLable = bundle.getString("departmentLable");
            String positionLable = bundle.getString("positionLable");
            companyNameLable.setText(companyLable);
            departmentNameLable.setText(departmentLable);
            positionNameLable.setText(positionLable);
            // getInt gives 0 (ShowAll) when no type was stored. Only DisplayEmployee (1) has a
            // case; it sets the employee row to GONE so the row takes no space.
            int type = bundle.getInt("type");
            switch (type) {
                case DisplayEmployee:
                    name_ly.setVisibility(View.GONE);
                    break;

            }
        }
        // initSpinner must run before loading. It creates companyAdapter, which the company
        // callback notifies, and places the hint at index 0 ahead of the fetched companies.
        initSpinner();
        loadAllCompany();
    }
    /**
     * Selects the company whose getDepartID equals the given text. The loop continues after a hit,
     * so with duplicates the last match wins, and no match leaves the selection as it was.
     * Example: for the list [hint, A, B] where B matches, this calls setSelection(2); that changes
     * the selection, so the listener loads B's departments. A null argument throws once the list
     * holds the hint.
     */
    public void setDefultCompany(String companyName) {//公司名字 职位名字 职员名字 部门名字
        if (!companyList.isEmpty()) {
            for (int i=0;i<companyList.size();i++) {
                if (companyName.equals(companyList.get(i).getDepartID())) {
                    company.setSelection(i);
                }
            }
        }
    }
    /**
     * Replaces the department options with one entry at index 0, the slot the getter treats as no
     * choice, so getDepartment returns an empty string while that entry is shown. It needs
     * departmentAdapter, so call it only after onViewCreated.
     */
    public void setDefultDepartment(String departmentName) {
        departList.clear();
        departList.add(0, new depart(departmentName));
        departmentAdapter.notifyDataSetChanged();
    }
    /**
     * Same pattern as setDefultDepartment, applied to the position list and its adapter.
     */
    public void setDefultPosition(String positionName) {
        positionList.clear();
        positionList.add(0, new position(positionName));
        positionAdapter.notifyDataSetChanged();

    }
    /**
     * Same pattern again for the employee list; getName returns an empty string while this single
     * entry is selected.
     */
    public void setDefultName(String personName) {
        departPeopleList.clear();
        departPeopleList.add(0, new departPeople(personName));
        nameAdapter.notifyDataSetChanged();
    }

    /**
     * Index 0 is the hint entry and yields an empty string; any other index returns the selected
     * CompanyRecord's getDepartID. The three getters below apply the same rule with their own ID
     * accessor.
     */
    public String getCompany() {
        String record = "";
        if(company.getSelectedItemPosition() == 0) {
            return record;
        }
        CompanyRecord record1 = (CompanyRecord) company.getSelectedItem();
        record = record1.getDepartID();
        return record;
    }
    public String getDepartment() {
        String record = "";
        if(department.getSelectedItemPosition() == 0) {
            return record;
        }
        depart record1 = (depart) department.getSelectedItem();
        record = record1.getDepartID();
        return record;
    }
    public String getPosition() {
        String record = "";
        if(position.getSelectedItemPosition() == 0) {
            return record;
        }
        // Here the variable name position refers to the Spinner field, and the cast is to the
        // position entity type.
        position record1 = (position) position.getSelectedItem();
        record = record1.getPositionID();
        return record;
    }
    public String getName() {
        String record = "";
        if(name.getSelectedItemPosition() == 0) {
            return record;
        }
        departPeople record1 = (departPeople) name.getSelectedItem();
        // Returns the employee's getVarPerCode value rather than the displayed entry.
        record = record1.getVarPerCode();
        return record;

    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a BaseActivity. Every load method
        // needs this reference.
        this.activity = (BaseActivity) activity;
        super.onAttach(activity);
    }
    // Puts the hint entries back into the spinners below the level that changed.
    private void cleanData(int type) {
        // type says which level changed: 1 for company, 2 for department, 3 for position. Each
        // case resets the levels below that one, and any other value does nothing. Selecting index
        // 0 makes the spinner show the hint, and because the listeners ignore index 0 this does
        // not start further requests.
        switch (type) {
            case 1:
                departList.clear();
                departList.add(0, new depart("请先选择公司"));
                department.setSelection(0);
                departmentAdapter.notifyDataSetChanged();

                positionList.clear();
                positionList.add(0, new position("请先选择部门"));
                position.setSelection(0);
                positionAdapter.notifyDataSetChanged();

                departPeopleList.clear();
                departPeopleList.add(0, new departPeople("请先选择职位"));
                name.setSelection(0);
                nameAdapter.notifyDataSetChanged();
                break;
            case 2:
                positionList.clear();
                positionList.add(0, new position("请先选择部门"));
                position.setSelection(0);
                positionAdapter.notifyDataSetChanged();

                departPeopleList.clear();
                departPeopleList.add(0, new departPeople("请先选择职位"));
                name.setSelection(0);
                nameAdapter.notifyDataSetChanged();
                break;
            case 3:
                departPeopleList.clear();
                departPeopleList.add(0, new departPeople("请先选择职位"));
                name.setSelection(0);
                nameAdapter.notifyDataSetChanged();
                break;
        }
    }

    private ArrayAdapter companyAdapter;

    private void initSpinner() {

        // The hint sits at index 0 and fetched companies are appended after it, so list indices
        // match spinner positions.
        companyList.add(0, new CompanyRecord("请选择公司"));
        companyAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_layout, companyList);
        companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        company.setAdapter(companyAdapter);
        company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the hint. A Spinner also reports its first selection after the
                // adapter is set, and this check stops that call from starting a request.
                if (position != 0) {
                    CompanyRecord record = (CompanyRecord) companyAdapter.getItem(position);
                    // The levels below are reset before the request, so departments, positions and
                    // people from the previous company cannot be picked while the new departments
                    // load.
                    cleanData(1);
                    loadDepartmentByCompanyId(record.intDepartID);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        departList.add(0, new depart("请先选择公司"));
        departmentAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_layout, departList);
        departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        department.setAdapter(departmentAdapter);
        department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    depart record = (depart) departmentAdapter.getItem(position);
                    cleanData(2);
                    loadPositionByDepartment(record.intDepartID);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        positionList.add(0, new position("请先选择部门"));
        positionAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_layout, positionList);
        positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        position.setAdapter(positionAdapter);
        position.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Here position is the int parameter, which hides the Spinner field inside
                    // this method; the declared type is the position entity.
                    position record = (position) positionAdapter.getItem(position);

                    cleanData(3);
                    // The people request is keyed by the position's getNumDepart value.
                    loadPeopleByDepart(record.getNumDepart());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The employee spinner has no listener; its choice is only read back through getName.
        departPeopleList.add(0, new departPeople("请先选择职位"));
        nameAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_layout, departPeopleList);
        nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        name.setAdapter(nameAdapter);
    }

    private ArrayAdapter departmentAdapter;
    private ArrayAdapter positionAdapter;
    private ArrayAdapter nameAdapter;

    private void loadAllCompany() {
        // On success the companies are appended after the hint, the progress bar is hidden and the
        // spinner shown. On failure only the server message is logged, and the progress bar stays
        // visible.
        Api.AllRecordInitPage(activity.getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    companyP.setVisibility(View.GONE);
                    company.setVisibility(View.VISIBLE);
                    companyList.addAll(result.CompanyRecord);
                    companyAdapter.notifyDataSetChanged();
                } else {
                    Log.e("SelectEmployeeragment", result.strMsg);
                }
            }
        });
    }

    private void loadDepartmentByCompanyId(String varCode) {
        // The progress bar is shown and the spinner hidden until the answer arrives. No failure
        // branch exists, so after a failed request the row keeps showing progress.
        departmentP.setVisibility(View.VISIBLE);
        department.setVisibility(View.GONE);
        Api.getDepartByCompanyID(varCode, activity.getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    // The list is rebuilt rather than appended to, with a fresh hint at index 0,
                    // so repeated company changes never stack old results.
                    departList.clear();
                    departList.add(0, new depart("请选择部门"));
                    departList.addAll(result.depart);
                    department.setSelection(0);
                    departmentP.setVisibility(View.GONE);
                    department.setVisibility(View.VISIBLE);
                    departmentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same request pattern as the department load, for the positions of the chosen department.
     */
    private void loadPositionByDepartment(String varCode) {
        positionP.setVisibility(View.VISIBLE);
        position.setVisibility(View.GONE);
        Api.getPositionByDepartID(varCode, activity.getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    positionList.clear();
                    positionList.add(0, new position("请选择职位"));
                    positionList.addAll(result.position);
                    position.setSelection(0);
                    positionP.setVisibility(View.GONE);
                    position.setVisibility(View.VISIBLE);
                    positionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same pattern for the employee list, keyed by the value passed from the position listener.
     */
    private void loadPeopleByDepart(String varCode) {
        nameP.setVisibility(View.VISIBLE);
        name.setVisibility(View.GONE);
        Api.getPeopleByDepartID(varCode, activity.getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if (result.bSuccess) {
                    departPeopleList.clear();
                    departPeopleList.add(0, new departPeople("请选择职员"));
                    departPeopleList.addAll(result.departPeople);
                    name.setSelection(0);
                    nameP.setVisibility(View.GONE);
                    name.setVisibility(View.VISIBLE);
                    nameAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each list backs one spinner. The code edits it in place and then calls notifyDataSetChanged
     * on the matching adapter.
     */
    private List<CompanyRecord> companyList;
    private List<depart> departList;
    private List<position> positionList;
    private List<departPeople> departPeopleList;
}
