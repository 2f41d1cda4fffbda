/*
 * Process-wide pool for background Runnables, created eagerly and reached through getInstance.
 * Callers submit work with execute and can withdraw still-queued work with remove; both ignore
 * null tasks.
 */
package com.lanberio.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private ThreadPoolExecutor executor;
    private static ThreadPoolManager mInstance = new ThreadPoolManager();

    public static final synchronized ThreadPoolManager getInstance() {
        if (mInstance == null) {
            mInstance = new ThreadPoolManager();
        }
        return mInstance;
    }

    /**
     * 单例模式，构造方法私有化
     */
    private ThreadPoolManager() {
        int number = Runtime.getRuntime().availableProcessors();
        // Core and maximum size are both 2 × cores + 1, for example 9 threads on 4 cores. The
        // queue is unbounded, so extra tasks wait rather than add threads, and with core timeout
        // enabled idle threads exit after 3 minutes.
        executor = new ThreadPoolExecutor(number * 2 + 1, number * 2 + 1, 3, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
        executor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable run) {
        if (run != null) {
            executor.execute(run);
        }
    }
    public void remove(Runnable run) {
        if (run != null) {
            executor.remove(run);
        }
    }
}
