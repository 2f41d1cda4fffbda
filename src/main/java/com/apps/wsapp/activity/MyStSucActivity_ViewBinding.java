/*
 * Binds a GridView and a TextView by id into a MyStSucActivity and nulls both fields on unbind,
 * which may run only once.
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

public class MyStSucActivity_ViewBinding implements Unbinder {
  private MyStSucActivity target;

  @UiThread
  public MyStSucActivity_ViewBinding(MyStSucActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStSucActivity_ViewBinding(MyStSucActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    // Throws, naming the field, if tijiao is absent or is not a TextView.
    target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStSucActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tijiao = null;
  }
}
