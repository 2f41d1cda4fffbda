/*
 * Binds the eleven view fields of a ShareJlAdapter.ViewHolder to the child views of one inflated
 * row, and clears them again later. The constructor looks up each id in the source view with
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type, so a
 * layout without one of these ids fails when the row is bound rather than later. unbind first
 * drops its own target reference and then nulls every field, so the binding can be cleared only
 * once.
 */
package com.apps.wsapp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class ShareJlAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as already cleared.
   */
  private ShareJlAdapter.ViewHolder target;

  @UiThread
  public ShareJlAdapter$ViewHolder_ViewBinding(ShareJlAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the id is absent or
    // the view is not a TextView.
    target.fenxiangTitle = Utils.findRequiredViewAsType(source, R.id.fenxiang_title, "field 'fenxiangTitle'", TextView.class);
    target.lessonImg = Utils.findRequiredViewAsType(source, R.id.lesson_img, "field 'lessonImg'", ImageView.class);
    target.lessonType = Utils.findRequiredViewAsType(source, R.id.lesson_type, "field 'lessonType'", TextView.class);
    target.lessonTitle = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'lessonTitle'", TextView.class);
    target.lessonPrice = Utils.findRequiredViewAsType(source, R.id.lesson_price, "field 'lessonPrice'", TextView.class);
    target.lessonFan = Utils.findRequiredViewAsType(source, R.id.lesson_fan, "field 'lessonFan'", TextView.class);
    target.lessonYongjin = Utils.findRequiredViewAsType(source, R.id.lesson_yongjin, "field 'lessonYongjin'", TextView.class);
    target.lessonMoney = Utils.findRequiredViewAsType(source, R.id.lesson_money, "field 'lessonMoney'", TextView.class);
    target.dianji = Utils.findRequiredViewAsType(source, R.id.dianji, "field 'dianji'", TextView.class);
    target.toumai = Utils.findRequiredViewAsType(source, R.id.toumai, "field 'toumai'", TextView.class);
    target.daozhangyongjin = Utils.findRequiredViewAsType(source, R.id.daozhangyongjin, "field 'daozhangyongjin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareJlAdapter.ViewHolder target = this.target;
    // Makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above holds even if a later step fails.
    this.target = null;

    target.fenxiangTitle = null;
    target.lessonImg = null;
    target.lessonType = null;
    target.lessonTitle = null;
    target.lessonPrice = null;
    target.lessonFan = null;
    target.lessonYongjin = null;
    target.lessonMoney = null;
    target.dianji = null;
    target.toumai = null;
    target.daozhangyongjin = null;
  }
}
