/*
 * Hosts a slide-playback surface. Inflating its layout binds a scroll container, a root layout and
 * one drawing view that serves as both the stroke-drawing callback and the slide-page callback.
 * Slide changes load an image into that page view and reset the scroll, and line, text and clear
 * events go to the drawing callback. Two externally supplied video views show or hide bitmap
 * frames by type. destory drops the drawing view and both callbacks.
 */
package com.lanberio.player.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.valsafen.dbysdk.R;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ValsafenNativeViewCallback;
import com.lanberio.util.ImageLoader;
import com.lanberio.widget.ValsafenNativeViewNew;
import com.lanberio.widget.JYScrollView;
import com.lanberio.widget.JYVideoView;

import java.util.ArrayList;

public class BasePlayerView extends RelativeLayout implements PlayerViewListener{
    /**
     * Static, so one value covers every instance; when false the attribute constructor skips
     * inflation and all layout-bound fields stay null.
     */
    protected static boolean loadsource = true;
    protected Context mContext;
    protected JYScrollView jyScrollView;
    protected JYVideoView teacherImg;
    protected JYVideoView studentImg;
    protected ValsafenNativeViewCallback.DrawViewCallback drawViewCallback;
    protected ValsafenNativeViewCallback.PPTPageCallback pptPageCallback;
    protected ValsafenNativeViewNew mValsafenNativeViewNew;
    protected RelativeLayout mRootlayout;

    /**
     * Leaves mContext unset and inflates nothing, so the layout-bound fields remain null.
     */
    public BasePlayerView(Context context) {
        super(context);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if(loadsource){
            initView();
        }
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.dbsdk_player, this);
        jyScrollView = findViewById(R.id.scrollView);
        mRootlayout = findViewById(R.id.rl_live_root);

        mValsafenNativeViewNew = findViewById(R.id.drawView);
        // The same view is kept under both callback types, so drawing calls and page calls reach
        // one object.
        drawViewCallback = mValsafenNativeViewNew;
        pptPageCallback = mValsafenNativeViewNew;

        jyScrollView.setFocusable(false);
    }

    @Override
    public void refreshPPT(String docId, int pageNum) {
        // The image path is docId, then "/slide-", the page number and ".jpg", so docId "d1" with
        // page 3 gives "d1/slide-3.jpg"; the scroll then returns to the top of the new page.
        ImageLoader.getinstance().setImageAndUrl(pptPageCallback.getPPTView(),docId+"/slide-"+pageNum + ".jpg").load();
        pptScroll(0);
    }

    @Override
    public void presentationDrawLine(ArrayList drawSet, int color) {
        drawViewCallback.drawLine(drawSet,color);
    }

    @Override
    public void presentationDrawText(DrawTextBean drawBean) {
        drawViewCallback.drawText(drawBean);
    }

    @Override
    public void presentationClean() {
        drawViewCallback.drawclean();
    }

    /**
     * The product is computed as a double and truncated by the int cast: with a measured width of
     * 1280, percentage 320 scrolls to 1280*320/640 = 640 pixels, and a width of 0 before layout
     * always yields 0.
     */
    @Override
    public void pptScroll(double percentage) {
        // offset is given relative to a page width of 640
        jyScrollView.scrollTo(0, (int) (jyScrollView.getMeasuredWidth() * percentage / 640));
    }

    public void setPlayer(BasePlayer player) {
    }

    @Override
    public SurfaceView getDbSurfaceview() {
        return null;
    }

    @Override
    public void setBeforePpt(String path, int resId) {
        if (pptPageCallback!=null) {
            // A null or empty path uses the resource as a static background; otherwise the path is
            // loaded with the resource as its placeholder image.
            if(path==null||"".equals(path)){
                pptPageCallback.getPPTView().setBackgroundResource(resId);
            }else{
                ImageLoader.getinstance().setImageAndUrl(pptPageCallback.getPPTView(), path, resId).loadPlaceHolderImage();
            }
        }
    }

    public void setPlayerBackground(int backgroundId) {
        if (mRootlayout!=null)
            mRootlayout.setBackgroundResource(backgroundId);
    }

    public ValsafenNativeViewCallback.DrawViewCallback getValsafenDrawView() {
        return drawViewCallback;
    }

    public void setVideoView(JYVideoView teacherImg, JYVideoView studentImg) {
        this.teacherImg = teacherImg;
        this.studentImg = studentImg;
    }

    public void showBmpFrame(int type, Bitmap bitmap) {
        // Type 1 selects the teacher view and every other value, including 0 and negatives,
        // selects the student view; a view not yet supplied through setVideoView is skipped.
        if (type == 1) {
            if(null != teacherImg) {
                teacherImg.setVisibility(VISIBLE);
                teacherImg.setImageBitmap(bitmap);
            }
        } else {
            if(null != studentImg) {
                studentImg.setVisibility(VISIBLE);
                studentImg.setImageBitmap(bitmap);
            }

        }

    }

    public void hideBmpFrame(int type) {
        if (type == 1) {
            // Only a currently visible view is cleared and set GONE, so repeated hide calls do
            // nothing.
            if(null != teacherImg&&teacherImg.getVisibility() == VISIBLE) {
                teacherImg.setImageBitmap(null);
                teacherImg.setVisibility(GONE);
            }
        } else {
            if(null != studentImg&&studentImg.getVisibility() == VISIBLE) {
                studentImg.setImageBitmap(null);
                studentImg.setVisibility(GONE);
            }

        }
    }

    /**
     * Drops both frames but leaves visibility untouched, unlike hideBmpFrame.
     */
    public void clear() {
        if(null != teacherImg)
        teacherImg.setImageBitmap(null);
        if(null != studentImg)
        studentImg.setImageBitmap(null);
    }

    public void destory(){
        setPlayer(null);
        if (mValsafenNativeViewNew != null) {
            mValsafenNativeViewNew = null;
        }
        if (drawViewCallback != null) {
            drawViewCallback = null;
        }
        if (pptPageCallback != null) {
            pptPageCallback = null;
        }
    }

    public void setBitmap(Bitmap bitmap){
        pptPageCallback.setImageBitmap(bitmap);
    }
}
