/*
 * Process-wide executor with one scheduled thread, reached through getInstance; execute runs
 * non-null Runnables one at a time in submission order.
 */
package com.lanberio.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadSingle {
    private ScheduledExecutorService scheduledThreadPool;
    private static ThreadSingle mInstance = new ThreadSingle();

    public static final synchronized ThreadSingle getInstance() {
        if (mInstance == null) {
            mInstance = new ThreadSingle();
        }
        return mInstance;
    }

    /**
     * 单例模式，构造方法私有化
     */
    private ThreadSingle() {

        //支持定时及周期性任务执行
        scheduledThreadPool = Executors.newScheduledThreadPool(1);
    }

    /**
     * Plain execute is used, so tasks run at once, with no delay or repetition.
     */
    public void execute(Runnable run) {
        if (run != null) {
            scheduledThreadPool.execute(run);
        }
    }
}
