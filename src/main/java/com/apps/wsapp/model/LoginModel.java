/*
 * Holds the login reply as read-only fields: success and error as text, and info nesting the token
 * with a user id and nickname. With no setters or constructors, values come only by reflection.
 * info is null until set, so check it before calling getToken or getUser on it.
 */
package com.apps.wsapp.model;

/**
 * Reply to login: success is 1 with the session in info, otherwise error says why.
 */
public class LoginModel {
    private String success;
    private String error;
    private InfoBean info;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String token;
        private UserBean user;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {
        private String id;
        private String nickname;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
