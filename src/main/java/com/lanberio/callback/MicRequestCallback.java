package com.lanberio.callback;

/**
 * The teacher let the student speak, or took the microphone back.
 */
public interface MicRequestCallback {
    /**
     * startSendMic: the student may speak now. closeMic: the microphone was taken back.
     */
    void startSendMic();

    void closeMic();
}
