package com.apps.wsapp.model;

import com.apps.wsapp.bean.Lesson;

import java.util.List;

/**
 * Reply of my/daycronlist: the user's lessons on one day.
 */
public class TimeTableModel {
    /**
     * success is text in this reply, while other replies send it as a number.
     */
    private String success;
    private List<Lesson> lessons;

    public String getSuccess() {
        return success;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }
}
