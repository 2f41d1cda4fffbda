/*
 * Stores and reads values in one private preferences file, choosing the typed put or get by the
 * value's class. saveData writes integers, booleans, longs and floats as such and anything else as
 * text; getData picks the getter from the default's class, so the default must match the type the
 * key was saved with.
 */
package com.apps.wsapp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: a value is stored by its type, and read back by the default's type.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "wsapp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            // Doubles also end up here as text, and a null value is stored as text too, which does
            // not remove the key.
            editor.putString(key, data == null ? "" : data.toString());
        }
        // apply writes in the background and returns at once.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
