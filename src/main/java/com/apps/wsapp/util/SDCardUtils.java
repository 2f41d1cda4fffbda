package com.apps.wsapp.util;

import android.os.Environment;

import java.io.File;

/**
 * The external storage's root, ending in "/".
 */
public class SDCardUtils {
    public static String getSDCardPath() {
        // File.separator is "/" on Android, so a file name can be appended directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
