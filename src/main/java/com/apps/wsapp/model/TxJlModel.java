/*
 * Carries the withdrawal-history reply: a numeric success flag and a list of entries, each holding
 * an amount and a time.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of course/share/txjl: the user's withdrawals.
 */
public class TxJlModel {

    private int success;
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text, so arithmetic on it needs a conversion such as Tools.isDoubleNull.
         */
        private String money;
        private String time;

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }
    }
}
