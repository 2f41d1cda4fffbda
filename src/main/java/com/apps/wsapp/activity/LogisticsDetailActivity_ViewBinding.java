/*
 * Binds LogisticsDetailActivity's annotated view fields to the views with matching ids, and nulls
 * them again on unbind. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one searches any given root.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class LogisticsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as already cleared.
   */
  private LogisticsDetailActivity target;

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent under source or the view isn't of the stated type;
    // the string names the field in that failure.
    target.orderShouhuoren = Utils.findRequiredViewAsType(source, R.id.order_shouhuoren, "field 'orderShouhuoren'", TextView.class);
    target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'orderPhone'", TextView.class);
    target.orderDizhi = Utils.findRequiredViewAsType(source, R.id.order_dizhi, "field 'orderDizhi'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first and the fields are then cleared through the local copy.
    this.target = null;

    target.orderShouhuoren = null;
    target.orderPhone = null;
    target.orderDizhi = null;
    target.orderTime = null;
    target.orderNo = null;
    target.mRecyclerView = null;
  }
}
