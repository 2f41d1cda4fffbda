/*
 * Holds the question-type reply: a success flag and a list of types, each with the key sent back
 * as type and the name shown.
 */
package com.apps.wsapp.bean;

import java.util.List;

/**
 * tiku/questiontype: the question types, each a key sent as type and its name.
 */
public class lianxi {
    private String success;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One question type; key goes to the server and name is shown to the user.
     */
    public static class DataBean {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
