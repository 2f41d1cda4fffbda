/*
 * Holds one stored lesson record as nine string fields with paired getters and setters; extending
 * DataSupport gives it LitePal's save, query and delete calls, with each field kept as a table
 * column.
 */
package com.apps.wsapp.db;

import org.litepal.crud.DataSupport;

/**
 * A downloaded lesson (LitePal row): what offline playback needs, under the course id (lessonId) and the lesson id (childId).
 */
public class LessonChild extends DataSupport {

    /**
     * No unique constraint is declared on either id, so keeping a single row per lesson is up to
     * the code that saves these records.
     */
    private String lessonId;
    private String childId;
    private String roomId;
    private String filePath;
    private String title;
    private String teacher;
    private String type;
    /**
     * sizes and times are stored as text, so any sum or comparison of them needs parsing first,
     * for example turning "120" into a number.
     */
    private String sizes;
    private String times;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
