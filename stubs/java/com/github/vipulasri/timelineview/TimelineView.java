package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for TimelineView (not served): the marker column of a timeline row, a dot on a
 * vertical line that runs through the row.
 */
public class TimelineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed here; the library reads its marker and line from attributes.
        paint.setColor(0xFFCCCCCC);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        paint.setStrokeWidth(radius / 3);
        canvas.drawLine(x, 0, x, getHeight(), paint);
        canvas.drawCircle(x, getHeight() / 2f, radius, paint);
    }
}
