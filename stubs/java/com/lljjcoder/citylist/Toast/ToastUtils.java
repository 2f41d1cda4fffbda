package com.lljjcoder.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Replacement for the city picker library's toast helper (not served): a long toast.
 */
public class ToastUtils {
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
