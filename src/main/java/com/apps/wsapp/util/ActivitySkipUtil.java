/*
 * Starts activities from an activity or from any context, copying a map of extras into the intent
 * by each value's runtime type. Integers, booleans, longs, floats and doubles keep their type; any
 * other non-null value goes as its toString text and nulls are skipped, so the receiving screen
 * must read each extra with the matching getter.
 */
package com.apps.wsapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens, with extras put by their runtime type.
 */
public class ActivitySkipUtil {

    /** Opens the screen; finishCurrent closes the calling one so that it is not returned to. */
    public static void skipAnotherActivity(Activity activity, Class<? extends Activity> cls, boolean finishCurrent) {
        // finish runs after startActivity, so the new screen is already requested when the caller
        // closes.
        activity.startActivity(new Intent(activity, cls));
        if (finishCurrent) {
            activity.finish();
        }
    }

    public static void skipAnotherActivity(Activity activity, Class<? extends Activity> cls, HashMap<String, ? extends Object> extras) {
        activity.startActivity(putExtras(new Intent(activity, cls), extras));
    }

    /** For callers that hold no activity (receivers, adapters): the screen starts a new task. */
    public static void skipAnotherForActivity(Context context, Class<? extends Activity> cls, HashMap<String, ? extends Object> extras) {
        Intent intent = putExtras(new Intent(context, cls), extras);
        // Starting an activity from a context that is not an activity requires this flag on
        // Android.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent putExtras(Intent intent, HashMap<String, ? extends Object> extras) {
        // extras must not be null, because its entrySet is read directly.
        for (Map.Entry<String, ? extends Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value != null) {
                // For example, a Short 5 arrives as the string "5", not as a short extra.
                intent.putExtra(key, value.toString());
            }
        }
        return intent;
    }
}
