package com.apps.wsapp.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark status-bar icons over a light bar, where the system allows it.
 */
public class StatusBarUtils {
    /** Returns whether light mode could be set. */
    public static boolean StatusBarLightMode(Activity activity) {
        // The light-status-bar flag exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // ORed in so the other visibility flags stay set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
