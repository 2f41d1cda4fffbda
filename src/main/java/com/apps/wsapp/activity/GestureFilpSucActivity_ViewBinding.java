/*
 * Binds a GridView and a TextView by id into a GestureFilpSucActivity, and nulls those fields
 * again in unbind so the activity holds no view references afterwards.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class GestureFilpSucActivity_ViewBinding implements Unbinder {
  private GestureFilpSucActivity target;

  @UiThread
  public GestureFilpSucActivity_ViewBinding(GestureFilpSucActivity target) {
    // Without an explicit root, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureFilpSucActivity_ViewBinding(GestureFilpSucActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureFilpSucActivity target = this.target;
    // Unbind runs at most once: the target is cleared before the fields, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tijiao = null;
  }
}
