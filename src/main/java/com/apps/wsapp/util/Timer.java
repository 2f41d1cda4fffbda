/*
 * Shows the time elapsed since start in a text view as minutes and seconds, refreshing once a
 * second on the main thread. start resets the base time, cancels pending ticks and ticks at once;
 * each tick reposts itself and stops only when the view's activity is finishing.
 */
package com.apps.wsapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Locale;

/**
 * The time spent on a screen, written as "mm:ss" into a text view once a second from start until
 * the view's screen finishes.
 */
public class Timer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;
    private long base;

    public Timer(TextView view) {
        this.view = view;
    }

    public void start(TextView textView) {
        view = textView;
        base = SystemClock.elapsedRealtime();
        // Clears earlier ticks so that a second start does not run two loops that would update the
        // view twice per second.
        handler.removeCallbacksAndMessages(null);
        tick.run();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Activity activity = activity(view.getContext());
            if (activity != null && activity.isFinishing()) {
                return;
            }
            // For example, 125 seconds gives "02:05"; minutes are not capped at 59.
            long seconds = (SystemClock.elapsedRealtime() - base) / 1000;
            view.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
