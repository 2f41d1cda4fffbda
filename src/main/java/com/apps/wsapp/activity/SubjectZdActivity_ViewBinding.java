/*
 * Binds the nine toolbar, pager and answer-explanation views of SubjectZdActivity from a root
 * view, and releases them on unbind. When only the activity is given, the decor view of its window
 * is searched. Every lookup goes through Utils.findRequiredViewAsType and fails with an exception
 * if the id is absent or the view is of another type. unbind works once; after the first call the
 * stored target is null, and another call throws IllegalStateException.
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

public class SubjectZdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it.
   */
  private SubjectZdActivity target;

  @UiThread
  public SubjectZdActivity_ViewBinding(SubjectZdActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectZdActivity_ViewBinding(SubjectZdActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", TextView.class);
    target.fenxiang = Utils.findRequiredViewAsType(source, R.id.fenxiang, "field 'fenxiang'", ImageView.class);
    target.shoucang = Utils.findRequiredViewAsType(source, R.id.shoucang, "field 'shoucang'", ImageView.class);
    target.timu = Utils.findRequiredViewAsType(source, R.id.timu, "field 'timu'", ImageView.class);
    target.gengduo = Utils.findRequiredViewAsType(source, R.id.gengduo, "field 'gengduo'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field name mViewPager differs from the id viewPager; the error message passed here names
    // the field, not the id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.jiexidaan = Utils.findRequiredViewAsType(source, R.id.jiexidaan, "field 'jiexidaan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectZdActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields on an activity already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so any field added there needs a matching
    // line here.
    target.imgBack = null;
    target.txtTimer = null;
    target.fenxiang = null;
    target.shoucang = null;
    target.timu = null;
    target.gengduo = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.jiexidaan = null;
  }
}
