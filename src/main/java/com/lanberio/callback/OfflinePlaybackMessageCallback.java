/*
 * Declares what an offline playback reports to its screen: the start and end of loading, deck
 * setup with the total time and page numbers as strings, single or batched chat, the current time
 * with a position, errors, the finish and the exit.
 */
package com.lanberio.callback;

import com.lanberio.bean.ChatBean;

import java.util.List;

/**
 * What an offline (downloaded) playback tells its screen.
 */
public interface OfflinePlaybackMessageCallback {
    void statusCode(int code);

    void loadStart();

    void loadFinish();

    void initPPT(String totalTime, String totalPage, String currentPage);

    void handleContent(ChatBean chatBean);

    void handleContentList(List<ChatBean> list);

    void currentTime(String time, int position);

    void handleErrorMessage(Exception e);

    void playFinish();

    void exit();
}
