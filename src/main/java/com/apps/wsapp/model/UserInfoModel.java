package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply to settings/: the user's profile in data (category holds the exam goal's names).
 */
public class UserInfoModel {
    private String success;
    private DataBean data;

    public String getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Any key missing from the reply leaves its field null.
     */
    public static class DataBean {
        private String largeAvatar;
        private String nickname;
        /**
         * Holds names only, with no ids.
         */
        private List<String> category;

        public String getLargeAvatar() {
            return largeAvatar;
        }

        public String getNickname() {
            return nickname;
        }

        public List<String> getCategory() {
            return category;
        }
    }
}
