/*
 * Binding class created by ButterKnife.bind for GestureFilpActivity: the constructor looks up the
 * four @BindView views by id and assigns them to the activity, and unbind clears them again.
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

public class GestureFilpActivity_ViewBinding implements Unbinder {
  private GestureFilpActivity target;

  @UiThread
  public GestureFilpActivity_ViewBinding(GestureFilpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureFilpActivity_ViewBinding(GestureFilpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is missing or has another type.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.jindu = Utils.findRequiredViewAsType(source, R.id.jindu, "field 'jindu'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.types = Utils.findRequiredViewAsType(source, R.id.types, "field 'types'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureFilpActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.jindu = null;
    target.total = null;
    target.types = null;
  }
}
