package com.apps.wsapp.model;

/**
 * Reply of my/daycron: the days that have lessons for the user, comma-separated, as "y-M-d".
 */
public class TableModel {
    private String success;
    /**
     * Split on ",". An empty value still yields one empty entry, since "".split(",") has length 1,
     * so skip blanks.
     */
    private String lesson_date;

    public String getSuccess() {
        return success;
    }

    public String getLesson_date() {
        return lesson_date;
    }
}
