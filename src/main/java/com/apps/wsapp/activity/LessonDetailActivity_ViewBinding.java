/*
 * Connects LessonDetailActivity's view fields to the views of its layout for ButterKnife. The
 * constructor looks up each view by id under a root view and stores it in the matching field of
 * the activity, and unbind clears them again. The one-argument constructor uses the window's decor
 * view as root, so it must run after the activity's content view is set. The binding holds the
 * activity until unbind, which may be called only once.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class LessonDetailActivity_ViewBinding implements Unbinder {
  private LessonDetailActivity target;

  @UiThread
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class; the quoted text only names the field in that message.
    target.dool = Utils.findRequiredViewAsType(source, R.id.dool, "field 'dool'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.saleNumTit = Utils.findRequiredViewAsType(source, R.id.sale_num_tit, "field 'saleNumTit'", TextView.class);
    target.saleNum = Utils.findRequiredViewAsType(source, R.id.sale_num, "field 'saleNum'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.lessonTitle = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'lessonTitle'", TextView.class);
    target.lessonTime = Utils.findRequiredViewAsType(source, R.id.lesson_time, "field 'lessonTime'", TextView.class);
    // The tab strip and content frame use the framework ids android.R.id.tabs and
    // android.R.id.tabcontent, which TabHost looks up inside itself.
    target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    target.tabcontent = Utils.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'tabcontent'", FrameLayout.class);
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'tabHost'", TabHost.class);
    target.shixue = Utils.findRequiredViewAsType(source, R.id.shixue, "field 'shixue'", TextView.class);
    target.lijigoumai = Utils.findRequiredViewAsType(source, R.id.lijigoumai, "field 'lijigoumai'", TextView.class);
    target.yigou = Utils.findRequiredViewAsType(source, R.id.yigou, "field 'yigou'", TextView.class);
    target.topImg = Utils.findRequiredViewAsType(source, R.id.topImg, "field 'topImg'", ImageView.class);
    target.editUserInfo = Utils.findRequiredViewAsType(source, R.id.edit_user_info, "field 'editUserInfo'", TextView.class);
    target.lessonContainer = Utils.findRequiredViewAsType(source, R.id.lesson_container, "field 'lessonContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDetailActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, and through them their context, from the activity
    // object once unbound.
    target.dool = null;
    target.price = null;
    target.saleNumTit = null;
    target.saleNum = null;
    target.time = null;
    target.lessonTitle = null;
    target.lessonTime = null;
    target.tabs = null;
    target.tabcontent = null;
    target.mTabHost = null;
    target.shixue = null;
    target.lijigoumai = null;
    target.yigou = null;
    target.topImg = null;
    target.editUserInfo = null;
    target.lessonContainer = null;
  }
}
