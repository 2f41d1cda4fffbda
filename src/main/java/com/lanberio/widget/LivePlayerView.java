/*
 * Live player view that links a LivePlayer to the inherited drawing view and keeps a SurfaceView
 * and a GLFrameSurface supplied from outside. It also decides whether bitmap frames are shown or
 * hidden. The flag set through setisOpenVideo affects only frames of type 1, and orientation
 * changes are passed to the player as a landscape flag.
 */
package com.lanberio.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.LivePlayer;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.player.base.BasePlayerView;

public class LivePlayerView extends BasePlayerView {
    private LivePlayer mLivePlayer;

    private SurfaceView mSurfaceView;
    private GLFrameSurface mDbSurfaceview;


    private boolean isopenvideo = true;

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayerView(Context context) {
        this(context, null);
    }

    @Override
    public void setPlayer(BasePlayer player) {
        // The player must be a LivePlayer or the cast throws; it also becomes the client callback
        // of the drawing view.
        mLivePlayer = (LivePlayer) player;
        mValsafenNativeViewNew.setClientCallback(mLivePlayer);
    }

    public void setDbSurfaceview(GLFrameSurface surfaceview) {
        mDbSurfaceview = surfaceview;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    /**
     * Type 1 frames are shown only while isopenvideo is true and hidden otherwise; any other type
     * is always shown.
     */
    public void showBmpFrame(int openVideoChannelNumber, int type, Bitmap bmp) {
        if (type == 1) {//1对多
            if (isopenvideo) {
                showBmpFrame(openVideoChannelNumber, bmp);
            } else {
                hideBmpFrame(openVideoChannelNumber);
            }
        } else {//1对1
            showBmpFrame(openVideoChannelNumber, bmp);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Ignored until setPlayer has run.
        if (mLivePlayer != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mLivePlayer.isLand(true);
            } else {
                mLivePlayer.isLand(false);
            }
        }
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    @Override
    public GLFrameSurface getDbSurfaceview() {
        return mDbSurfaceview;
    }

    public void setisOpenVideo(boolean isopen) {
        isopenvideo = isopen;
    }

    public boolean getisopenVideo() {
        return isopenvideo;
    }

}
