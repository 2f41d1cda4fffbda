/*
 * Holds the share reply: a success flag and the title, link and picture to share.
 */
package com.apps.wsapp.bean;

/**
 * Reply to share: what the "recommend the app" share carries.
 */
public class ShareModel {
    private String success;
    private SharesBean shares;

    public String getSuccess() {
        return success;
    }

    public SharesBean getShares() {
        return shares;
    }

    /**
     * The content of the share itself, all strings.
     */
    public static class SharesBean {
        private String title;
        private String url;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }
}
