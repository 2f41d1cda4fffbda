/*
 * Holds a message list for both the list call and the detail call. The id, title and time fields
 * have setters, so a message can also be filled in by hand, while content is only ever read from
 * the reply.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of article (the user's messages) and of article/detail (message holds the one asked for,
 * with its text).
 */
public class NoticeModel {
    /**
     * This success is text, unlike MyErrorModel's int, so compare it with equals rather than ==.
     */
    private String success;
    private List<MessageBean> message;

    public String getSuccess() {
        return success;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private String id;
        private String title;
        private String time;
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }
    }
}
