/*
 * Binds five views of a ModifyApplication screen to its fields and clears them again. inject finds
 * each view id in source through the ButterKnife finder and casts it to a Button or Spinner. reset
 * sets the same five fields back to null, so both methods must list the same members.
 */
package com.velteto.xt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.velteto.xt.R;

public class ModifyApplication$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.velteto.xt.ui.ModifyApplication target, Object source) {
    View view;
        // findRequiredView fails when the id is absent from source, and the quoted field
        // description appears in that error.
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = (Button) view;
            view = finder.findRequiredView(source, R.id.system, "field 'system'");
        target.system = (Spinner) view;
            view = finder.findRequiredView(source, R.id.Business_segmentation, "field 'Business_segmentation'");
        target.Business_segmentation = (Spinner) view;
            view = finder.findRequiredView(source, R.id.business_level, "field 'business_level'");
        target.business_level = (Spinner) view;
            view = finder.findRequiredView(source, R.id.area, "field 'area'");
        target.area = (Spinner) view;
  }

  public static void reset(com.velteto.xt.ui.ModifyApplication target) {
        target.submit = null;
        target.system = null;
        target.Business_segmentation = null;
        target.business_level = null;
        target.area = null;
  }
}
