/*
 * Binds six views of SubjectMoreActivity by id: the goalTitle, goalRegTitle and goalRegTitleMubiao
 * texts, a list view, a grid view and the activitySubjectMore layout. unbind nulls all six.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class SubjectMoreActivity_ViewBinding implements Unbinder {
  private SubjectMoreActivity target;

  @UiThread
  public SubjectMoreActivity_ViewBinding(SubjectMoreActivity target) {
    // The decor view is searched, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectMoreActivity_ViewBinding(SubjectMoreActivity target, View source) {
    this.target = target;

    target.goalTitle = Utils.findRequiredViewAsType(source, R.id.goal_title, "field 'goalTitle'", TextView.class);
    // activitySubjectMore is the RelativeLayout with id activity_subject_more and is looked up
    // like any other view.
    target.activitySubjectMore = Utils.findRequiredViewAsType(source, R.id.activity_subject_more, "field 'activitySubjectMore'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.goalRegTitle = Utils.findRequiredViewAsType(source, R.id.goal_reg_title, "field 'goalRegTitle'", TextView.class);
    // Lookups run in order; a missing id throws naming its field and leaves earlier fields
    // assigned.
    target.goalRegTitleMubiao = Utils.findRequiredViewAsType(source, R.id.goal_reg_title_mubiao, "field 'goalRegTitleMubiao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectMoreActivity target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goalTitle = null;
    target.activitySubjectMore = null;
    target.listView = null;
    target.gridView = null;
    target.goalRegTitle = null;
    target.goalRegTitleMubiao = null;
  }
}
