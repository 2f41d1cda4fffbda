package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

/**
 * Replacement for the ldf calendar 1.x: told of a tapped day; a day of the month before or after
 * also reports that month's offset (-1 or 1).
 */
public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
