/*
 * Binds UpdPasswordActivity's oldPwd, pwd and repassword inputs and its tijiao button by id, and
 * clears them on unbind.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class UpdPasswordActivity_ViewBinding implements Unbinder {
  private UpdPasswordActivity target;

  @UiThread
  public UpdPasswordActivity_ViewBinding(UpdPasswordActivity target) {
    // Uses the window's decor view as search root, so this must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdPasswordActivity_ViewBinding(UpdPasswordActivity target, View source) {
    this.target = target;

    // oldPwd comes from the id old_pwd; it is the one input that the other password bindings in
    // this package do not have.
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.old_pwd, "field 'oldPwd'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.repassword = Utils.findRequiredViewAsType(source, R.id.repassword, "field 'repassword'", EditText.class);
    target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdPasswordActivity target = this.target;
    // target is null after the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwd = null;
    target.pwd = null;
    target.repassword = null;
    target.tijiao = null;
  }
}
