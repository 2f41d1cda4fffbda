package com.apps.wsapp.bean;

import java.util.List;

/**
 * Reply of tiku/home: the home page's promotion popup, banner pictures, courses of both exam kinds,
 * recommended books (data), question-bank categories and past papers.
 */
public class NewIndex {
    /**
     * success is a string, not a boolean.
     */
    private String success;
    private TanchuangBean tanchuang;
    /**
     * Banner pictures as plain strings.
     */
    private List<String> banners;
    private List<ZigezhengBean> zigezheng;
    private List<ZhaopinBean> zhaopin;
    /**
     * data holds the recommended books.
     */
    private List<BookBean> data;
    private List<CategoriesBean> categories;
    private List<TestpapersBean> testpapers;

    public String getSuccess() {
        return success;
    }

    public TanchuangBean getTanchuang() {
        return tanchuang;
    }

    public List<String> getBanners() {
        return banners;
    }

    public List<ZigezhengBean> getZigezheng() {
        return zigezheng;
    }

    public List<ZhaopinBean> getZhaopin() {
        return zhaopin;
    }

    public List<BookBean> getData() {
        return data;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public List<TestpapersBean> getTestpapers() {
        return testpapers;
    }

    /** The popup: shown when ist is "1"; a tap opens the paper, course or book of that id. */
    public static class TanchuangBean {
        /**
         * Only "1" shows the popup; null or any other value hides it.
         */
        private String ist;
        private String imgurl;
        /**
         * type selects whether id names a paper, a course or a book.
         */
        private String type;
        private String id;

        public String getIst() {
            return ist;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }
    }
}
