package com.lanberio.callback;

/**
 * The state of a live room's connection after it was first made.
 */
public interface ReconnectionCallback {
    void reconnectedSuccess();

    void reconnectError();

    /**
     * This is called while a lost connection is retried, before reconnectedSuccess or
     * reconnectError.
     */
    void reconnecting();

    void netIsPoor();

    void netIsFine();
}
