/*
 * showDate rebuilds the 42 cells from the first day of the seed month, stepping back to the week's
 * first day. Each cell's state comes from comparing year * 12 + month with the page's month and
 * from the adapter's selected date. onDraw hands each cell to the renderer. An ACTION_UP picks the
 * cell under the touch and stores its date in the adapter, which re-shows all three pages. It then
 * tells the listener of any month change and of the date.
 */
package com.ldf.calendar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

/**
 * Replacement for the ldf calendar 1.x: one month page, a grid of 6 weeks by 7 days that starts on
 * the week's first day, with the ends of the months around it. Each cell is drawn by the day
 * renderer; a tap selects the day and tells the listener.
 */
@SuppressLint("ViewConstructor")
public class Calendar extends View {
    private static final int ROWS = 6, COLUMNS = 7;
    private final OnSelectDateListener listener;
    private final IDayRenderer renderer;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final CalendarViewAdapter adapter;
    private final Day[] days = new Day[ROWS * COLUMNS];
    private CalendarDate seedDate;

    public Calendar(Context context, OnSelectDateListener listener, CalendarAttr.WeekArrayType weekArrayType,
                    IDayRenderer renderer, CalendarViewAdapter adapter) {
        super(context);
        this.listener = listener;
        this.weekArrayType = weekArrayType;
        this.renderer = renderer;
        this.adapter = adapter;
    }

    /** The first day of the month shown. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Shows the month of the date, marking the adapter's selected day. */
    public void showDate(CalendarDate date) {
        seedDate = date.modifyMonth(0);
        java.util.Calendar cell = java.util.Calendar.getInstance();
        cell.clear();
        cell.set(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        int weekday = cell.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int before = weekArrayType == CalendarAttr.WeekArrayType.Monday ? (weekday + 6) % 7 : weekday;
        cell.add(java.util.Calendar.DAY_OF_MONTH, -before);
        int month = seedDate.getYear() * 12 + seedDate.getMonth();
        for (int i = 0; i < days.length; i++) {
            CalendarDate day = new CalendarDate(cell.get(java.util.Calendar.YEAR),
                    cell.get(java.util.Calendar.MONTH) + 1, cell.get(java.util.Calendar.DAY_OF_MONTH));
            int dayMonth = day.getYear() * 12 + day.getMonth();
            State state = dayMonth < month ? State.PAST_MONTH : dayMonth > month ? State.NEXT_MONTH
                    : day.equals(adapter.getSelectedDate()) ? State.SELECT : State.CURRENT_MONTH;
            days[i] = new Day(state, day);
            cell.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) COLUMNS;
        float height = getHeight() / (float) ROWS;
        for (int i = 0; i < days.length; i++) {
            int saved = canvas.save();
            canvas.translate(i % COLUMNS * width, i / COLUMNS * height);
            canvas.clipRect(0, 0, width, height);
            renderer.drawDay(canvas, days[i]);
            canvas.restoreToCount(saved);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = Math.min(COLUMNS - 1, (int) (event.getX() * COLUMNS / getWidth()));
            int row = Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight()));
            Day day = days[row * COLUMNS + column];
            adapter.setSelectedDate(day.getDate());
            if (day.getState() == State.PAST_MONTH) {
                listener.onSelectOtherMonth(-1);
            } else if (day.getState() == State.NEXT_MONTH) {
                listener.onSelectOtherMonth(1);
            }
            listener.onSelectDate(day.getDate());
        }
        return true;
    }
}
