/*
 * Binds the five annotated view fields of SetActivity to views found by id, and unbind clears
 * them. The one-argument constructor searches the activity's decor view. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the id is absent or the view
    // has a different type.
    target.setCache = Utils.findRequiredViewAsType(source, R.id.set_cache, "field 'setCache'", TextView.class);
    target.setSwitch = Utils.findRequiredViewAsType(source, R.id.set_switch, "field 'setSwitch'", TextView.class);
    target.setSwitchImg = Utils.findRequiredViewAsType(source, R.id.set_switch_img, "field 'setSwitchImg'", ImageView.class);
    target.filesize = Utils.findRequiredViewAsType(source, R.id.filesize, "field 'filesize'", TextView.class);
    target.qingli = Utils.findRequiredViewAsType(source, R.id.qingli, "field 'qingli'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.setCache = null;
    target.setSwitch = null;
    target.setSwitchImg = null;
    target.filesize = null;
    target.qingli = null;
  }
}
