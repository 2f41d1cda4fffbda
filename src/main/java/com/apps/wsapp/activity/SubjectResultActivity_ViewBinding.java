/*
 * Finds the ten views that SubjectResultActivity uses in a view tree, assigns them to the
 * activity's fields, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the root. Each lookup goes through Utils.findRequiredViewAsType, which
 * throws when an id is missing from the layout or has the wrong view type. So the layout must be
 * set before binding, and every id here must exist in it.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

public class SubjectResultActivity_ViewBinding implements Unbinder {
  /**
   * This reference is set to null on unbind, and that null is what marks the binding as released.
   */
  private SubjectResultActivity target;

  @UiThread
  public SubjectResultActivity_ViewBinding(SubjectResultActivity target) {
    // The decor view covers the whole window, so the content view must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectResultActivity_ViewBinding(SubjectResultActivity target, View source) {
    this.target = target;

    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.maxScore = Utils.findRequiredViewAsType(source, R.id.max_score, "field 'maxScore'", TextView.class);
    target.maxScoreNum = Utils.findRequiredViewAsType(source, R.id.max_score_num, "field 'maxScoreNum'", TextView.class);
    target.avgScore = Utils.findRequiredViewAsType(source, R.id.avg_score, "field 'avgScore'", TextView.class);
    target.avgScoreNum = Utils.findRequiredViewAsType(source, R.id.avg_score_num, "field 'avgScoreNum'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.cuotijiexi = Utils.findRequiredViewAsType(source, R.id.cuotijiexi, "field 'cuotijiexi'", TextView.class);
    target.quanbujiexi = Utils.findRequiredViewAsType(source, R.id.quanbujiexi, "field 'quanbujiexi'", TextView.class);
    target.jixudati = Utils.findRequiredViewAsType(source, R.id.jixudati, "field 'jixudati'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectResultActivity target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so stale views cannot be
    // reached after unbinding.
    target.score = null;
    target.maxScore = null;
    target.maxScoreNum = null;
    target.avgScore = null;
    target.avgScoreNum = null;
    target.gridView = null;
    target.scrollView = null;
    target.cuotijiexi = null;
    target.quanbujiexi = null;
    target.jixudati = null;
  }
}
