package com.lanberio.callback;

/**
 * Told when OpenGL ES 2.0 can't draw the video, so that the screen falls back to bitmaps.
 */
public interface OpenglSupport {
    /**
     * message is a text for the user. After this the screen draws frames as bitmaps through
     * BitmapUtils.
     */
    void unSupportUseOpenGL(String message);
}
