package com.apps.wsapp.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

/**
 * A day of the timetable's month: its number, a dot under a day that has lessons (the marked
 * days), a circle behind the selected day; today is in the main colour, days of the months around
 * are grey.
 */
public class CustomDayView extends DayView {
    private final CalendarDate today = new CalendarDate();
    private final TextView dateTv;
    private final View marker;
    private final View selectedBackground;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = (TextView) findViewById(R.id.date);
        marker = findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
    }

    @Override
    public void refreshContent() {
        CalendarDate date = day.getDate();
        State state = day.getState();
        dateTv.setText(String.valueOf(date.getDay()));
        // The order matters. The selected day is white on its circle even when it is today or
        // outside the month. A day outside the current month is grey even if it equals today.
        int color = state == State.SELECT ? android.R.color.white
                : state != State.CURRENT_MONTH ? R.color.text_light
                : date.equals(today) ? R.color.colorPrimary : R.color.text_main;
        dateTv.setTextColor(ContextCompat.getColor(context, color));
        selectedBackground.setVisibility(state == State.SELECT ? VISIBLE : GONE);
        // A day gets its dot when the mark data holds a key equal to the date's toString().
        marker.setVisibility(Utils.loadMarkData().containsKey(date.toString()) ? VISIBLE : GONE);
    }

    @Override
    public IDayRenderer copy() {
        // The copy is a new view from the same layout, so it shares no child views with this one.
        return new CustomDayView(context, layoutResource);
    }
}
