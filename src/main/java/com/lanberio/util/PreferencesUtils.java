/*
 * Stores and reads string settings in one private shared-preferences file, which both methods open
 * by NAME.
 */
package com.lanberio.util;

import android.content.Context;

/**
 * The SDK's own saved settings.
 */
public class PreferencesUtils {
    private static final String NAME = "dbysdk";

    public static String getString(Context context, String key) {
        // A key that was never stored reads as null.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
