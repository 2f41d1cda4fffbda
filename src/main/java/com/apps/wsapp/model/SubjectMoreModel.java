/*
 * Holds a category reply read as four parallel lists of id and name pairs under info. Each list
 * has its own bean type even though all four hold the same two text fields, so items cannot move
 * between lists without copying. Every field has a setter, so the lists can also be replaced in
 * code.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * course/category read for the exam goal: categories, school stages (xueduan) and subjects (zgzxueke for category 1, else zpxueke).
 */
public class SubjectMoreModel {
    private String success;
    /**
     * Null when the reply has no info key, and each list inside it may be null too.
     */
    private InfoBean info;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private List<CategoryBean> category;
        private List<XueduanBean> xueduan;
        /**
         * Has the same shape as ZpxuekeBean but is a distinct type, so code that switches between
         * the two per category needs separate branches or a copy into one list.
         */
        private List<ZgzxuekeBean> zgzxueke;
        private List<ZpxuekeBean> zpxueke;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        /**
         * Returns the held list itself, so a caller's changes to it show up through info.
         */
        public List<XueduanBean> getXueduan() {
            return xueduan;
        }

        public void setXueduan(List<XueduanBean> xueduan) {
            this.xueduan = xueduan;
        }

        public List<ZgzxuekeBean> getZgzxueke() {
            return zgzxueke;
        }

        public void setZgzxueke(List<ZgzxuekeBean> zgzxueke) {
            this.zgzxueke = zgzxueke;
        }

        public List<ZpxuekeBean> getZpxueke() {
            return zpxueke;
        }

        public void setZpxueke(List<ZpxuekeBean> zpxueke) {
            this.zpxueke = zpxueke;
        }

        /**
         * The id is text, so matching a chosen category, such as the "1" that selects zgzxueke,
         * uses string equality.
         */
        public static class CategoryBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class XueduanBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class ZgzxuekeBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class ZpxuekeBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
