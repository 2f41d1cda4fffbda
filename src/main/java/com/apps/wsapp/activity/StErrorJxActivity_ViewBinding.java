/*
 * Binds StErrorJxActivity's toolbar, ViewPager, timer text, four image views and the gengduo
 * layout by id, and resets all eight fields to null on unbind. Lookups run in the listed order, so
 * a missing id stops binding at that view and leaves the earlier fields set.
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

public class StErrorJxActivity_ViewBinding implements Unbinder {
  private StErrorJxActivity target;

  @UiThread
  public StErrorJxActivity_ViewBinding(StErrorJxActivity target) {
    // Uses the decor view as root, which is valid only once the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StErrorJxActivity_ViewBinding(StErrorJxActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field names differ from ids here: mViewPager is filled from R.id.viewPager, and txtTimer
    // below from R.id.txt_timer.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.fenxiang = Utils.findRequiredViewAsType(source, R.id.fenxiang, "field 'fenxiang'", ImageView.class);
    target.timu = Utils.findRequiredViewAsType(source, R.id.timu, "field 'timu'", ImageView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.shoucang = Utils.findRequiredViewAsType(source, R.id.shoucang, "field 'shoucang'", ImageView.class);
    // gengduo is bound as a RelativeLayout, not as an ImageView like its neighbours.
    target.gengduo = Utils.findRequiredViewAsType(source, R.id.gengduo, "field 'gengduo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StErrorJxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewPager = null;
    target.fenxiang = null;
    target.timu = null;
    target.txtTimer = null;
    target.imgBack = null;
    target.shoucang = null;
    target.gengduo = null;
  }
}
