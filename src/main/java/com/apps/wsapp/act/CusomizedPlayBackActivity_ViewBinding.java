/*
 * Fills the activity's one ButterKnife field, the player view, by looking up its id under a source
 * view, the window's decor view when only the activity is given, and sets it to null again on
 * unbind.
 */
package com.apps.wsapp.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.wsapp.R;
import com.lanberio.widget.PlaybackPlayerView;

public class CusomizedPlayBackActivity_ViewBinding implements Unbinder {
  private CusomizedPlayBackActivity target;

  @UiThread
  public CusomizedPlayBackActivity_ViewBinding(CusomizedPlayBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CusomizedPlayBackActivity_ViewBinding(CusomizedPlayBackActivity target, View source) {
    this.target = target;

    target.playbackPlayerView = Utils.findRequiredViewAsType(source, R.id.backplayer, "field 'playbackPlayerView'", PlaybackPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusomizedPlayBackActivity target = this.target;
    // A second unbind fails, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playbackPlayerView = null;
  }
}
