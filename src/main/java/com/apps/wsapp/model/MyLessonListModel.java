package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of my/courses/lessons/list: the lessons of one of the user's courses.
 */
public class MyLessonListModel {
    /**
     * Field names are the reply's keys, matched by Gson; renaming one leaves it null, or 0 for
     * success.
     */
    private int success;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String roomId;
        private String startTime;
        private String endTime;
        // 直播中, 回放课 or 未开课.
        private String tbutton;
        // The player: "live", "video" (a recording) or "weikaike" (not started).
        private String andtype;
        // "1" when the lesson has a handout, at kjdownurl.
        private String ifkj;
        /**
         * Read only when ifkj is "1"; otherwise nothing here says it holds a link.
         */
        private String kjdownurl;
        private TextBean text;
        /**
         * May be absent or empty; check before showing the first teacher.
         */
        private List<TeachersBean> teachers;
        // "1" once the lesson's video is cached on this device (set by the app).
        private String isDownload;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTbutton() {
            return tbutton;
        }

        public String getAndtype() {
            return andtype;
        }

        public String getIfkj() {
            return ifkj;
        }

        public String getKjdownurl() {
            return kjdownurl;
        }

        public TextBean getText() {
            return text;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        /**
         * The only setter in the reply: every other field comes from the parse alone. There is no
         * getter for isDownload among these members, so it is write-only here.
         */
        public void setIsDownload(String isDownload) {
            this.isDownload = isDownload;
        }

        public static class TextBean {
            private String text;

            public String getText() {
                return text;
            }
        }

        public static class TeachersBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
