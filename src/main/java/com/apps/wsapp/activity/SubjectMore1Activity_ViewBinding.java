/*
 * Binds SubjectMore1Activity's list view and grid view by id and clears both fields on unbind.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class SubjectMore1Activity_ViewBinding implements Unbinder {
  private SubjectMore1Activity target;

  @UiThread
  public SubjectMore1Activity_ViewBinding(SubjectMore1Activity target) {
    // Uses the window's decor view as root, so this belongs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectMore1Activity_ViewBinding(SubjectMore1Activity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The lookup is required: if the layout lacks gridView, construction throws after listView was
    // already assigned.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectMore1Activity target = this.target;
    // Guards against a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.gridView = null;
  }
}
