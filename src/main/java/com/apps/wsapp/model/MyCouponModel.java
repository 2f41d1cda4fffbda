/*
 * Nests the coupon list twice: getCoupons() returns a CouponsBeanX wrapper whose own getCoupons()
 * returns the list. Reaching an entry therefore takes getCoupons().getCoupons().get(i), and either
 * level can be null. Everything is read-only from outside.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of my/useable_coupons: the user's coupons that are still usable.
 */
public class MyCouponModel {
    private int success;
    private CouponsBeanX coupons;

    public int getSuccess() {
        return success;
    }

    public CouponsBeanX getCoupons() {
        return coupons;
    }

    public static class CouponsBeanX {
        private List<CouponsBean> coupons;

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public static class CouponsBean {
            private String id;
            // The amount taken off the price, in yuan.
            private String value;
            private String title;
            /**
             * deadline is text in whatever form was set, so parse it before comparing it with the
             * current time.
             */
            private String deadline;

            public String getId() {
                return id;
            }

            public String getValue() {
                return value;
            }

            public String getTitle() {
                return title;
            }

            public String getDeadline() {
                return deadline;
            }
        }
    }
}
