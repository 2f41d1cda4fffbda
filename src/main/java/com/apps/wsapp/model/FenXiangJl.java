/*
 * Holds the parsed reply as fields with only getters: success and a list of share records. Every
 * record value is a string, counts and amounts included, so callers parse them before doing any
 * arithmetic.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of course/share/record: one page of the user's share records.
 */
public class FenXiangJl {

    private int success;
    /**
     * Not initialized here, so it stays null unless the reply fills it.
     */
    private List<SharerecordsBean> sharerecords;

    public int getSuccess() {
        return success;
    }

    public List<SharerecordsBean> getSharerecords() {
        return sharerecords;
    }

    /**
     * One share: id is its invite id; click and mall count the visits and purchases through it.
     */
    public static class SharerecordsBean {
        private String id;
        private String mytitle;
        private String title;
        private String qrcode;
        private String largePicture;
        private String price;
        private String fandian;
        private String yongjin;
        /**
         * click and mall are counts kept as strings, so "12" must be parsed before it can be added
         * to another count or compared numerically.
         */
        private String click;
        private String mall;
        private String yongjined;

        public String getId() {
            return id;
        }

        public String getMytitle() {
            return mytitle;
        }

        public String getTitle() {
            return title;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getLargePicture() {
            return largePicture;
        }

        public String getPrice() {
            return price;
        }

        public String getFandian() {
            return fandian;
        }

        public String getYongjin() {
            return yongjin;
        }

        public String getClick() {
            return click;
        }

        public String getMall() {
            return mall;
        }

        public String getYongjined() {
            return yongjined;
        }
    }
}
