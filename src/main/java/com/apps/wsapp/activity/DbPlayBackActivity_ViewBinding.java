/*
 * Connects DbPlayBackActivity's annotated view fields to its layout. The constructor looks up each
 * view id under a source view, by default the window's decor view, and casts it to the field's
 * type. unbind nulls the same fields and may run only once.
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

public class DbPlayBackActivity_ViewBinding implements Unbinder {
  private DbPlayBackActivity target;

  @UiThread
  public DbPlayBackActivity_ViewBinding(DbPlayBackActivity target) {
    // Searching from the decor view covers the activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DbPlayBackActivity_ViewBinding(DbPlayBackActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes ButterKnife throw an error that names the
    // field.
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
    DbPlayBackActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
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
