/*
 * Holds one category's practice overview: its counters and name as text, and a list of child
 * categories, each with its own id, name and pair of counts. Unlike the int success of other
 * replies, success here is a String, so a check must compare text, for example with equals, and a
 * null success must be handled before calling methods on it. Every field has a getter and a plain
 * setter with no checks.
 */
package com.apps.wsapp.model;

import java.util.List;

/**
 * tiku/show read as a category's overview: counts, rank and child categories.
 */
public class LianXiModel {
    private String success;
    /**
     * do_questions_count and questions_count are text, so a progress figure needs both parsed; for
     * example "12" of "40" gives 12 * 100 / 40 = 30 in integer math. A questions_count of "0" must
     * be caught before dividing.
     */
    private String do_questions_count;
    private String questions_count;
    private String my_rank;
    private String do_sum;
    private String lmname;
    private List<ChildQuestionCategoryBean> child_question_category;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getDo_questions_count() {
        return do_questions_count;
    }

    public void setDo_questions_count(String do_questions_count) {
        this.do_questions_count = do_questions_count;
    }

    public String getQuestions_count() {
        return questions_count;
    }

    public void setQuestions_count(String questions_count) {
        this.questions_count = questions_count;
    }

    public String getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(String my_rank) {
        this.my_rank = my_rank;
    }

    public String getDo_sum() {
        return do_sum;
    }

    public void setDo_sum(String do_sum) {
        this.do_sum = do_sum;
    }

    public String getLmname() {
        return lmname;
    }

    public void setLmname(String lmname) {
        this.lmname = lmname;
    }

    public List<ChildQuestionCategoryBean> getChild_question_category() {
        return child_question_category;
    }

    /**
     * Stores the given list itself, so the caller's later changes to it show through
     * getChild_question_category.
     */
    public void setChild_question_category(List<ChildQuestionCategoryBean> child_question_category) {
        this.child_question_category = child_question_category;
    }

    public static class ChildQuestionCategoryBean {
        private String id;
        private String name;
        private String questions;
        private String do_questions;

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

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }

        public String getDo_questions() {
            return do_questions;
        }

        public void setDo_questions(String do_questions) {
            this.do_questions = do_questions;
        }
    }
}
