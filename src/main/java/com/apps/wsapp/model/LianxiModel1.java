/*
 * Keeps just the five overview values of LianXiModel as strings, with no success flag and no child
 * list, each behind a getter and an unchecked setter. The type is separate from LianXiModel, so
 * filling one from the other means copying each field.
 */
package com.apps.wsapp.model;

/**
 * tiku/show's counters alone, read when the child categories do not parse.
 */
public class LianxiModel1 {
    private String do_questions_count;
    private String questions_count;
    private String my_rank;
    /**
     * do_sum and my_rank are text, so parse them before comparing, since as a string "9" ranks
     * above "10".
     */
    private String do_sum;
    private String lmname;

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
}
