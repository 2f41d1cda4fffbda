/*
 * Unlike Aria, which schedules tasks and can resume them, each start() here runs a fresh thread
 * with a plain GET, and a failure deletes the partial file.
 */
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Part of the Aria replacement: one HTTP download on its own thread. Its events (running with the
 * percentage, complete, fail) reach the registered proxy on the main thread.
 */
public class DownloadTask {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final DownloadReceiver receiver;
    private final String url;
    private final String path;
    private volatile long size;
    private volatile long done;
    private volatile long speed;

    DownloadTask(DownloadReceiver receiver, String url, String path) {
        this.receiver = receiver;
        this.url = url;
        this.path = path;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    report(2);
                } catch (IOException e) {
                    new File(path).delete();
                    report(3);
                }
            }
        }, "aria-download").start();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            size = connection.getContentLengthLong();
            File file = new File(path);
            file.getParentFile().mkdirs();
            long start = System.currentTimeMillis();
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    speed = done * 1000 / Math.max(now - start, 1);
                    if (now - lastReport >= 200) {
                        lastReport = now;
                        report(1);
                    }
                }
            }
            if (size < 0) {
                size = done;
            }
            report(1);
        } finally {
            connection.disconnect();
        }
    }

    /** 1 running, 2 complete, 3 fail. */
    private void report(final int event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                AbsSchedulerListener<DownloadTask, ?> listener = receiver.listener();
                if (listener == null) {
                    return;
                }
                if (event == 1) {
                    listener.onTaskRunning(DownloadTask.this);
                } else if (event == 2) {
                    listener.onTaskComplete(DownloadTask.this);
                } else {
                    listener.onTaskFail(DownloadTask.this);
                }
            }
        });
    }

    /** The task's key: its URL. */
    public String getKey() {
        return url;
    }

    public String getDownloadPath() {
        return path;
    }

    public int getPercent() {
        return size > 0 ? (int) (done * 100 / size) : 0;
    }

    public String getConvertSpeed() {
        return format(speed) + "/s";
    }

    public String getConvertFileSize() {
        return format(size);
    }

    /** Aria's form, in lower case, as the settings screen reads it back ("mb"). */
    private static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "b";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fkb", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.2fmb", bytes / 1024.0 / 1024.0);
    }
}
