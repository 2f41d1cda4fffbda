package com.lanberio.callback;

import com.lanberio.bean.ChatBean;
import com.lanberio.player.base.BaseCallback;

import org.json.JSONObject;

/**
 * What a live room tells its screen: connection, online count, announcements, chat and votes.
 */
public interface LiveMessageCallback extends BaseCallback {
    void networkNotConnected();

    void loading();

    void teacherOnline();

    void onlineUserCount(int count);

    void handleAnnounceMessage(String msg);

    void handleContent(ChatBean chatBean);

    /**
     * type is the kind from QuestionType: 1 single choice, 2 multiple choice, 3 true/false.
     */
    void voteStart(int type);

    void voteClose();

    void voteEnd();

    /**
     * The vote's answers so far, as the room sent them.
     */
    void voteInfo(JSONObject obj);
}
