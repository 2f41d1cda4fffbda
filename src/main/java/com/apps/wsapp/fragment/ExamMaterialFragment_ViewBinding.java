/*
 * Looks up nine views by resource id inside an inflated ExamMaterialFragment layout, stores them
 * in the fragment's fields, and later clears those fields in unbind. The constructor must run with
 * a view tree that already holds every id, because each lookup is required. unbind is the paired
 * teardown and can succeed once per binding instance.
 */
package com.apps.wsapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class ExamMaterialFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value means the bindings were
   * cleared, and unbind treats that as its already-called flag.
   */
  private ExamMaterialFragment target;

  @UiThread
  public ExamMaterialFragment_ViewBinding(ExamMaterialFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class, and the quoted field name goes into that error message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_exam_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.txt_exam_progress, "field 'mTxtProgress'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_exam_content, "field 'mTxtContent'", TextView.class);
    target.txtExamProgressLeft = Utils.findRequiredViewAsType(source, R.id.txt_exam_progress_left, "field 'txtExamProgressLeft'", TextView.class);
    target.xinjia = Utils.findRequiredViewAsType(source, R.id.xinjia, "field 'xinjia'", TextView.class);
    target.rlExamTitle = Utils.findRequiredViewAsType(source, R.id.rl_exam_title, "field 'rlExamTitle'", RelativeLayout.class);
    target.daana = Utils.findRequiredViewAsType(source, R.id.daana, "field 'daana'", TextView.class);
    target.jiexiyixia = Utils.findRequiredViewAsType(source, R.id.jiexiyixia, "field 'jiexiyixia'", LinearLayout.class);
    target.buzhichi = Utils.findRequiredViewAsType(source, R.id.buzhichi, "field 'buzhichi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtProgress = null;
    target.mTxtContent = null;
    target.txtExamProgressLeft = null;
    target.xinjia = null;
    target.rlExamTitle = null;
    target.daana = null;
    target.jiexiyixia = null;
    target.buzhichi = null;
  }
}
