/*
 * Binds the nine views that SubjectZdTkuActivity uses, from the same ids SubjectZdActivity uses,
 * so both activities' layouts must provide every one of these ids. The short constructor searches
 * the window's decor view and passes it to the long one. The long one fetches each view with
 * Utils.findRequiredViewAsType, which throws on a missing or mistyped view. unbind nulls the
 * stored target first and then the fields. Because of that order, a repeated unbind call throws
 * IllegalStateException.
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

public class SubjectZdTkuActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are live. unbind sets it to null.
   */
  private SubjectZdTkuActivity target;

  @UiThread
  public SubjectZdTkuActivity_ViewBinding(SubjectZdTkuActivity target) {
    // The content view must be set before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectZdTkuActivity_ViewBinding(SubjectZdTkuActivity target, View source) {
    this.target = target;

    // Each view's type is checked against the class given. A layout that declares, for example,
    // img_back as a TextView makes this call throw.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", TextView.class);
    target.fenxiang = Utils.findRequiredViewAsType(source, R.id.fenxiang, "field 'fenxiang'", ImageView.class);
    target.shoucang = Utils.findRequiredViewAsType(source, R.id.shoucang, "field 'shoucang'", ImageView.class);
    target.timu = Utils.findRequiredViewAsType(source, R.id.timu, "field 'timu'", ImageView.class);
    target.gengduo = Utils.findRequiredViewAsType(source, R.id.gengduo, "field 'gengduo'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.jiexidaan = Utils.findRequiredViewAsType(source, R.id.jiexidaan, "field 'jiexidaan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectZdTkuActivity target = this.target;
    // unbind is single-use. The check stops a second call before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor one for one. The two lists must stay in step when
    // the bound views change.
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
