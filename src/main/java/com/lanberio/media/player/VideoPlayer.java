/*
 * Takes a SurfaceView, gets the Surface from its holder, and passes it with a caller-given handle
 * to the DbSurfaceCallback supplied at construction. destoryVideoPlayer only drops the stored view
 * reference.
 */
package com.lanberio.media.player;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoPlayer {

    private DbSurfaceCallback mDbSurfaceCallback;
    private SurfaceView mDbSurfaceview;
    private SurfaceHolder mHolder;

    public VideoPlayer(DbSurfaceCallback dbSurfaceCallback) {

        mDbSurfaceCallback = dbSurfaceCallback;
    }

    /**
     * The Surface is read from the holder at call time and passed to the callback right away,
     * together with the handle.
     */
    public void getsurfaceview(int handle, SurfaceView surfaceView) {
        mDbSurfaceview = surfaceView;
        mHolder = mDbSurfaceview.getHolder();

        mDbSurfaceCallback.getDbSurfaceview(handle, mHolder.getSurface());

    }

    public void destoryVideoPlayer() {
        if (mDbSurfaceview != null) {
            mDbSurfaceview = null;
        }
    }

    public interface DbSurfaceCallback {
        void getDbSurfaceview(int handle, Surface surface);
    }
}
