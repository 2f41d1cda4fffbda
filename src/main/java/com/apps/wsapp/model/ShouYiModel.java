/*
 * Wraps a success code and one DataBean holding five string fields, stored and returned unchanged
 * through getters and setters. The nested object stays null until it is set, so callers must check
 * getData before reading any field.
 */
package com.apps.wsapp.model;

public class ShouYiModel {

    /**
     * Defaults to 0 when never set, the same as an explicit 0.
     */
    private int success;
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * All five fields are Strings with no parsing or defaults, so a missing value stays null and
     * numeric use needs conversion by the caller.
     */
    public static class DataBean {

        private String zyongjin;
        private String dyongjin;
        private String yyongjin;
        private String kyongjin;
        private String shareaccountset;

        public String getZyongjin() {
            return zyongjin;
        }

        public void setZyongjin(String zyongjin) {
            this.zyongjin = zyongjin;
        }

        public String getDyongjin() {
            return dyongjin;
        }

        public void setDyongjin(String dyongjin) {
            this.dyongjin = dyongjin;
        }

        public String getYyongjin() {
            return yyongjin;
        }

        public void setYyongjin(String yyongjin) {
            this.yyongjin = yyongjin;
        }

        public String getKyongjin() {
            return kyongjin;
        }

        public void setKyongjin(String kyongjin) {
            this.kyongjin = kyongjin;
        }

        public String getShareaccountset() {
            return shareaccountset;
        }

        public void setShareaccountset(String shareaccountset) {
            this.shareaccountset = shareaccountset;
        }
    }
}
