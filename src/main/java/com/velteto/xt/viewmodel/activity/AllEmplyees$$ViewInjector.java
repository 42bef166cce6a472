/*
 * Binds the progress view, progress text, list and search layout of AllEmplyees from source by id
 * and casts each to its field type; reset nulls those same four fields.
 */
package com.velteto.xt.viewmodel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velteto.xt.R;

public class AllEmplyees$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.velteto.xt.viewmodel.activity.AllEmplyees target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, so a layout without any of these ids makes inject
    // fail, naming the field.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'mProgressView'");
    target.mProgressView = view;
    view = finder.findRequiredView(source, R.id.progress_text, "field 'mProgressText'");
    target.mProgressText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListview'");
    target.mListview = (com.velteto.xt.view.AutoListView) view;
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search_layout = (android.widget.LinearLayout) view;
  }

  /**
   * reset leaves the target holding none of the previously bound views.
   */
  public static void reset(com.velteto.xt.viewmodel.activity.AllEmplyees target) {
    target.mProgressView = null;
    target.mProgressText = null;
    target.mListview = null;
    target.search_layout = null;
  }
}
