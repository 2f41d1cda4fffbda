/*
 * Looks up the online screen's player view, layout, seek bar and GL surface by resource id and
 * stores them in the activity's fields, then clears them again on unbind. The one-argument
 * constructor searches the whole window, so the content view must already be set, and a missing id
 * or a view of the wrong type makes construction fail.
 */
package com.apps.wsapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.widget.LivePlayerView;

public class DBOnlineActivity_ViewBinding implements Unbinder {
  private DBOnlineActivity target;

  @UiThread
  public DBOnlineActivity_ViewBinding(DBOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DBOnlineActivity_ViewBinding(DBOnlineActivity target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", LivePlayerView.class);
    target.sdsdf = Utils.findRequiredViewAsType(source, R.id.sdsdf, "field 'sdsdf'", RelativeLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.mTeachersurface = Utils.findRequiredViewAsType(source, R.id.dbs_teacher, "field 'mTeachersurface'", GLFrameSurface.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DBOnlineActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.sdsdf = null;
    target.mSeekBar = null;
    target.mTeachersurface = null;
  }
}
