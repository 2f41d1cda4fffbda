/*
 * Turns a timestamp in seconds into text, using the given pattern or a default one.
 */
package com.apps.wsapp.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's Unix timestamps (in seconds).
 */
public class DateUtil {
    public static String timeStamp2Date(String seconds, String format) {
        String s = Tools.isNull(seconds);
        // Input that is not all digits comes back unchanged, e.g. "-5" or "12.5".
        if (!s.matches("\\d+")) {
            return s;
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(s) * 1000));
    }
}
