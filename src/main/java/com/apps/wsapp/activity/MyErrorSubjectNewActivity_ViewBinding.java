/*
 * Looks up each of the six views of MyErrorSubjectNewActivity by its layout id and stores it in
 * the matching field; unbind sets those fields back to null. The one-argument constructor starts
 * the search from the activity window's decor view.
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

import info.hoang8f.android.segmented.SegmentedGroup;

public class MyErrorSubjectNewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private MyErrorSubjectNewActivity target;

  @UiThread
  public MyErrorSubjectNewActivity_ViewBinding(MyErrorSubjectNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyErrorSubjectNewActivity_ViewBinding(MyErrorSubjectNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type; the quoted field name goes into that error.
    target.listView1 = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView1'", ListView.class);
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", ListView.class);
    target.wodecuoti = Utils.findRequiredViewAsType(source, R.id.wodecuoti, "field 'wodecuoti'", RadioButton.class);
    target.tuijiancuoti = Utils.findRequiredViewAsType(source, R.id.tuijiancuoti, "field 'tuijiancuoti'", RadioButton.class);
    target.segmented2 = Utils.findRequiredViewAsType(source, R.id.segmented2, "field 'segmented2'", SegmentedGroup.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyErrorSubjectNewActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // Nulls each bound view so the activity stops referring to the old views.
    target.listView1 = null;
    target.listView2 = null;
    target.wodecuoti = null;
    target.tuijiancuoti = null;
    target.segmented2 = null;
    target.backBtn = null;
  }
}
