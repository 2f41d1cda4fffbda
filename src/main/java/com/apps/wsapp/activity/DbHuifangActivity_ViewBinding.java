/*
 * Binds the playback screen's player view and seek bar from the view tree into the activity's
 * fields and nulls them on unbind. Each lookup requires its id to resolve to the stated type, so
 * construction must follow the content view being set. Unbind may run only once, since the second
 * call throws.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;
import com.lanberio.widget.PlaybackPlayerView;

public class DbHuifangActivity_ViewBinding implements Unbinder {
  private DbHuifangActivity target;

  @UiThread
  public DbHuifangActivity_ViewBinding(DbHuifangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DbHuifangActivity_ViewBinding(DbHuifangActivity target, View source) {
    this.target = target;

    target.playbackPlayerView = Utils.findRequiredViewAsType(source, R.id.playbackPlayer, "field 'playbackPlayerView'", PlaybackPlayerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DbHuifangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playbackPlayerView = null;
    target.mSeekBar = null;
  }
}
