/*
 * Carries the paper-list reply: a numeric success flag, then mock papers and past papers, each
 * grouped into year buckets that list each paper's id and name. The two groups have the same shape
 * but separate nested classes, so code that walks them cannot share one element type.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * Reply of testMode/list: the mock papers (moni) and the past papers (zhenti), grouped by year.
 */
public class ZhenTiModel {
    private int success;
    private List<MoniBean> moni;
    private List<ZhentiBean> zhenti;

    public int getSuccess() {
        return success;
    }

    public List<MoniBean> getMoni() {
        return moni;
    }

    public List<ZhentiBean> getZhenti() {
        return zhenti;
    }

    public static class MoniBean {
        /**
         * The bucket's label as sent; it is kept as text and never parsed to a number here.
         */
        private String year;
        private List<TestpapersBean> testpapers;

        public String getYear() {
            return year;
        }

        public List<TestpapersBean> getTestpapers() {
            return testpapers;
        }

        public static class TestpapersBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class ZhentiBean {
        private String year;
        private List<TestpapersBeanX> testpapers;

        public String getYear() {
            return year;
        }

        public List<TestpapersBeanX> getTestpapers() {
            return testpapers;
        }

        /**
         * Has the same fields as MoniBean.TestpapersBean but is a distinct class, so a list of one
         * cannot be assigned to the other.
         */
        public static class TestpapersBeanX {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
