/*
 * Frame that stacks a slide image view under a drawing layer and forwards two callback interfaces
 * to them. Drawing calls, the client callback and the watermark go to the PPTDrawView. Image and
 * player setup calls go to the PPTPageView. Slide changes, presentation changes and playback
 * finish go to both, page view first. Both children are created in the constructor and released in
 * onDestory, which also runs on detach.
 */
package com.lanberio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valsafen.dbysdk.R;
import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.ValsafenNativeViewCallback;
import com.lanberio.widget.PPTDraw.PPTDrawView;
import com.lanberio.widget.PPTDraw.PPTPageView;

import java.util.ArrayList;
import java.util.List;

public class ValsafenNativeViewNew extends FrameLayout implements ValsafenNativeViewCallback.DrawViewCallback, ValsafenNativeViewCallback.PPTPageCallback {

    private Context context;
    public PPTPageView mPPTPageView;
    public PPTDrawView mPPTDrawView;

    public ValsafenNativeViewNew(Context context) {
        this(context, null);

    }

    public ValsafenNativeViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ValsafenNativeViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Both children share one fill-parent LayoutParams. The draw view is added second so it lies
     * over the page image, and it gets R.id.ppt_drawline_view so it can be found by id.
     */
    private void init() {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPPTPageView = new PPTPageView(context);
        mPPTPageView.setLayoutParams(lp);
        this.addView(mPPTPageView);

        mPPTDrawView = new PPTDrawView(context);
        mPPTDrawView.setLayoutParams(lp);
        mPPTDrawView.setId(R.id.ppt_drawline_view);
        this.addView(mPPTDrawView);
    }


    /**
     * Only the drawing layer receives the client callback.
     */
    public void setClientCallback(ClientCallback cb) {
        mPPTDrawView.setClientCallback(cb);
    }

    @Override
    public void drawclean() {
        mPPTDrawView.drawclean();
    }

    @Override
    public void drawLine(ArrayList<DrawPointBean> points, int color) {
        mPPTDrawView.drawLine(points, color);
    }

    @Override
    public void drawText(DrawTextBean bean) {
        mPPTDrawView.drawText(bean);
    }

    @Override
    public void draw(List<DrawObj> list) {
        mPPTDrawView.draw(list);
    }

    @Override
    public void canClientDraw(boolean candraw) {
        mPPTDrawView.canClientDraw(candraw);
    }

    /**
     * Stops the draw view and drops both children. The delegating methods dereference them without
     * checks, so they must not be called after this runs.
     */
    @Override
    public void onDestory() {
        if (mPPTDrawView != null) {
            mPPTDrawView.onDestory();
            mPPTDrawView = null;
        }
        if (mPPTPageView != null) {
            mPPTPageView = null;
        }
    }

    @Override
    public void setWatermarkContent(String content, int time) {
        mPPTDrawView.setWatermarkContent(content, time);
    }

    @Override
    public void slideChange(int currentSlide, String imageURI) {
        // The page view updates before the draw layer, with the same slide index and image.
        mPPTPageView.slideChange(currentSlide, imageURI);
        mPPTDrawView.slideChange(currentSlide, imageURI);
    }

    @Override
    public void pptChanged(int currentSlide, String imageURI) {
        mPPTPageView.pptChanged(currentSlide, imageURI);
        mPPTDrawView.pptChanged(currentSlide, imageURI);
    }

    @Override
    public void playFinish(String path) {
        mPPTPageView.playFinish(path);
        mPPTDrawView.playFinish(path);
    }


    @Override
    public void setInitImageURI(String path) {
        mPPTPageView.setInitImageURI(path);
    }

    @Override
    public void initPlayer(String duration, String PPTNum, String PPTIndex, String path) {
        mPPTPageView.initPlayer(duration, PPTNum, PPTIndex, path);
    }



    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mPPTPageView.setImageBitmap(bitmap);
    }

    /**
     * Returns the page view itself, which is an ImageView.
     */
    @Override
    public ImageView getPPTView() {
        return mPPTPageView;
    }

    @Override
    public void setImageURI(Uri uri) {
        mPPTPageView.setImageURI(uri);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The children are released whenever the view leaves the window.
        onDestory();
    }

}
