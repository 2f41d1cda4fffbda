/*
 * Sets ShareListActivity's tops layout and dropDownMenu fields to the views with those ids, and
 * nulls them again in unbind; ButterKnife.bind in that activity works through this class.
 */
package com.apps.wsapp.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

import com.yyydjk.library.DropDownMenu;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target) {
    // The whole window's tree, starting at the decor view, is where the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
    this.target = target;

    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", LinearLayout.class);
    // Each lookup is required and typed: a missing id or a view of another class throws, naming
    // the field in the message.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tops = null;
    target.dropDownMenu = null;
  }
}
