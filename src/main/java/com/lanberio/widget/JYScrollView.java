/*
 * ScrollView that forces exact measurement: the height keeps the size the parent offers, and the
 * width is set to 4/3 of that height.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class JYScrollView extends ScrollView {
    private int heightSpec;
    private int widthSpec;

    public JYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightSpec = measureHeight(heightMeasureSpec);
        // Both specs are derived from heightMeasureSpec, so a 600-pixel height yields an exact
        // 800-pixel width whatever width was offered.
        widthSpec = measureWidth(heightMeasureSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    private int measureWidth(int measureSpec) {
        return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(measureSpec) * 4 / 3, MeasureSpec.EXACTLY);
    }

    private int measureHeight(int measureSpec) {
        return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(measureSpec), MeasureSpec.EXACTLY);
    }
}
