/*
 * Sets ShareJlActivity's list and refresh-layout fields to the views with those ids, and nulls
 * them again in unbind; ButterKnife.bind in that activity works through this class.
 */
package com.apps.wsapp.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareJlActivity_ViewBinding implements Unbinder {
  private ShareJlActivity target;

  @UiThread
  public ShareJlActivity_ViewBinding(ShareJlActivity target) {
    // Looking up from the decor view lets any view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareJlActivity_ViewBinding(ShareJlActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // Both lookups are required: an id missing from the layout, or a view of another type, throws
    // here and names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareJlActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
