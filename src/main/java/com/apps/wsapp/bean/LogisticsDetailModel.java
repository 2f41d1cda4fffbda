/*
 * Holds the parcel reply: the recipient as a list of addresses, the courier's name, the tracking
 * number, and the steps of its way.
 */
package com.apps.wsapp.bean;

import java.util.List;

/**
 * Reply of my/wuliud: a parcel's recipient, courier, tracking number and its way so far, newest
 * first.
 */
public class LogisticsDetailModel {
    /**
     * A list, though it describes one recipient; readers take an entry from it.
     */
    private List<AddressBean> address;
    private String gongsiname;
    private String kuaididanhao;
    private List<NwuliuBean> nwuliu;

    public List<AddressBean> getAddress() {
        return address;
    }

    public String getGongsiname() {
        return gongsiname;
    }

    public String getKuaididanhao() {
        return kuaididanhao;
    }

    public List<NwuliuBean> getNwuliu() {
        return nwuliu;
    }

    public static class AddressBean {
        private String user_name;
        private String mobile;
        private String address;

        public String getUser_name() {
            return user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * One step of the way: the station text and its time, both strings.
     */
    public static class NwuliuBean {
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }
    }
}
