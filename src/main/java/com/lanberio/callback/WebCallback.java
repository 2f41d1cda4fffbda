package com.lanberio.callback;

/**
 * A web courseware host for a live room: slides by URL and the room's web messages.
 */
public interface WebCallback {
    /**
     * uuid names the deck; the two URLs load its slides and their animations.
     */
    void loadslideurl(String uuid, String slideUrl, String animationsUrl);

    void sendclientStatusSet(String set);

    void sendclientBroadcastEvent(String event);

    void sendclientRetrieveStatus(String status);

    void sendWebMessage(String functionName, String data);
}
