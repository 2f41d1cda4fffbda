package com.ldf.calendar.component;

/**
 * Replacement for the ldf calendar 1.x: a day cell's state in the month shown.
 */
public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
