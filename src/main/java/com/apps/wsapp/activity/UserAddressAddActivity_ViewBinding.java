/*
 * Binds UserAddressAddActivity's nickname, mobile and address inputs, the city text and the submit
 * button by id, and clears all five on unbind.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class UserAddressAddActivity_ViewBinding implements Unbinder {
  private UserAddressAddActivity target;

  @UiThread
  public UserAddressAddActivity_ViewBinding(UserAddressAddActivity target) {
    // Searches under the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddressAddActivity_ViewBinding(UserAddressAddActivity target, View source) {
    this.target = target;

    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    // The field city111 is filled from R.id.city and is a TextView, unlike the EditText inputs
    // around it.
    target.city111 = Utils.findRequiredViewAsType(source, R.id.city, "field 'city111'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressAddActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.mobile = null;
    target.city111 = null;
    target.address = null;
    target.submit = null;
  }
}
