/*
 * Holds one parsed order detail reply. Its data carries the order's title, counts, price, status
 * and time as text, together with the delivery addresses and the courier fields. Values are read
 * only through getters, so the object is read-only once parsed, and a key the reply lacks leaves
 * its field null, or 0 for success.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of my/order/detail: one order with its delivery address and parcel.
 */
public class OrderDetailModel {
    private int success;
    /**
     * Null when the reply has no data key, so check it before reading any order field.
     */
    private DataBean data;

    public int getSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is a list, so code that shows the delivery address must check that it is non-null
         * and non-empty before taking an element.
         */
        private List<AddressBean> address;
        private String title;
        private String studentNum;
        private String maxStudentNum;
        /**
         * Price is text, so totals and comparisons must parse it first; "99.00", for example,
         * becomes 99.0, and parsing fails on non-numeric input.
         */
        private String price;
        // Seconds since 1970.
        private String createdTime;
        /**
         * Status is a text code, so matching it means string equality against the values the reply
         * sends.
         */
        private String status;
        private String sn;
        private String largePicture;
        // Courier company and tracking number of the parcel.
        private String gongsi;
        private String kuaididanhao;
        // "0" when the order is sent nowhere.
        private String ifaddress;
        private String targetType;
        private String targetId;

        public List<AddressBean> getAddress() {
            return address;
        }

        public String getTitle() {
            return title;
        }

        public String getStudentNum() {
            return studentNum;
        }

        public String getMaxStudentNum() {
            return maxStudentNum;
        }

        public String getPrice() {
            return price;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getStatus() {
            return status;
        }

        public String getSn() {
            return sn;
        }

        public String getLargePicture() {
            return largePicture;
        }

        public String getGongsi() {
            return gongsi;
        }

        public String getKuaididanhao() {
            return kuaididanhao;
        }

        public String getIfaddress() {
            return ifaddress;
        }

        public String getTargetType() {
            return targetType;
        }

        public String getTargetId() {
            return targetId;
        }

        public static class AddressBean {
            private String address;
            private String user_name;
            private String mobile;

            public String getAddress() {
                return address;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
