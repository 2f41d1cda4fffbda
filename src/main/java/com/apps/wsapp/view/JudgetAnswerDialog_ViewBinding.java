/*
 * Connects JudgetAnswerDialog to its layout. Eight views are found by id and stored in the dialog,
 * and four of them (close, correct, error and submit) get listeners that all forward to the same
 * onClick method. That method therefore has to tell the buttons apart by the view it receives.
 * unbind reverses this by nulling the dialog's fields and then detaching the four listeners.
 */
package com.apps.wsapp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class JudgetAnswerDialog_ViewBinding implements Unbinder {
  private JudgetAnswerDialog target;

  /**
   * There is one field per clickable view, kept only so unbind can remove exactly the listeners
   * set in the constructor.
   */
  private View mIbAnswerCloseView;

  private View mIbAnswerCorrectView;

  private View mIbAnswerErrorView;

  private View mRlAnswerSubmitView;

  @UiThread
  public JudgetAnswerDialog_ViewBinding(JudgetAnswerDialog target) {
    // Uses the whole window tree as the search root, which requires the dialog's layout to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JudgetAnswerDialog_ViewBinding(final JudgetAnswerDialog target, View source) {
    this.target = target;

    View view;
    target.mIbAnswerTitle = Utils.findRequiredViewAsType(source, R.id.ib_answer_title, "field 'mIbAnswerTitle'", TextView.class);
    // Every clickable view follows the same steps: an untyped lookup, a typed cast into the dialog
    // field, saving the view here, then attaching a forwarding listener. Skipping the save step
    // would leave unbind unable to clear that listener.
    view = Utils.findRequiredView(source, R.id.ib_answer_close, "field 'mIbAnswerClose' and method 'onClick'");
    target.mIbAnswerClose = Utils.castView(view, R.id.ib_answer_close, "field 'mIbAnswerClose'", ImageButton.class);
    mIbAnswerCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_answer_correct, "field 'mIbAnswerCorrect' and method 'onClick'");
    target.mIbAnswerCorrect = Utils.castView(view, R.id.ib_answer_correct, "field 'mIbAnswerCorrect'", ImageButton.class);
    mIbAnswerCorrectView = view;
    // The tapped view is passed through as p0, which is what lets the single onClick handler see
    // whether correct, error, close or submit was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_answer_error, "field 'mIbAnswerError' and method 'onClick'");
    target.mIbAnswerError = Utils.castView(view, R.id.ib_answer_error, "field 'mIbAnswerError'", ImageButton.class);
    mIbAnswerErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here mRlAnswerList is bound as a RelativeLayout, unlike the LinearLayout used for the same
    // id in ChooseAnswerDialog, so the cast check depends on each dialog's layout.
    target.mRlAnswerList = Utils.findRequiredViewAsType(source, R.id.rl_answer_list, "field 'mRlAnswerList'", RelativeLayout.class);
    target.mTvDisp = Utils.findRequiredViewAsType(source, R.id.tv_disp, "field 'mTvDisp'", TextView.class);
    target.mRlCotent = Utils.findRequiredViewAsType(source, R.id.rl_cotent, "field 'mRlCotent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_answer_submit, "field 'mRlAnswerSubmit' and method 'onClick'");
    target.mRlAnswerSubmit = Utils.castView(view, R.id.rl_answer_submit, "field 'mRlAnswerSubmit'", RelativeLayout.class);
    mRlAnswerSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JudgetAnswerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbAnswerTitle = null;
    target.mIbAnswerClose = null;
    target.mIbAnswerCorrect = null;
    target.mIbAnswerError = null;
    target.mRlAnswerList = null;
    target.mTvDisp = null;
    target.mRlCotent = null;
    target.mRlAnswerSubmit = null;

    // The four listeners are removed after the fields are nulled; these saved views are the only
    // remaining handles to them.
    mIbAnswerCloseView.setOnClickListener(null);
    mIbAnswerCloseView = null;
    mIbAnswerCorrectView.setOnClickListener(null);
    mIbAnswerCorrectView = null;
    mIbAnswerErrorView.setOnClickListener(null);
    mIbAnswerErrorView = null;
    mRlAnswerSubmitView.setOnClickListener(null);
    mRlAnswerSubmitView = null;
  }
}
