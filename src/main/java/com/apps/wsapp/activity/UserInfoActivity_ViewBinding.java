/*
 * Looks up five views of a UserInfoActivity by id, stores them in its fields, and clears those
 * fields again on unbind. The one-argument constructor searches the activity's window decor view,
 * and the two-argument one searches any root view it is given. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails if the id is missing or the view has another type, and
 * names the field in the message.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.kaoshimubiao = Utils.findRequiredViewAsType(source, R.id.kaoshimubiao, "field 'kaoshimubiao'", TextView.class);
    target.mubiao = Utils.findRequiredViewAsType(source, R.id.mubiao, "field 'mubiao'", RelativeLayout.class);
    target.xiugaimima = Utils.findRequiredViewAsType(source, R.id.xiugaimima, "field 'xiugaimima'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.nickname = null;
    target.kaoshimubiao = null;
    target.mubiao = null;
    target.xiugaimima = null;
  }
}
