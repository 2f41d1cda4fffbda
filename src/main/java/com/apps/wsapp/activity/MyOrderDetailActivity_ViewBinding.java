/*
 * Binds MyOrderDetailActivity's views for ButterKnife. The one-argument constructor uses the
 * activity window's decor view as the root, and the two-argument constructor looks up each view id
 * under that root and stores it, cast to the declared type, into the activity's package-visible
 * fields. unbind clears those fields and the stored target, and a second call throws
 * IllegalStateException because the target is already null.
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

public class MyOrderDetailActivity_ViewBinding implements Unbinder {
  private MyOrderDetailActivity target;

  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id absent from the layout or of another view type raises an
    // exception whose message names the quoted field.
    target.orderShouhuoren = Utils.findRequiredViewAsType(source, R.id.order_shouhuoren, "field 'orderShouhuoren'", TextView.class);
    target.orderDizhi = Utils.findRequiredViewAsType(source, R.id.order_dizhi, "field 'orderDizhi'", TextView.class);
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.orderDesc = Utils.findRequiredViewAsType(source, R.id.order_desc, "field 'orderDesc'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderWuliu = Utils.findRequiredViewAsType(source, R.id.order_wuliu, "field 'orderWuliu'", TextView.class);
    target.wuliuNo = Utils.findRequiredViewAsType(source, R.id.wuliu_no, "field 'wuliuNo'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderMidContainer = Utils.findRequiredViewAsType(source, R.id.order_mid_container, "field 'orderMidContainer'", RelativeLayout.class);
    target.wuliuContainer = Utils.findRequiredViewAsType(source, R.id.wuliu_container, "field 'wuliuContainer'", RelativeLayout.class);
    target.orderT = Utils.findRequiredViewAsType(source, R.id.order_t, "field 'orderT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means the null check above rejects any repeated
    // unbind.
    this.target = null;

    target.orderShouhuoren = null;
    target.orderDizhi = null;
    target.orderTitle = null;
    target.orderDesc = null;
    target.orderPrice = null;
    target.orderImg = null;
    target.orderStatus = null;
    target.orderMoney = null;
    target.orderWuliu = null;
    target.wuliuNo = null;
    target.orderNo = null;
    target.orderTime = null;
    target.orderMidContainer = null;
    target.wuliuContainer = null;
    target.orderT = null;
  }
}
