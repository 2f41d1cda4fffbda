package com.lanberio.opengles;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The surface a video is drawn on with OpenGL ES 2.0 (see GLFrameRenderer).
 */
public class GLFrameSurface extends GLSurfaceView {

    /**
     * This adds no behaviour. GLFrameRenderer calls requestRender on it when a frame arrives.
     */
    public GLFrameSurface(Context context) {
        super(context);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
