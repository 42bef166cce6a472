/*
 * Binds the fragment's layout views to its fields and later releases them. inject looks up
 * thirteen view ids through the finder on the given source and casts each result to its field's
 * widget type: four spinners, four progress bars, four label text views and one layout. reset
 * clears the same thirteen fields. The fragment's code reads these fields only after inject has
 * run.
 */
package com.velteto.xt.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velteto.xt.R;

public class SelectEmployeeFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails at once instead of leaving a
   * null field. The quoted description names the affected field in that failure. A view of the
   * wrong type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final SelectEmployeeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_contract_company, "field 'company'");
    target.company = (Spinner) view;
    view = finder.findRequiredView(source, R.id.add_contract_department, "field 'department'");
    target.department = (Spinner) view;
    view = finder.findRequiredView(source, R.id.add_contract_zhiwei, "field 'position'");
    target.position = (Spinner) view;
    view = finder.findRequiredView(source, R.id.add_contract_name, "field 'name'");
    target.name = (Spinner) view;
    view = finder.findRequiredView(source, R.id.company_progress, "field 'companyP'");
    target.companyP = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.department_progress, "field 'departmentP'");
    target.departmentP = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.position_progress, "field 'positionP'");
    target.positionP = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.name_progress, "field 'nameP'");
    target.nameP = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.add_contract_company_lable, "field 'companyNameLable'");
    target.companyNameLable = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_contract_department_lable, "field 'departmentNameLable'");
    target.departmentNameLable = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_contract_zhiwei_lable, "field 'positionNameLable'");
    target.positionNameLable = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_contract_name_lable, "field 'nameNameLable'");
    target.nameNameLable = (TextView) view;
    view = finder.findRequiredView(source, R.id.add_contract_name_l, "field 'name_ly'");
    target.name_ly = (RelativeLayout) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the fragment no longer holds its views
   * after they are released.
   */
  public static void reset(SelectEmployeeFragment target) {
    target.company = null;
    target.department = null;
    target.position = null;
    target.name = null;
    target.companyP = null;
    target.departmentP = null;
    target.positionP = null;
    target.nameP = null;
    target.companyNameLable = null;
    target.departmentNameLable = null;
    target.positionNameLable = null;
    target.nameNameLable = null;
    target.name_ly = null;
  }
}
