/*
 * Simulates a vertical finger drag on a view: one down event, ten evenly spaced moves, then up,
 * and afterwards runs the main looper's queued work.
 */
package com.apps.wsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A finger on the screen: drags across a view, as a pull-to-refresh (dy > 0) or load-more (dy < 0).
 */
public class Touch {
    public static void drag(View view, float dy) {
        float x = view.getWidth() / 2f;
        // The drag starts 10 px inside the edge it moves away from. For example, dy = 300 starts
        // at y = 10 and moves 30 px a step to 310.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
