/*
 * Writes info-level log lines under the fixed tag unless a tag is given; a null message logs as
 * "null".
 */
package com.apps.wsapp.util;

import android.util.Log;

/**
 * Log helper: info level only.
 */
public class L {
    private static final String TAG = "wsapp";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
