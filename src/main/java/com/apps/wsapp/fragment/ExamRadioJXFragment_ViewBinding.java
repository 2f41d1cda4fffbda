/*
 * Binds seventeen views of an ExamRadioJXFragment layout onto the fragment's fields and clears
 * them in unbind. Its ids, types and order match the first seventeen lookups of
 * ExamRadioFragment_ViewBinding: the same title, content, analysis, option list, text views and
 * WebView. It does not look up jiexi_container, txt_exam_progress_left, xinjia or scrollView_root,
 * so this fragment's layout need not contain them. Construction must happen on the UI thread
 * against a fully inflated view, and a second unbind throws.
 */
package com.apps.wsapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;
import com.apps.wsapp.custom.RadioGroupListView;

public class ExamRadioJXFragment_ViewBinding implements Unbinder {
  private ExamRadioJXFragment target;

  @UiThread
  public ExamRadioJXFragment_ViewBinding(ExamRadioJXFragment target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_exam_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.txt_exam_progress, "field 'mTxtProgress'", TextView.class);
    target.mRelativeLayoutTitle = Utils.findRequiredViewAsType(source, R.id.rl_exam_title, "field 'mRelativeLayoutTitle'", RelativeLayout.class);
    // mViewPlace is resolved as a plain View with no cast, so any widget type at view_place is
    // accepted.
    target.mViewPlace = Utils.findRequiredView(source, R.id.view_place, "field 'mViewPlace'");
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_exam_content, "field 'mTxtContent'", TextView.class);
    target.mTxtAnalysis = Utils.findRequiredViewAsType(source, R.id.txt_analysis, "field 'mTxtAnalysis'", TextView.class);
    target.mLlAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'mLlAnalysis'", LinearLayout.class);
    // The option list must be a RadioGroupListView; any other class throws at construction with
    // 'mRadioGroup' named in the message.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_exam, "field 'mRadioGroup'", RadioGroupListView.class);
    target.zhengquedaan = Utils.findRequiredViewAsType(source, R.id.zhengquedaan, "field 'zhengquedaan'", TextView.class);
    target.zuodabenti = Utils.findRequiredViewAsType(source, R.id.zuodabenti, "field 'zuodabenti'", TextView.class);
    target.huidazhengque = Utils.findRequiredViewAsType(source, R.id.huidazhengque, "field 'huidazhengque'", TextView.class);
    target.huidacuowu = Utils.findRequiredViewAsType(source, R.id.huidacuowu, "field 'huidacuowu'", TextView.class);
    target.delivercompanyname = Utils.findRequiredViewAsType(source, R.id.delivercompanyname, "field 'delivercompanyname'", TextView.class);
    target.beidati = Utils.findRequiredViewAsType(source, R.id.beidati, "field 'beidati'", TextView.class);
    target.cuowulv = Utils.findRequiredViewAsType(source, R.id.cuowulv, "field 'cuowulv'", TextView.class);
    target.yixuanxiang = Utils.findRequiredViewAsType(source, R.id.yixuanxiang, "field 'yixuanxiang'", TextView.class);
    target.jiexi = Utils.findRequiredViewAsType(source, R.id.jiexi, "field 'jiexi'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRadioJXFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the binding's own reference first drops its hold on the fragment, while the field
    // assignments below still reach the fragment through the local copy.
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtProgress = null;
    target.mRelativeLayoutTitle = null;
    target.mViewPlace = null;
    target.mTxtContent = null;
    target.mTxtAnalysis = null;
    target.mLlAnalysis = null;
    target.mRadioGroup = null;
    target.zhengquedaan = null;
    target.zuodabenti = null;
    target.huidazhengque = null;
    target.huidacuowu = null;
    target.delivercompanyname = null;
    target.beidati = null;
    target.cuowulv = null;
    target.yixuanxiang = null;
    target.jiexi = null;
  }
}
