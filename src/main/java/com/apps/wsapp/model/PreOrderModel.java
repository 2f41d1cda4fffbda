package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of course/buy: an enrolment's result, or for an order the coupons that can go with it.
 */
public class PreOrderModel {
    private int success;
    private String error;
    /**
     * Preset because Gson builds the object with the no-arg constructor. When the reply has no
     * coupons key, getCoupons returns this empty bean instead of null. Its text and list can still
     * be null.
     */
    private CouponsBean coupons = new CouponsBean();

    public int getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public CouponsBean getCoupons() {
        return coupons;
    }

    public static class CouponsBean {
        // What the coupon row shows, e.g. "2张可用".
        private String text;
        private List<MyCouponModel.CouponsBeanX.CouponsBean> couponslist;

        public String getText() {
            return text;
        }

        public List<MyCouponModel.CouponsBeanX.CouponsBean> getCouponslist() {
            return couponslist;
        }
    }
}
