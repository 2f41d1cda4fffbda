/*
 * Connects OrderAddActivity's view fields to the views of its layout, and later releases them. The
 * constructor looks up each of the 21 fields by resource id inside a source view and casts it to
 * the field's type. unbind clears the stored activity and sets the same 21 fields back to null,
 * and it may run only once per binding.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class OrderAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; it is set to null by unbind, which is how a second
     * unbind is detected.
     */
    private OrderAddActivity target;

    /**
     * Convenience form that searches the whole window through its decor view, so setContentView
     * must already have run.
     */
    @UiThread
    public OrderAddActivity_ViewBinding(OrderAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderAddActivity_ViewBinding(OrderAddActivity target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife's Utils throws IllegalStateException, naming the
        // quoted field, when the id is missing from source or the view cannot be cast to the given
        // class.
        target.orderShouhuoren = Utils.findRequiredViewAsType(source, R.id.order_shouhuoren, "field 'orderShouhuoren'", TextView.class);
        target.orderDizhi = Utils.findRequiredViewAsType(source, R.id.order_dizhi, "field 'orderDizhi'", TextView.class);
        target.orderAddressContainer = Utils.findRequiredViewAsType(source, R.id.order_address_container, "field 'orderAddressContainer'", RelativeLayout.class);
        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
        target.orderDesc = Utils.findRequiredViewAsType(source, R.id.order_desc, "field 'orderDesc'", TextView.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
        target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
        target.orderMidContainer = Utils.findRequiredViewAsType(source, R.id.order_mid_container, "field 'orderMidContainer'", RelativeLayout.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
        target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
        target.youhuiquan = Utils.findRequiredViewAsType(source, R.id.youhuiquan, "field 'youhuiquan'", TextView.class);
        target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RelativeLayout.class);
        target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", RelativeLayout.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        target.zhifu = Utils.findRequiredViewAsType(source, R.id.zhifu, "field 'zhifu'", Button.class);
        target.selyouhuiquan = Utils.findRequiredViewAsType(source, R.id.selyouhuiquan, "field 'selyouhuiquan'", RelativeLayout.class);
        target.genghuan = Utils.findRequiredViewAsType(source, R.id.genghuan, "field 'genghuan'", RelativeLayout.class);
        target.addMobile = Utils.findRequiredViewAsType(source, R.id.add_mobile, "field 'addMobile'", TextView.class);
        target.shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouhuodizhi'", TextView.class);
        target.genggai = Utils.findRequiredViewAsType(source, R.id.genggai, "field 'genggai'", TextView.class);
        target.orderT = Utils.findRequiredViewAsType(source, R.id.order_t, "field 'orderT'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first so that the fields can still be cleared after the
        // stored reference is set to null.
        OrderAddActivity target = this.target;
        // A second call finds the target already null and fails here instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views; any use of these fields
        // in the activity after unbind would meet null.
        target.orderShouhuoren = null;
        target.orderDizhi = null;
        target.orderAddressContainer = null;
        target.orderTitle = null;
        target.orderDesc = null;
        target.orderPrice = null;
        target.orderImg = null;
        target.orderMidContainer = null;
        target.orderStatus = null;
        target.orderMoney = null;
        target.youhuiquan = null;
        target.alipay = null;
        target.wechat = null;
        target.totalPrice = null;
        target.zhifu = null;
        target.selyouhuiquan = null;
        target.genghuan = null;
        target.addMobile = null;
        target.shouhuodizhi = null;
        target.genggai = null;
        target.orderT = null;
    }
}
