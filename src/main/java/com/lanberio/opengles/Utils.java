/*
 * Writes debug and error messages to the Android log under one fixed tag, but only when the
 * build's DEBUG flag is set.
 */
package com.lanberio.opengles;

import android.util.Log;

import com.valsafen.dbysdk.BuildConfig;

public class Utils {
    private static String TAG = "dbdemo.Utils";
    private static final boolean printLog = BuildConfig.DEBUG;
    public static void LOGD(String msg) {
        if (printLog) {
            Log.d(TAG, msg);
        }
    }

    public static void LOGE(String msg,Object object) {
        if (printLog) {
            Log.e(TAG, msg);
        }
    }
}
