/*
 * Binds six views of a MyErrorSubjectActivity by id and releases them in unbind: two RadioButtons,
 * a SegmentedGroup, a ListView, a SmartRefreshLayout and an ImageView. The window's decor view is
 * the search root unless a root is passed in, and unbind throws if it has already run.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import info.hoang8f.android.segmented.SegmentedGroup;

public class MyErrorSubjectActivity_ViewBinding implements Unbinder {
  private MyErrorSubjectActivity target;

  @UiThread
  public MyErrorSubjectActivity_ViewBinding(MyErrorSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyErrorSubjectActivity_ViewBinding(MyErrorSubjectActivity target, View source) {
    this.target = target;

    // Each view is found and checked against its declared class; a missing id or a wrong class
    // throws with the quoted field name.
    target.wodecuoti = Utils.findRequiredViewAsType(source, R.id.wodecuoti, "field 'wodecuoti'", RadioButton.class);
    target.tuijiancuoti = Utils.findRequiredViewAsType(source, R.id.tuijiancuoti, "field 'tuijiancuoti'", RadioButton.class);
    target.segmented2 = Utils.findRequiredViewAsType(source, R.id.segmented2, "field 'segmented2'", SegmentedGroup.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyErrorSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are set back to null, so the activity keeps no view references once unbound.
    target.wodecuoti = null;
    target.tuijiancuoti = null;
    target.segmented2 = null;
    target.listView = null;
    target.refreshLayout = null;
    target.backBtn = null;
  }
}
