/*
 * Sets TxJlActivity's list field to the view with id listView, and nulls it again in unbind;
 * ButterKnife.bind(this) in that activity works through this class.
 */
package com.apps.wsapp.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class TxJlActivity_ViewBinding implements Unbinder {
  private TxJlActivity target;

  @UiThread
  public TxJlActivity_ViewBinding(TxJlActivity target) {
    // Lookup starts at the decor view, so the whole window's tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxJlActivity_ViewBinding(TxJlActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a ListView throws here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TxJlActivity target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
