/*
 * Sets BankActivity's four annotated fields to the views with the matching ids, and nulls them
 * again in unbind; ButterKnife.bind(this) in that activity works through this class.
 */
package com.apps.wsapp.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class BankActivity_ViewBinding implements Unbinder {
  private BankActivity target;

  @UiThread
  public BankActivity_ViewBinding(BankActivity target) {
    // Searching from the window's decor view covers the activity's whole view tree, including the
    // title bar wrapper around its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankActivity_ViewBinding(BankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the tree or the view has another type; the
    // quoted field name is only for that error message.
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bankName'", EditText.class);
    target.bankBank = Utils.findRequiredViewAsType(source, R.id.bank_bank, "field 'bankBank'", EditText.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'bankCard'", EditText.class);
    target.tijiao = Utils.findRequiredViewAsType(source, R.id.tijiao, "field 'tijiao'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankName = null;
    target.bankBank = null;
    target.bankCard = null;
    target.tijiao = null;
  }
}
