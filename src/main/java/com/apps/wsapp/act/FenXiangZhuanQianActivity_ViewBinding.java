/*
 * View binder for the share screen: both constructors resolve the eight bound fields by id under a
 * source view, the one-argument form using the activity's decor view. unbind sets the same eight
 * fields back to null and drops the target.
 */
package com.apps.wsapp.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class FenXiangZhuanQianActivity_ViewBinding implements Unbinder {
  private FenXiangZhuanQianActivity target;

  @UiThread
  public FenXiangZhuanQianActivity_ViewBinding(FenXiangZhuanQianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenXiangZhuanQianActivity_ViewBinding(FenXiangZhuanQianActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so each of
    // these ids has to exist in the layout.
    target.fenxiangTop = Utils.findRequiredViewAsType(source, R.id.fenxiang_top, "field 'fenxiangTop'", ImageView.class);
    target.fenxiangText = Utils.findRequiredViewAsType(source, R.id.fenxiang_text, "field 'fenxiangText'", TextView.class);
    target.fenxiangCar = Utils.findRequiredViewAsType(source, R.id.fenxiang_car, "field 'fenxiangCar'", ImageView.class);
    target.fenxaing111 = Utils.findRequiredViewAsType(source, R.id.fenxaing111, "field 'fenxaing111'", LinearLayout.class);
    target.ewrewr = Utils.findRequiredViewAsType(source, R.id.ewrewr, "field 'ewrewr'", ImageView.class);
    target.ccccc = Utils.findRequiredViewAsType(source, R.id.ccccc, "field 'ccccc'", ImageView.class);
    target.dddddd = Utils.findRequiredViewAsType(source, R.id.dddddd, "field 'dddddd'", ImageView.class);
    target.ruhezhuanqian = Utils.findRequiredViewAsType(source, R.id.ruhezhuanqian, "field 'ruhezhuanqian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenXiangZhuanQianActivity target = this.target;
    // Clearing target before the fields makes a repeat unbind throw instead of setting the fields
    // to null twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fenxiangTop = null;
    target.fenxiangText = null;
    target.fenxiangCar = null;
    target.fenxaing111 = null;
    target.ewrewr = null;
    target.ccccc = null;
    target.dddddd = null;
    target.ruhezhuanqian = null;
  }
}
