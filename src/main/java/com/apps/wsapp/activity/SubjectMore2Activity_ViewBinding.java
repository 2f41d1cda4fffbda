/*
 * Binds SubjectMore2Activity's two grid views, gridView and gridView1, by id and clears both on
 * unbind.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class SubjectMore2Activity_ViewBinding implements Unbinder {
  private SubjectMore2Activity target;

  @UiThread
  public SubjectMore2Activity_ViewBinding(SubjectMore2Activity target) {
    // Looks the grids up under the decor view, which holds them only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectMore2Activity_ViewBinding(SubjectMore2Activity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    // gridView1 has its own id; both grids are required, so either one missing makes the
    // constructor throw.
    target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectMore2Activity target = this.target;
    // Throws if unbind is called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.gridView1 = null;
  }
}
