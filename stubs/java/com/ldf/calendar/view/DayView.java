package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ldf.calendar.interf.IDayRenderer;

/**
 * Replacement for the ldf calendar 1.x: a day renderer made from a layout. For each cell it takes
 * the day, lets the subclass fill the layout (refreshContent), sizes itself to the cell and draws.
 */
public abstract class DayView extends RelativeLayout implements IDayRenderer {
    protected Day day;
    protected Context context;
    protected int layoutResource;

    public DayView(Context context, int layoutResource) {
        super(context);
        this.context = context;
        this.layoutResource = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void drawDay(Canvas canvas, Day day) {
        this.day = day;
        refreshContent();
        Rect cell = canvas.getClipBounds();
        measure(MeasureSpec.makeMeasureSpec(cell.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cell.height(), MeasureSpec.EXACTLY));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        draw(canvas);
    }
}
