/*
 * ImageView that shows the current slide image. Each page callback, from slide change,
 * presentation change, playback end, initial image or player init, loads the given local path
 * through ImageLoader. onMeasure keeps the default size for images wider than 4:3 and otherwise
 * fits the view to the full width from the spec, keeping the image's aspect ratio. The measured
 * width and height are kept in fields on every path.
 */
package com.lanberio.widget.PPTDraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanberio.callback.ValsafenNativeViewCallback;
import com.lanberio.util.ImageLoader;

@SuppressLint("AppCompatCustomView")
public class PPTPageView extends ImageView implements ValsafenNativeViewCallback.PPTPageCallback {

    public PPTPageView(Context context) {
        this(context, null);
    }

    public PPTPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int height;
    private int width;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no image the default measure is kept and recorded.
        if (getDrawable() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width = this.getMeasuredWidth();
            height = this.getMeasuredHeight();
        } else {
            int h = getDrawable().getIntrinsicHeight();
            int w = getDrawable().getIntrinsicWidth();
            // Images wider than 4:3 measure normally. Example: 1000x600 gives 750 > 600, so the
            // default path is taken.
            if (w * 3 / 4 > h) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                width = this.getMeasuredWidth();
                height = this.getMeasuredHeight();
            } else {
                int widthspecsize = View.MeasureSpec.getSize(widthMeasureSpec);
                // A zero intrinsic width falls back to the default measure instead of dividing by
                // zero.
                if (w != 0) {
                    // Scales height to the spec width, whatever the spec mode. Example: an 800x600
                    // image with a 1080 spec width gives 600*1080/800 = 810.
                    height = h * widthspecsize / w;
                    width = widthspecsize;
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    width = this.getMeasuredWidth();
                    height = this.getMeasuredHeight();
                    return;
                }
                this.setMeasuredDimension(width, height);
            }
        }
    }

    @Override
    public void slideChange(int page, String path) {
        loadImage(path);
    }

    //////////////////////////  PPT绘图 ////////////////////////////
    @Override
    public void pptChanged(int page, String path) {
        loadImage(path);
    }

    @Override
    public void playFinish(String path) {
        loadImage(path);
    }

    @Override
    public void setInitImageURI(String imageUrl) {
        loadImage(imageUrl);
    }

    @Override
    public void initPlayer(String duration, String pptNum,String pptIndex, String path) {
        loadImage(path);
    }

    @Override
    public ImageView getPPTView() {
        return this;
    }

    private void loadImage(String imagePath) {
        ImageLoader.getinstance().setImageAndUrl(this, imagePath).loadLocalImage();
    }
}
