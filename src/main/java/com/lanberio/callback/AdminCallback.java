package com.lanberio.callback;

/**
 * Messages that the room's administrator sends to the client.
 */
public interface AdminCallback {
    /**
     * functionName says what the message is; data is its payload as received.
     */
    void showAdminMessage(String functionName, String data);
}
