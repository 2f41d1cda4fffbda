package com.lanberio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a video as bitmap frames, when OpenGL is not used.
 */
@SuppressLint("AppCompatCustomView")
public class JYVideoView extends ImageView {

    public JYVideoView(Context context) {
        super(context);
    }

    /**
     * This constructor is the one that lets the view be inflated from a layout file.
     */
    public JYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
