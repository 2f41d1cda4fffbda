/*
 * Connects twenty-one views of an ExamRadioFragment layout to the fragment's fields and releases
 * them in unbind. They cover the title bar, question text, a RadioGroupListView of options, a
 * WebView, a scroll root and several text views. The constructor resolves every id against source
 * on the UI thread and fails fast if any view is absent or of another class, so these fields are
 * non-null once it returns. unbind reverses this by nulling each field, after which fragment code
 * touching these views would see null. ExamRadioJXFragment_ViewBinding binds a seventeen-view
 * subset of the same ids.
 */
package com.apps.wsapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;
import com.apps.wsapp.custom.RadioGroupListView;

public class ExamRadioFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; nulling it there is what makes a repeated unbind
   * throw.
   */
  private ExamRadioFragment target;

  @UiThread
  public ExamRadioFragment_ViewBinding(ExamRadioFragment target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_exam_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.txt_exam_progress, "field 'mTxtProgress'", TextView.class);
    // The rl_exam_title id is bound here as mRelativeLayoutTitle, while the material binding
    // assigns the same id to rlExamTitle.
    target.mRelativeLayoutTitle = Utils.findRequiredViewAsType(source, R.id.rl_exam_title, "field 'mRelativeLayoutTitle'", RelativeLayout.class);
    // In this binding only this lookup skips the type check: the field takes whatever View sits at
    // view_place, so changing that element's class in the layout needs no change here.
    target.mViewPlace = Utils.findRequiredView(source, R.id.view_place, "field 'mViewPlace'");
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txt_exam_content, "field 'mTxtContent'", TextView.class);
    target.mTxtAnalysis = Utils.findRequiredViewAsType(source, R.id.txt_analysis, "field 'mTxtAnalysis'", TextView.class);
    target.mLlAnalysis = Utils.findRequiredViewAsType(source, R.id.ll_analysis, "field 'mLlAnalysis'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_exam, "field 'mRadioGroup'", RadioGroupListView.class);
    target.zhengquedaan = Utils.findRequiredViewAsType(source, R.id.zhengquedaan, "field 'zhengquedaan'", TextView.class);
    target.zuodabenti = Utils.findRequiredViewAsType(source, R.id.zuodabenti, "field 'zuodabenti'", TextView.class);
    target.huidazhengque = Utils.findRequiredViewAsType(source, R.id.huidazhengque, "field 'huidazhengque'", TextView.class);
    target.huidacuowu = Utils.findRequiredViewAsType(source, R.id.huidacuowu, "field 'huidacuowu'", TextView.class);
    target.delivercompanyname = Utils.findRequiredViewAsType(source, R.id.delivercompanyname, "field 'delivercompanyname'", TextView.class);
    target.beidati = Utils.findRequiredViewAsType(source, R.id.beidati, "field 'beidati'", TextView.class);
    target.cuowulv = Utils.findRequiredViewAsType(source, R.id.cuowulv, "field 'cuowulv'", TextView.class);
    target.yixuanxiang = Utils.findRequiredViewAsType(source, R.id.yixuanxiang, "field 'yixuanxiang'", TextView.class);
    // The cast requires the element at jiexi to be a WebView or a subclass of it.
    target.jiexi = Utils.findRequiredViewAsType(source, R.id.jiexi, "field 'jiexi'", WebView.class);
    target.jiexiContainer = Utils.findRequiredViewAsType(source, R.id.jiexi_container, "field 'jiexiContainer'", LinearLayout.class);
    target.txtExamProgressLeft = Utils.findRequiredViewAsType(source, R.id.txt_exam_progress_left, "field 'txtExamProgressLeft'", TextView.class);
    target.xinjia = Utils.findRequiredViewAsType(source, R.id.xinjia, "field 'xinjia'", TextView.class);
    target.scrollViewRoot = Utils.findRequiredViewAsType(source, R.id.scrollView_root, "field 'scrollViewRoot'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local before resetting it lets the method keep clearing the
    // fragment's views after this.target is null.
    ExamRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.jiexiContainer = null;
    target.txtExamProgressLeft = null;
    target.xinjia = null;
    target.scrollViewRoot = null;
  }
}
