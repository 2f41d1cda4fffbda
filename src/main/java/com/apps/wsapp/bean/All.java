/*
 * Serializable holder for three String values, do_count, easy_wrong and wrong_rate, each with a
 * getter and a setter. It can travel in an Intent or a Bundle. No value is parsed or checked.
 */
package com.apps.wsapp.bean;

import java.io.Serializable;

public class All implements Serializable {
    private String do_count;
    private String easy_wrong;
    private String wrong_rate;

    public String getDo_count() {
        return do_count;
    }

    public void setDo_count(String do_count) {
        this.do_count = do_count;
    }

    public String getWrong_rate() {
        return wrong_rate;
    }

    public void setWrong_rate(String wrong_rate) {
        this.wrong_rate = wrong_rate;
    }

    public String getEasy_wrong() {
        return easy_wrong;
    }

    public void setEasy_wrong(String easy_wrong) {
        this.easy_wrong = easy_wrong;
    }
}
