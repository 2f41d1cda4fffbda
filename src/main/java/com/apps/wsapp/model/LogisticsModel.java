/*
 * Holds one page of parcel entries behind getters only. success is an int that reads 0 if never
 * set, and data is a list that is null, not empty, until filled. Each entry's four fields are text
 * and are returned as held.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of my/wuliu: one page of the user's parcels.
 */
public class LogisticsModel {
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
        private String gongsiname;
        private String kuaididanhao;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getGongsiname() {
            return gongsiname;
        }

        public String getKuaididanhao() {
            return kuaididanhao;
        }
    }
}
