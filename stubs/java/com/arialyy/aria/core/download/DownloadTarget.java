package com.arialyy.aria.core.download;

/**
 * Part of the Aria replacement: one download being set up, then started.
 */
public class DownloadTarget {
    private final DownloadReceiver receiver;
    private final String url;
    private String path;

    DownloadTarget(DownloadReceiver receiver, String url) {
        this.receiver = receiver;
        this.url = url;
    }

    /** The full path of the file to write. */
    public DownloadTarget setDownloadPath(String path) {
        this.path = path;
        return this;
    }

    public void start() {
        new DownloadTask(receiver, url, path).start();
    }
}
