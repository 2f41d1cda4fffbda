/*
 * SurfaceView subclass that adds no behavior; its three constructors pass through to SurfaceView,
 * so it can be built in code or inflated from XML with or without a default style.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class DbSurfaceview extends SurfaceView {

    public DbSurfaceview(Context context) {
        super(context);
    }

    public DbSurfaceview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DbSurfaceview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
