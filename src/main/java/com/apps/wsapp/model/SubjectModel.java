/*
 * Holds a category list reply in which each category has an id, a name, an icon and two counts,
 * all as text. Every field has a setter, so the object can also be filled or changed in code.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * tiku/category: the question bank's categories with the user's progress in each.
 */
public class SubjectModel {
    /**
     * This success is text, so compare it with equals.
     */
    private String success;
    private String last_create_day;
    private List<CategoriesBean> categories;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getLast_create_day() {
        return last_create_day;
    }

    public void setLast_create_day(String last_create_day) {
        this.last_create_day = last_create_day;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    public static class CategoriesBean {
        private String id;
        private String name;
        private String icon;
        /**
         * Progress is do_questions out of questions, both text. For example, "30" of "120" gives
         * 25 percent after parsing, and a "0" total must be caught before dividing.
         */
        private String do_questions;
        private String questions;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDo_questions() {
            return do_questions;
        }

        public void setDo_questions(String do_questions) {
            this.do_questions = do_questions;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }
    }
}
