/*
 * Fills eight view fields of a MyErrorDetailActivity from its layout: a ViewPager, a support
 * Toolbar, a RelativeLayout, four ImageViews and a TextView. Unbind nulls all eight. The
 * one-argument constructor searches from the window's decor view, and the other from any root the
 * caller gives; unbind may be called once.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class MyErrorDetailActivity_ViewBinding implements Unbinder {
  private MyErrorDetailActivity target;

  @UiThread
  public MyErrorDetailActivity_ViewBinding(MyErrorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyErrorDetailActivity_ViewBinding(MyErrorDetailActivity target, View source) {
    this.target = target;

    // A field's name may differ from its id's name, as imgBack is bound from img_back here. The
    // quoted text appears only in the failure message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", TextView.class);
    target.timu = Utils.findRequiredViewAsType(source, R.id.timu, "field 'timu'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gengduo = Utils.findRequiredViewAsType(source, R.id.gengduo, "field 'gengduo'", RelativeLayout.class);
    target.shoucang = Utils.findRequiredViewAsType(source, R.id.shoucang, "field 'shoucang'", ImageView.class);
    target.fenxiang = Utils.findRequiredViewAsType(source, R.id.fenxiang, "field 'fenxiang'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyErrorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind throws rather than running
    // again.
    this.target = null;

    target.imgBack = null;
    target.txtTimer = null;
    target.timu = null;
    target.mViewPager = null;
    target.toolbar = null;
    target.gengduo = null;
    target.shoucang = null;
    target.fenxiang = null;
  }
}
