package com.lanberio.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Facts for the crash and usage logs: the phone's id, the app's version, the error's trace.
 */
public class LogCollectorUtility {

    public static String getMid(Context context) {
        // ANDROID_ID can be null, so the logs carry "unknown" instead.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "unknown" : id;
    }

    public static boolean isSDcardExsit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The logs are kept on the SD card, so they are only written when the app may write there. */
    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static String getVerName(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty when the package info can't be read, so a log line never holds null.
        return info == null ? "" : info.versionName;
    }

    public static String getVerCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is given as text, and is empty for the same reason as the name.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getErrorInfo(Throwable e) {
        StringWriter trace = new StringWriter();
        // The whole trace, with every cause, exactly as printStackTrace prints it.
        e.printStackTrace(new PrintWriter(trace));
        return trace.toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 are enough, because the version fields are always filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers turn null into an empty version.
            return null;
        }
    }
}
