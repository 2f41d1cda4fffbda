package com.lanberio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Path;
import android.os.Build;

import com.lanberio.bean.DrawPointBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK's small helpers: screen and device facts, "mm:ss" times, strokes and server failover.
 */
public class CommonUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDevInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static boolean detectOpenGLES20(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
        // 0x20000 is OpenGL ES 2.0: the major version sits in the high 16 bits.
        return info != null && info.reqGlEsVersion >= 0x20000;
    }

    /** "mm:ss" (or "hh:mm:ss") to milliseconds. */
    public static long stringTime2long(String time) {
        long seconds = 0;
        // Each part multiplies what came before by 60: "01:02:03" is 3723 s, 3,723,000 ms. A part
        // that is not a number throws NumberFormatException.
        for (String part : time.trim().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds * 1000;
    }

    /** Milliseconds to "mm:ss"; the minutes go past 59 for long lessons. */
    public static String long2TimeString(long time) {
        // A negative time shows as "00:00"; 3,723,000 ms gives "62:03".
        long seconds = Math.max(time, 0) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A stroke as the native side sends it: each key is the point's index, each value "x,y" on the
     * 640x480 board. Other keys are left out; the points come back in index order.
     */
    public static ArrayList<DrawPointBean> getDrawPoints(HashMap<String, String> points) {
        // The TreeMap orders by the numeric index, so "10" follows "9", not "1".
        TreeMap<Integer, DrawPointBean> ordered = new TreeMap<>();
        for (Map.Entry<String, String> point : points.entrySet()) {
            String[] xy = point.getValue() == null ? new String[0] : point.getValue().split(",");
            // The key must be digits only and the value must hold exactly one comma. A key too
            // large for an int, or a coordinate that is not a float, still throws.
            if (!point.getKey().matches("\\d+") || xy.length != 2) {
                continue;
            }
            ordered.put(Integer.valueOf(point.getKey()),
                    new DrawPointBean(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim())));
        }
        return new ArrayList<>(ordered.values());
    }

    /** The server after the current one in the list, going round; the current one if the list is empty. */
    public static String switchServer(String current, List<String> servers) {
        if (servers == null || servers.isEmpty()) {
            return current;
        }
        // A current server not in the list gives index -1, so the first server is chosen.
        int index = servers.indexOf(current);
        return servers.get((index + 1) % servers.size());
    }

    /** The stroke's points, from the 640x480 board, as a path on a width x height view. */
    public static Path getPath(Path path, ArrayList<DrawPointBean> points, int width, int height) {
        for (int i = 0; points != null && i < points.size(); i++) {
            // Example: x = 320 on the board with a view 1080 wide gives 320*1080/640 = 540, the
            // middle.
            float x = points.get(i).drawX * width / 640f;
            float y = points.get(i).drawY * height / 480f;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }
}
