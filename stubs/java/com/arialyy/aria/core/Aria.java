package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

/**
 * Replacement for Aria (old 3.x API), the download library: the members the app calls. Downloads
 * run for real over HTTP and report through the registered object's generated listener proxy.
 */
public class Aria {

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
