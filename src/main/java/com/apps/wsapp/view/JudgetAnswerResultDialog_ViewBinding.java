/*
 * Binds seventeen views of JudgetAnswerResultDialog by resource id, including two
 * ProgressResultBar views from the same package. Only the close and refresh buttons get click
 * listeners, and both forward to the dialog's onClick. The correct and error buttons are bound as
 * plain fields without listeners. unbind nulls all seventeen fields and then detaches the two
 * listeners through the views saved in this class.
 */
package com.apps.wsapp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class JudgetAnswerResultDialog_ViewBinding implements Unbinder {
  private JudgetAnswerResultDialog target;

  /**
   * Saved as the raw View returned by findRequiredView; unbind uses it rather than the dialog's
   * field, which is already null by then.
   */
  private View mIbAnswerCloseView;

  private View mIbAnswerRefreshView;

  @UiThread
  public JudgetAnswerResultDialog_ViewBinding(JudgetAnswerResultDialog target) {
    // Searching from the decor view means that if any of the seventeen ids is missing from the
    // window's layout, this constructor throws and leaves the dialog partly bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JudgetAnswerResultDialog_ViewBinding(final JudgetAnswerResultDialog target, View source) {
    this.target = target;

    View view;
    target.mIbAnswerTitle = Utils.findRequiredViewAsType(source, R.id.ib_answer_title, "field 'mIbAnswerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_answer_close, "field 'mIbAnswerClose' and method 'onClick'");
    target.mIbAnswerClose = Utils.castView(view, R.id.ib_answer_close, "field 'mIbAnswerClose'", ImageButton.class);
    mIbAnswerCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike in JudgetAnswerDialog, the correct and error buttons get no listener here, so taps on
    // them reach no handler set by this class.
    target.mIbAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.ib_answer_correct, "field 'mIbAnswerCorrect'", ImageButton.class);
    target.mIvAnswerCorrectChoosed = Utils.findRequiredViewAsType(source, R.id.iv_answer_correct_choosed, "field 'mIvAnswerCorrectChoosed'", ImageView.class);
    target.mRlAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.rl_answer_correct, "field 'mRlAnswerCorrect'", RelativeLayout.class);
    target.mIbAnswerError = Utils.findRequiredViewAsType(source, R.id.ib_answer_error, "field 'mIbAnswerError'", ImageButton.class);
    target.mIvAnswerErrorChoosed = Utils.findRequiredViewAsType(source, R.id.iv_answer_error_choosed, "field 'mIvAnswerErrorChoosed'", ImageView.class);
    target.mRlAnswerList = Utils.findRequiredViewAsType(source, R.id.rl_answer_list, "field 'mRlAnswerList'", RelativeLayout.class);
    // ProgressResultBar is resolved in this package without an import; the type check fails if the
    // layout declares a different view class for this id.
    target.mPrbResultCurrect = Utils.findRequiredViewAsType(source, R.id.prb_result_currect, "field 'mPrbResultCurrect'", ProgressResultBar.class);
    target.mPrbResultError = Utils.findRequiredViewAsType(source, R.id.prb_result_error, "field 'mPrbResultError'", ProgressResultBar.class);
    target.mRlCotent = Utils.findRequiredViewAsType(source, R.id.rl_cotent, "field 'mRlCotent'", RelativeLayout.class);
    target.mTvAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_answer_number, "field 'mTvAnswerNumber'", TextView.class);
    target.mTvRefreshAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_refresh_answer_number, "field 'mTvRefreshAnswerNumber'", TextView.class);
    // Refresh follows the close button's pattern: the found view is cast into the field, saved for
    // unbind and given a debouncing listener that passes the tapped view to onClick.
    view = Utils.findRequiredView(source, R.id.ib_answer_refresh, "field 'mIbAnswerRefresh' and method 'onClick'");
    target.mIbAnswerRefresh = Utils.castView(view, R.id.ib_answer_refresh, "field 'mIbAnswerRefresh'", ImageButton.class);
    mIbAnswerRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlAnswerRefresh = Utils.findRequiredViewAsType(source, R.id.rl_answer_refresh, "field 'mRlAnswerRefresh'", RelativeLayout.class);
    target.mTvAnswerEnd = Utils.findRequiredViewAsType(source, R.id.tv_answer_end, "field 'mTvAnswerEnd'", TextView.class);
    target.mRlAnswerRefreshResult = Utils.findRequiredViewAsType(source, R.id.rl_answer_refresh_result, "field 'mRlAnswerRefreshResult'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JudgetAnswerResultDialog target = this.target;
    // Only the first unbind succeeds; target is cleared on the next line, so any later call throws
    // here before touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbAnswerTitle = null;
    target.mIbAnswerClose = null;
    target.mIbAnswerCorrect = null;
    target.mIvAnswerCorrectChoosed = null;
    target.mRlAnswerCorrect = null;
    target.mIbAnswerError = null;
    target.mIvAnswerErrorChoosed = null;
    target.mRlAnswerList = null;
    target.mPrbResultCurrect = null;
    target.mPrbResultError = null;
    target.mRlCotent = null;
    target.mTvAnswerNumber = null;
    target.mTvRefreshAnswerNumber = null;
    target.mIbAnswerRefresh = null;
    target.mRlAnswerRefresh = null;
    target.mTvAnswerEnd = null;
    target.mRlAnswerRefreshResult = null;

    // Detaching the listeners means the buttons stop holding the anonymous listeners, which
    // capture the dialog.
    mIbAnswerCloseView.setOnClickListener(null);
    mIbAnswerCloseView = null;
    mIbAnswerRefreshView.setOnClickListener(null);
    mIbAnswerRefreshView = null;
  }
}
