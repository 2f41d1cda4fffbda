/*
 * Binds the views of ChooseAnswerResultDialog: ten fields are filled from the layout by resource
 * id, and only the close button is also wired to the dialog's onlClick handler. The close button's
 * view is also kept in a field of this class, so unbind can detach its listener after nulling the
 * dialog's fields.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class ChooseAnswerResultDialog_ViewBinding implements Unbinder {
  private ChooseAnswerResultDialog target;

  /**
   * Held as a plain View rather than the ImageButton cast, because it is used only to remove the
   * click listener in unbind.
   */
  private View mIbAnswerCloseView;

  @UiThread
  public ChooseAnswerResultDialog_ViewBinding(ChooseAnswerResultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAnswerResultDialog_ViewBinding(final ChooseAnswerResultDialog target, View source) {
    this.target = target;

    View view;
    target.mIbAnswerTitle = Utils.findRequiredViewAsType(source, R.id.ib_answer_title, "field 'mIbAnswerTitle'", TextView.class);
    // Looked up first as an untyped View so that the same object can be cast into the field and
    // also receive the listener. The description string names both the field and the handler for
    // error messages.
    view = Utils.findRequiredView(source, R.id.ib_answer_close, "field 'mIbAnswerClose' and method 'onlClick'");
    target.mIbAnswerClose = Utils.castView(view, R.id.ib_answer_close, "field 'mIbAnswerClose'", ImageButton.class);
    mIbAnswerCloseView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending on
    // the main thread, so a double tap reaches onlClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlClick(p0);
      }
    });
    target.mRlAnswerList = Utils.findRequiredViewAsType(source, R.id.rl_answer_list, "field 'mRlAnswerList'", LinearLayout.class);
    target.mLlAnswerProgressList = Utils.findRequiredViewAsType(source, R.id.ll_answer_progress_list, "field 'mLlAnswerProgressList'", LinearLayout.class);
    target.mRlCotent = Utils.findRequiredViewAsType(source, R.id.rl_cotent, "field 'mRlCotent'", RelativeLayout.class);
    target.mTvRefreshAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_refresh_answer_number, "field 'mTvRefreshAnswerNumber'", TextView.class);
    target.mIbAnswerRefresh = Utils.findRequiredViewAsType(source, R.id.ib_answer_refresh, "field 'mIbAnswerRefresh'", ImageButton.class);
    target.mRlAnswerRefresh = Utils.findRequiredViewAsType(source, R.id.rl_answer_refresh, "field 'mRlAnswerRefresh'", RelativeLayout.class);
    target.mTvAnswerEnd = Utils.findRequiredViewAsType(source, R.id.tv_answer_end, "field 'mTvAnswerEnd'", TextView.class);
    target.mRlAnswerRefreshResult = Utils.findRequiredViewAsType(source, R.id.rl_answer_refresh_result, "field 'mRlAnswerRefreshResult'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAnswerResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbAnswerTitle = null;
    target.mIbAnswerClose = null;
    target.mRlAnswerList = null;
    target.mLlAnswerProgressList = null;
    target.mRlCotent = null;
    target.mTvRefreshAnswerNumber = null;
    target.mIbAnswerRefresh = null;
    target.mRlAnswerRefresh = null;
    target.mTvAnswerEnd = null;
    target.mRlAnswerRefreshResult = null;

    // Detaching the listener drops the anonymous class's reference to the dialog, so the close
    // button no longer keeps the dialog reachable.
    mIbAnswerCloseView.setOnClickListener(null);
    mIbAnswerCloseView = null;
  }
}
