/*
 * Looks up the six views of ChooseAnswerDialog by resource id and stores them in the dialog's
 * fields, then clears those fields again on unbind. No click listeners are attached here, so
 * unbinding only has to null the fields.
 */
package com.apps.wsapp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class ChooseAnswerDialog_ViewBinding implements Unbinder {
  private ChooseAnswerDialog target;

  @UiThread
  public ChooseAnswerDialog_ViewBinding(ChooseAnswerDialog target) {
    // Binds against the window's decor view, so the dialog's content must already be in its
    // window; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAnswerDialog_ViewBinding(ChooseAnswerDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.mIbAnswerTitle = Utils.findRequiredViewAsType(source, R.id.ib_answer_title, "field 'mIbAnswerTitle'", TextView.class);
    target.mIbAnswerClose = Utils.findRequiredViewAsType(source, R.id.ib_answer_close, "field 'mIbAnswerClose'", ImageButton.class);
    target.mRlAnswerList = Utils.findRequiredViewAsType(source, R.id.rl_answer_list, "field 'mRlAnswerList'", LinearLayout.class);
    target.mTvDisp = Utils.findRequiredViewAsType(source, R.id.tv_disp, "field 'mTvDisp'", TextView.class);
    target.mRlCotent = Utils.findRequiredViewAsType(source, R.id.rl_cotent, "field 'mRlCotent'", RelativeLayout.class);
    target.mRlAnswerSubmit = Utils.findRequiredViewAsType(source, R.id.rl_answer_submit, "field 'mRlAnswerSubmit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAnswerDialog target = this.target;
    // A second call fails here, because this.target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbAnswerTitle = null;
    target.mIbAnswerClose = null;
    target.mRlAnswerList = null;
    target.mTvDisp = null;
    target.mRlCotent = null;
    target.mRlAnswerSubmit = null;
  }
}
