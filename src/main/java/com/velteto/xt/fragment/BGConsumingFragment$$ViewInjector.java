/*
 * Binds the fragment's mListView to the required android.R.id.list view found in source, and sets
 * the field back to null on reset.
 */
package com.velteto.xt.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velteto.xt.view.AutoListView;

public class BGConsumingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BGConsumingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = (AutoListView) view;
  }

  public static void reset(BGConsumingFragment target) {
    target.mListView = null;
  }
}
