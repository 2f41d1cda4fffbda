package com.apps.wsapp.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Null-safe conversions of server values, and the app's small text helpers.
 */
public class Tools {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // Question types in the server's order: the index is the type's number.
    private static final String[] TYPE_KEYS = {"single_choice", "choice", "uncertain_choice", "fill",
            "determine", "essay", "material"};
    /**
     * Must stay in the same order as TYPE_KEYS.
     */
    private static final String[] TYPE_NAMES = {"单选题", "多选题", "不定项选择题", "填空题", "判断题",
            "问答题", "材料题"};

    /** The value as text; null and "null" give "". */
    public static String isNull(Object o) {
        // The text "null" also counts as missing.
        if (o == null || "null".equals(o.toString())) {
            return "";
        }
        return o.toString();
    }

    /** The value as an int, where Gson's 1.0 counts as 1; null or unparsable gives 0. */
    public static int isIntNull(Object o) {
        // The cast drops the fraction: "2.9" gives 2.
        return (int) isDoubleNull(o);
    }

    public static double isDoubleNull(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            // trim lets " 3 " parse.
            return Double.parseDouble(isNull(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float isFloatNull(Object o) {
        return (float) isDoubleNull(o);
    }

    public static boolean isBooleanNull(Object o) {
        // Only "true" in any case gives true, so "1" gives false.
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(isNull(o));
    }

    public static String delHTMLTag(String html) {
        // Removes anything in angle brackets, then turns &nbsp; into a space. Other entities stay.
        return isNull(html).replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /** Now, in milliseconds. */
    public static String getTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The time from start to end as "mm:ss"; each may come from getTime or getTimeMillis. */
    public static String getcha(String start, String end) {
        // A negative span shows 00:00. For example, 90 000 ms shows 01:30.
        long seconds = Math.max(0, (millis(end) - millis(start)) / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static long millis(String time) {
        String t = isNull(time);
        // All digits are taken as milliseconds. Anything else is parsed as TIME_FORMAT, and an
        // unparsable value gives 0.
        if (t.matches("\\d+")) {
            return Long.parseLong(t);
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(t).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The question type's number for its server name; unknown names give 0, a single choice. */
    public static int getType(String type) {
        for (int i = 0; i < TYPE_KEYS.length; i++) {
            if (TYPE_KEYS[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }

    /** The question type's title. */
    public static String getType(int type) {
        // Out of range falls back to the first title.
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : TYPE_NAMES[0];
    }

    /** The order status's text. */
    public static String getSt(String status) {
        if ("created".equals(status)) {
            return "待付款";
        } else if ("paid".equals(status)) {
            return "已付款";
        } else if ("cancelled".equals(status)) {
            return "已取消";
        } else if ("refunding".equals(status)) {
            return "退款中";
        } else if ("refunded".equals(status)) {
            return "已退款";
        }
        return isNull(status);
    }

    /** A file size as B, KB, MB or GB with two decimals. */
    public static String getPrintSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Stops at GB, so 2 TB shows 2048.00GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the dot as the decimal mark.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static double round(double value, int scale) {
        // Rounds the exact binary value: 2.675 is stored just below itself, so rounding to 2
        // places gives 2.67.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
