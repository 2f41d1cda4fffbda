package com.lanberio.callback;

/**
 * A web courseware host for a playback.
 */
public interface WebPlaybackCallback {
    void loadSildUrl(String uuid, String slideUrl);

    /**
     * Moves the courseware to the playback's position, which arrives as a string.
     */
    void coursewareSeek(String seek);

    void initClientStatusSet(String set);
}
