/*
 * Binds a ListView, a SmartRefreshLayout and two LinearLayouts into a MyLessonActivity's fields by
 * resource id, and nulls them in unbind. Lookups start from the window's decor view unless another
 * root is given, and unbind works only once.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyLessonActivity_ViewBinding implements Unbinder {
  private MyLessonActivity target;

  @UiThread
  public MyLessonActivity_ViewBinding(MyLessonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLessonActivity_ViewBinding(MyLessonActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // These two field names match their ids exactly, underscores included.
    target.calendar_lin = Utils.findRequiredViewAsType(source, R.id.calendar_lin, "field 'calendar_lin'", LinearLayout.class);
    target.guanzhu_lin = Utils.findRequiredViewAsType(source, R.id.guanzhu_lin, "field 'guanzhu_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLessonActivity target = this.target;
    // The binding forgets its target before clearing the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.calendar_lin = null;
    target.guanzhu_lin = null;
  }
}
