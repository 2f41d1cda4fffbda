package com.ldf.calendar.component;

/**
 * Replacement for the ldf calendar 1.x: how a calendar is laid out.
 */
public class CalendarAttr {
    public enum CalendarType {
        WEEK, MONTH
    }

    /** The first day of each week row. */
    public enum WeekArrayType {
        Sunday, Monday
    }
}
