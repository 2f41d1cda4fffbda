/*
 * Finds a ListView and a SmartRefreshLayout by id and stores them in a MyLessonListActivity's
 * fields; unbind nulls both fields and the binding's own target.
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

public class MyLessonListActivity_ViewBinding implements Unbinder {
  private MyLessonListActivity target;

  @UiThread
  public MyLessonListActivity_ViewBinding(MyLessonListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLessonListActivity_ViewBinding(MyLessonListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // A missing or mistyped refreshLayout throws here after listView has already been assigned.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLessonListActivity target = this.target;
    // The null check makes unbind a one-time call; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
