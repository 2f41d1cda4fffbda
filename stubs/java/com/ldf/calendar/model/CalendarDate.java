package com.ldf.calendar.model;

import java.io.Serializable;

/**
 * Replacement for the ldf calendar 1.x: a day (month 1 to 12); toString gives "y-M-d", e.g.
 * "2018-3-5". The no-argument form is today.
 */
public class CalendarDate implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        day = now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The first day of the month that is offset months from this one. */
    public CalendarDate modifyMonth(int offset) {
        int months = year * 12 + month - 1 + offset;
        return new CalendarDate(months / 12, months % 12 + 1, 1);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
