/*
 * Fills the offline playback screen's nine view fields by id from the given root view, and nulls
 * them all on unbind so the activity no longer holds those views. The one-argument constructor
 * takes the window's decor view as root, so it must run after setContentView, which is the order
 * the activity's onCreate keeps before calling ButterKnife.bind. Each lookup requires the id to
 * exist and the view to match the field's type, otherwise construction fails.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;
import com.lanberio.widget.OfflinePlayerView;

public class DbPlayBack2Activity_ViewBinding implements Unbinder {
  private DbPlayBack2Activity target;

  @UiThread
  public DbPlayBack2Activity_ViewBinding(DbPlayBack2Activity target) {
    // The decor view spans the whole window, so ids anywhere in the content view resolve from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DbPlayBack2Activity_ViewBinding(DbPlayBack2Activity target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", OfflinePlayerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.beisu = Utils.findRequiredViewAsType(source, R.id.beisu, "field 'beisu'", TextView.class);
    target.mseekrel = Utils.findRequiredViewAsType(source, R.id.mseekrel, "field 'mseekrel'", RelativeLayout.class);
    target.zanting = Utils.findRequiredViewAsType(source, R.id.zanting, "field 'zanting'", TextView.class);
    target.shijian = Utils.findRequiredViewAsType(source, R.id.shijian, "field 'shijian'", TextView.class);
    target.beisu2 = Utils.findRequiredViewAsType(source, R.id.beisu2, "field 'beisu2'", TextView.class);
    target.back_lin = Utils.findRequiredViewAsType(source, R.id.back_lin, "field 'back_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DbPlayBack2Activity target = this.target;
    // Clearing target before the fields makes any later unbind throw here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.mSeekBar = null;
    target.listView = null;
    target.beisu = null;
    target.mseekrel = null;
    target.zanting = null;
    target.shijian = null;
    target.beisu2 = null;
    target.back_lin = null;
  }
}
