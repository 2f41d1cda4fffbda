package com.ldf.calendar.interf;

import android.graphics.Canvas;

import com.ldf.calendar.view.Day;

/**
 * Replacement for the ldf calendar 1.x: draws one day cell. The canvas comes moved to the cell and
 * clipped to it; copy() gives a renderer for another month page.
 */
public interface IDayRenderer {
    void refreshContent();

    void drawDay(Canvas canvas, Day day);

    IDayRenderer copy();
}
