package com.apps.wsapp.bean;

import java.io.Serializable;

/**
 * One choice of a question: its id (the 0-based position as a string), its text, and whether it
 * is a correct answer (1) or not (0).
 */
public class ExamOption implements Serializable {
    /**
     * Its id is the option's position as a string, the same values CheckBoxListView reports, as in
     * "0,2,".
     */
    private String id;
    private String content;
    /**
     * An int left unset defaults to 0, meaning not correct.
     */
    private int is_correct;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(int is_correct) {
        this.is_correct = is_correct;
    }
}
