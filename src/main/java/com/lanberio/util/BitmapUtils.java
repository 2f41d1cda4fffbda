package com.lanberio.util;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Video frames as bitmaps, when OpenGL is not used. A frame is width x height RGBA pixels, the
 * same format GLFrameRenderer draws; each side keeps one bitmap and reuses it while the size holds.
 */
public class BitmapUtils {
    private static Bitmap teacherBitmap;
    private static Bitmap myBitmap;

    public static synchronized Bitmap createTeacherBitmap(ByteBuffer frame, int width, int height) {
        teacherBitmap = fill(teacherBitmap, frame, width, height);
        // The same bitmap comes back on each call and is overwritten by the next frame.
        return teacherBitmap;
    }

    public static synchronized Bitmap createMyBitmap(ByteBuffer frame, int width, int height) {
        myBitmap = fill(myBitmap, frame, width, height);
        return myBitmap;
    }

    public static synchronized void cleanBitmap() {
        // This only drops the references; the bitmaps are not recycled.
        teacherBitmap = null;
        myBitmap = null;
    }

    private static Bitmap fill(Bitmap bitmap, ByteBuffer frame, int width, int height) {
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            // ARGB_8888 takes 4 bytes a pixel in RGBA byte order, matching the frame byte for
            // byte. A new bitmap is made only when the size changes.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // The copy starts at the buffer's position, so the buffer is rewound. It must hold at
        // least width*height*4 bytes.
        frame.rewind();
        bitmap.copyPixelsFromBuffer(frame);
        return bitmap;
    }
}
