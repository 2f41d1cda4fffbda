/*
 * Holds one stored handout record as plain fields with getters and setters; extending DataSupport
 * gives it LitePal's save, find and delete calls, with the four private fields kept as table
 * columns, num as an int and the rest as strings.
 */
package com.apps.wsapp.db;

import org.litepal.crud.DataSupport;

/**
 * A downloaded handout PDF (LitePal row), under its lesson's id (lessonid).
 */
public class Kj extends DataSupport {

    private String lessonid;
    private String title;
    private int num;
    private String sizes;

    public String getLessonid() {
        return lessonid;
    }

    public void setLessonid(String lessonid) {
        this.lessonid = lessonid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }
}
