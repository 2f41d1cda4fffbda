package com.ldf.calendar;

import java.util.HashMap;

/**
 * Replacement for the ldf calendar 1.x: the marked days ("y-M-d" keys) that day renderers read.
 */
public class Utils {
    private static HashMap<String, String> markData = new HashMap<>();

    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, String> data) {
        markData = data;
    }
}
