package com.lanberio.callback;

import android.os.Message;

/**
 * Receives the messages that a player's BaseHandler delivers on the main thread.
 */
public interface DBHandlerCallback {
    /**
     * This always runs on the main thread, since BaseHandler is bound to the main looper.
     */
    void handleMessage(Message msg);
}
