/*
 * Fills the four view fields of CuotiJieXiActivity by id from a root view, and clears them again
 * on unbind.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class CuotiJieXiActivity_ViewBinding implements Unbinder {
  private CuotiJieXiActivity target;

  @UiThread
  public CuotiJieXiActivity_ViewBinding(CuotiJieXiActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CuotiJieXiActivity_ViewBinding(CuotiJieXiActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the message names the field.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.jindu = Utils.findRequiredViewAsType(source, R.id.jindu, "field 'jindu'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.types = Utils.findRequiredViewAsType(source, R.id.types, "field 'types'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CuotiJieXiActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.jindu = null;
    target.total = null;
    target.types = null;
  }
}
