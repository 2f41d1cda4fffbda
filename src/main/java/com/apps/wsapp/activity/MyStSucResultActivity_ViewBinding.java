/*
 * Binds sixteen views of a MyStSucResultActivity by resource id (thirteen TextViews, a GraphView,
 * a LinearLayout and a RelativeLayout) and nulls every one of them in unbind. Construction and
 * unbind come in pairs: the binding keeps the activity as its target until unbind, which then
 * refuses a second call.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;

import com.jjoe64.graphview.GraphView;

public class MyStSucResultActivity_ViewBinding implements Unbinder {
  private MyStSucResultActivity target;

  @UiThread
  public MyStSucResultActivity_ViewBinding(MyStSucResultActivity target) {
    // Without a root, the lookup starts at the window's decor view and covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStSucResultActivity_ViewBinding(MyStSucResultActivity target, View source) {
    this.target = target;

    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    // Several fields use camel case for snake-case ids, such as maxScore from max_score and tiC
    // from ti_c. Renaming an id in the layout means renaming it here as well.
    target.maxScore = Utils.findRequiredViewAsType(source, R.id.max_score, "field 'maxScore'", TextView.class);
    target.maxScoreNum = Utils.findRequiredViewAsType(source, R.id.max_score_num, "field 'maxScoreNum'", TextView.class);
    target.avgScore = Utils.findRequiredViewAsType(source, R.id.avg_score, "field 'avgScore'", TextView.class);
    target.avgScoreNum = Utils.findRequiredViewAsType(source, R.id.avg_score_num, "field 'avgScoreNum'", TextView.class);
    target.otherScore = Utils.findRequiredViewAsType(source, R.id.other_score, "field 'otherScore'", TextView.class);
    target.otherScoreNum = Utils.findRequiredViewAsType(source, R.id.other_score_num, "field 'otherScoreNum'", TextView.class);
    target.shhijuan = Utils.findRequiredViewAsType(source, R.id.shhijuan, "field 'shhijuan'", TextView.class);
    target.shijian = Utils.findRequiredViewAsType(source, R.id.shijian, "field 'shijian'", TextView.class);
    target.yongshi = Utils.findRequiredViewAsType(source, R.id.yongshi, "field 'yongshi'", TextView.class);
    // The GraphView is checked against its class like every other view, so the layout must declare
    // that type or a subclass of it.
    target.graph = Utils.findRequiredViewAsType(source, R.id.graph, "field 'graph'", GraphView.class);
    target.cuotijiexi = Utils.findRequiredViewAsType(source, R.id.cuotijiexi, "field 'cuotijiexi'", TextView.class);
    target.quanbujiexi = Utils.findRequiredViewAsType(source, R.id.quanbujiexi, "field 'quanbujiexi'", TextView.class);
    target.adsdf = Utils.findRequiredViewAsType(source, R.id.adsdf, "field 'adsdf'", TextView.class);
    target.tiC = Utils.findRequiredViewAsType(source, R.id.ti_c, "field 'tiC'", LinearLayout.class);
    // Lookups run top to bottom, so the first missing view throws before the later fields are set.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStSucResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a later unbind throws instead.
    this.target = null;

    target.score = null;
    target.maxScore = null;
    target.maxScoreNum = null;
    target.avgScore = null;
    target.avgScoreNum = null;
    target.otherScore = null;
    target.otherScoreNum = null;
    target.shhijuan = null;
    target.shijian = null;
    target.yongshi = null;
    target.graph = null;
    target.cuotijiexi = null;
    target.quanbujiexi = null;
    target.adsdf = null;
    target.tiC = null;
    target.top = null;
  }
}
