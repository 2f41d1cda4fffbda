/*
 * Carries the address-list reply: a numeric success flag and the user's addresses, each with an
 * id, the recipient's name and phone, the full address text and its province, city, district and
 * detail parts.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of my/address: the user's delivery addresses.
 */
public class Uaddress {
    private int success;
    /**
     * Nothing here fills this list, so it stays null when the reply has no address entry.
     */
    private List<AddressBean> address;

    public int getSuccess() {
        return success;
    }

    public List<AddressBean> getAddress() {
        return address;
    }

    public static class AddressBean {
        /**
         * Identifies the address on the server; kept as text, like every field in this bean.
         */
        private String address_id;
        private String user_name;
        private String mobile;
        // The whole address as shown; the parts below are for editing it.
        private String address;
        private String province;
        private String city;
        private String district;
        private String detail_address;

        public String getAddress_id() {
            return address_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDetail_address() {
            return detail_address;
        }
    }
}
