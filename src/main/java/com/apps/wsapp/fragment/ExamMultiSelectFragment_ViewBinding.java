/*
 * Binds eight views of an ExamMultiSelectFragment layout, among them a CheckBoxListView, to fields
 * on the fragment, and nulls them again on unbind. It follows the same construct-then-unbind
 * pairing as the other bindings here. mTxtTitle, mTxtProgress, mTxtContent, txtExamProgressLeft
 * and xinjia use the same ids as the material and radio bindings, so each of those layouts must
 * define them.
 */
package com.apps.wsapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;
import com.apps.wsapp.custom.CheckBoxListView;

public class ExamMultiSelectFragment_ViewBinding implements Unbinder {
  private ExamMultiSelectFragment target;

  @UiThread
  public ExamMultiSelectFragment_ViewBinding(ExamMultiSelectFragment target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_exam_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.txt_exam_progress, "field 'mTxtProgress'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_exam_content, "field 'mTxtContent'", TextView.class);
    // The lookup casts to CheckBoxListView, so the layout must place that class or a subclass at
    // checkbox_exam_list, or construction fails.
    target.mCheckboxExamList = Utils.findRequiredViewAsType(source, R.id.checkbox_exam_list, "field 'mCheckboxExamList'", CheckBoxListView.class);
    target.mTxtAnalysis = Utils.findRequiredViewAsType(source, R.id.txt_analysis, "field 'mTxtAnalysis'", TextView.class);
    target.mLlAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'mLlAnalysis'", LinearLayout.class);
    target.txtExamProgressLeft = Utils.findRequiredViewAsType(source, R.id.txt_exam_progress_left, "field 'txtExamProgressLeft'", TextView.class);
    target.xinjia = Utils.findRequiredViewAsType(source, R.id.xinjia, "field 'xinjia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamMultiSelectFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing, so callers
    // must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtProgress = null;
    target.mTxtContent = null;
    target.mCheckboxExamList = null;
    target.mTxtAnalysis = null;
    target.mLlAnalysis = null;
    target.txtExamProgressLeft = null;
    target.xinjia = null;
  }
}
