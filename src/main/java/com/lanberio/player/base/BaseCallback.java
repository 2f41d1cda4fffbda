/*
 * Declares the events shared by online players: page changes, batched chat, being kicked off, the
 * connection result, clearing chat, and a status code with its message.
 */
package com.lanberio.player.base;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;

/**
 * What every online player tells its screen.
 */
public interface BaseCallback {
    void pptMessage(int currentPage, int totalPage);

    void handleContent(ArrayList<ChatBean> chatBeans);

    void kickoff();

    void connectFail(String msg);

    void connected();

    void handleClearChat();

    void statusCode(int code, String msg);
}
