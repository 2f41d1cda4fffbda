/*
 * Binds a ZhenTiNewActivity's ListView and SmartRefreshLayout to its fields, searching either the
 * window's decor view or a given root, and sets both fields back to null on unbind. A lookup
 * fails, with the field name in the message, if a view is missing or has the wrong type.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZhenTiNewActivity_ViewBinding implements Unbinder {
  private ZhenTiNewActivity target;

  @UiThread
  public ZhenTiNewActivity_ViewBinding(ZhenTiNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhenTiNewActivity_ViewBinding(ZhenTiNewActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhenTiNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
