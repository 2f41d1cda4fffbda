package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Stand-in for the share SDK, a service that can't be had here: it sends nothing. It keeps each
 * share that the app asked for, in order, and OnekeyShare shows it on screen.
 */
public class ShareSDK {
    public static final List<OnekeyShare> shared = new ArrayList<>();

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
