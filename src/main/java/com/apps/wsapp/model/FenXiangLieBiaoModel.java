/*
 * Holds the parsed share-list reply: success, the sort choices, the category choices and one page
 * of courses, each list left null unless the reply fills it. Course entries alone have setters,
 * for inviteId and mytitle; every other value stays as parsed.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of course/share: the sort options, the categories and one page of courses to share.
 */
public class FenXiangLieBiaoModel {

    private int success;
    private List<OrderbyarrBean> orderbyarr;
    private List<CategoryIdarrBean> categoryIdarr;
    private List<CoursesharesBean> courseshares;

    public int getSuccess() {
        return success;
    }

    public List<OrderbyarrBean> getOrderbyarr() {
        return orderbyarr;
    }

    public List<CategoryIdarrBean> getCategoryIdarr() {
        return categoryIdarr;
    }

    public List<CoursesharesBean> getCourseshares() {
        return courseshares;
    }

    public static class OrderbyarrBean {
        private String orderby;
        private String name;

        public String getOrderby() {
            return orderby;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Mirrors OrderbyarrBean's shape: an id string and a name, both read-only.
     */
    public static class CategoryIdarrBean {
        private String categoryId;
        private String name;

        public String getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A course to share; inviteId and mytitle are the user's own share of it, if named.
     */
    public static class CoursesharesBean {
        private String id;
        private String title;
        private String label;
        /**
         * price and the other amounts are strings, so a value such as "99.00" needs parsing before
         * any comparison or arithmetic.
         */
        private String price;
        private String fandian;
        private String yongjin;
        private String largePicture;
        private String inviteId;
        private String mytitle;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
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

        public String getLargePicture() {
            return largePicture;
        }

        public String getInviteId() {
            return inviteId;
        }

        /**
         * Setting this changes only the in-memory entry; nothing in this class sends it to the
         * server.
         */
        public void setInviteId(String inviteId) {
            this.inviteId = inviteId;
        }

        public String getMytitle() {
            return mytitle;
        }

        public void setMytitle(String mytitle) {
            this.mytitle = mytitle;
        }
    }
}
