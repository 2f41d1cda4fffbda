package com.lanberio.callback;

import com.lanberio.bean.ChatBean;
import com.lanberio.player.base.BaseCallback;

/**
 * What an online playback tells its screen: loading, the times, play/pause and the end.
 */
public interface PlaybackMessageCallback extends BaseCallback {
    void networkNotConnected();

    void loadStart();

    void currentTime(String time);

    void getTotalTime(String totalTime);

    /**
     * isPlay is true while playback runs and false while it is paused.
     */
    void playPuase(boolean isPlay);

    void playFinish();

    void handleContent(ChatBean chatBean);
}
