package com.apps.wsapp.bean;

import java.io.Serializable;

/**
 * The user's own record on one question (done, right, wrong), as the server returns it; it travels
 * with the question to its page.
 */
public class Personal implements Serializable {
    /**
     * Counts are strings as the server sends them; parse them before any arithmetic. Serializable
     * because they ride inside ExamQuestion.
     */
    private String do_count;
    private String right_count;
    private String wrong_count;

    public String getDo_count() {
        return do_count;
    }

    public void setDo_count(String do_count) {
        this.do_count = do_count;
    }

    public String getRight_count() {
        return right_count;
    }

    public void setRight_count(String right_count) {
        this.right_count = right_count;
    }

    public String getWrong_count() {
        return wrong_count;
    }

    public void setWrong_count(String wrong_count) {
        this.wrong_count = wrong_count;
    }
}
