/*
 * Holds one page of order summaries, each with an id, prices, counts and a creation time as text,
 * all read only through getters.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of my/order: one page of the user's orders.
 */
public class OrderModel {
    private int success;
    /**
     * Null when the reply has no data key, so check it before iterating.
     */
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
        private String sn;
        private String status;
        private String price;
        /**
         * The two prices are kept apart and nothing here makes them equal, so show whichever one
         * the screen means rather than assuming they match.
         */
        private String totalPrice;
        private String studentNum;
        /**
         * Both counts are text, so a ratio such as "12" of "30" needs both parsed, and a "0"
         * maximum must be caught before dividing.
         */
        private String maxStudentNum;
        // Seconds since 1970.
        private String createdTime;
        private String largePicture;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSn() {
            return sn;
        }

        public String getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public String getMaxStudentNum() {
            return maxStudentNum;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getLargePicture() {
            return largePicture;
        }
    }
}
