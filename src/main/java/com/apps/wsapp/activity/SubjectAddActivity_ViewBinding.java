/*
 * Binds SubjectAddActivity's SmartRefreshLayout, subjectTitle text, list view and moreSubject
 * button by id, and nulls all four on unbind.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubjectAddActivity_ViewBinding implements Unbinder {
  private SubjectAddActivity target;

  @UiThread
  public SubjectAddActivity_ViewBinding(SubjectAddActivity target) {
    // The decor view is the root for every lookup, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectAddActivity_ViewBinding(SubjectAddActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is of another
    // type; snake_case ids such as subject_title map to camelCase fields.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'subjectTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.moreSubject = Utils.findRequiredViewAsType(source, R.id.more_subject, "field 'moreSubject'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectAddActivity target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.subjectTitle = null;
    target.listView = null;
    target.moreSubject = null;
  }
}
