/*
 * Holds a success code and one nested SharedetailBean, whose fourteen fields are all plain strings
 * that are stored and returned unchanged through getters and setters. No value is parsed or
 * checked here, so numeric-looking fields such as price or click stay text, and callers must
 * convert and validate them themselves. sharedetail is a separate object that stays null until its
 * setter runs, and code reading the detail fields must first check that it is present.
 */
package com.apps.wsapp.model;

public class SharejlModel {

    /**
     * An int that defaults to 0 until it is set, so an unset model cannot be told apart from one
     * whose success was set to 0.
     */
    private int success;
    /**
     * Null until setSharedetail runs; calling its getters without a null check throws.
     */
    private SharedetailBean sharedetail;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public SharedetailBean getSharedetail() {
        return sharedetail;
    }

    public void setSharedetail(SharedetailBean sharedetail) {
        this.sharedetail = sharedetail;
    }



    /**
     * Static nested, so it can be created without a SharejlModel instance and filled on its own.
     */
    public static class SharedetailBean {

        private String id;
        private String mytitle;
        private String label;
        private String title;
        private String largePicture;
        /**
         * Kept as a String, so any arithmetic on price, fandian or yongjin requires parsing, which
         * can fail on empty or non-numeric text.
         */
        private String price;
        private String fandian;
        private String yongjin;
        private String click;
        private String mall;
        private String yongjined;
        private String url;
        private String desc;
        private String qrcode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMytitle() {
            return mytitle;
        }

        public void setMytitle(String mytitle) {
            this.mytitle = mytitle;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLargePicture() {
            return largePicture;
        }

        public void setLargePicture(String largePicture) {
            this.largePicture = largePicture;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFandian() {
            return fandian;
        }

        public void setFandian(String fandian) {
            this.fandian = fandian;
        }

        public String getYongjin() {
            return yongjin;
        }

        public void setYongjin(String yongjin) {
            this.yongjin = yongjin;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getMall() {
            return mall;
        }

        public void setMall(String mall) {
            this.mall = mall;
        }

        public String getYongjined() {
            return yongjined;
        }

        public void setYongjined(String yongjined) {
            this.yongjined = yongjined;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }
    }
}
