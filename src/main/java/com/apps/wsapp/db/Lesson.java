package com.apps.wsapp.db;

import org.litepal.crud.DataSupport;

/**
 * A course with cached lessons (LitePal row): num counts its downloaded lessons, sizes is the first download's size.
 */
public class Lesson extends DataSupport {

    /**
     * LitePal stores each field as a column of the same name, so renaming a field changes the
     * table existing installs hold.
     */
    private String lessonid;
    private String title;
    /**
     * Nothing here keeps num in step with the stored lessons. Whoever adds or deletes a
     * LessonChild must update it.
     */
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
