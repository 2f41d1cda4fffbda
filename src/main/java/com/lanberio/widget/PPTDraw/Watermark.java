/*
 * Holds a watermark's text, where it is drawn now and the paint for it, and measures that text in
 * the paint so it can be placed.
 */
package com.lanberio.widget.PPTDraw;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The text that wanders over the board every difftime ms, and where it stands now.
 */
public class Watermark {
    public String waterContent;
    public int difftime;
    public float CurrentWaterX;
    public float CurrentWaterY;
    public Paint weatermarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Watermark() {
        weatermarkPaint.setColor(Color.argb(0x66, 0x88, 0x88, 0x88));
        weatermarkPaint.setTextSize(28);
    }

    public int getContentWidth() {
        // Rounded up, so text that measures 41.2 pixels gives 42.
        return (int) Math.ceil(weatermarkPaint.measureText(waterContent));
    }

    public int getContentHeight() {
        Rect bounds = new Rect();
        // Uses the tight bounds of the actual glyphs, not the font's line height, and needs
        // waterContent set first.
        weatermarkPaint.getTextBounds(waterContent, 0, waterContent.length(), bounds);
        return bounds.height();
    }
}
