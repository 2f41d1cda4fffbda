/*
 * Runs on the main looper no matter which thread creates it, and forwards each message to its
 * DBHandlerCallback until destory is called.
 */
package com.lanberio.player.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanberio.callback.DBHandlerCallback;

/**
 * Brings a player's events to the main thread and hands each to the player.
 */
public class BaseHandler extends Handler {
    private DBHandlerCallback callback;

    public BaseHandler(DBHandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    /**
     * obtainMessage takes the message from the platform's pool instead of allocating a new one.
     */
    public void sendMessage2Main(int what, int arg1, int arg2, Object obj) {
        sendMessage(obtainMessage(what, arg1, arg2, obj));
    }

    public void destory() {
        // Queued messages and runnables are dropped first, and the callback is cleared after.
        // Anything posted later reaches handleMessage and is ignored there.
        removeCallbacksAndMessages(null);
        callback = null;
    }
}
