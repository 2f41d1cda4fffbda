/*
 * Connects an offline player to a drawing view and a scroll view. Drawing, slide and finish events
 * pass straight to the view's drawing callback, and slide images load from local paths into its
 * page view. Playback time is mirrored onto up to two seekbars that report user changes back to
 * the player. The seekbars are optional and null-checked, while the drawing view is used without
 * checks once constructed.
 */
package com.lanberio.presenter;

import android.graphics.Color;
import android.widget.SeekBar;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ValsafenNativeViewCallback;
import com.lanberio.util.ImageLoader;
import com.lanberio.widget.ValsafenNativeViewNew;
import com.lanberio.widget.JYScrollView;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;

import java.util.ArrayList;
import java.util.List;

public class OfflinePlaybackPresenter {

    private SeekBar mOutSeekbar;
    private SeekBar mOutLanSeekbar;
    private OfflinePlayerBase player;
    private ValsafenNativeViewCallback.DrawViewCallback drawViewCallback;
    private ValsafenNativeViewCallback.PPTPageCallback pptPageCallback;
    private JYScrollView mJYScrollView;

    /**
     * jyScrollView must be non-null because it is dereferenced immediately; the drawing view is
     * stored under both callback interfaces.
     */
    public OfflinePlaybackPresenter(OfflinePlayerBase player, ValsafenNativeViewNew valsafenNativeViewNew, JYScrollView jyScrollView) {
        this.player = player;
        this.drawViewCallback = valsafenNativeViewNew;
        this.pptPageCallback = valsafenNativeViewNew;
        this.mJYScrollView = jyScrollView;
        mJYScrollView.setFocusable(false);
    }

    public SeekBar getmOutSeekbar() {
        return mOutSeekbar;
    }

    public void setmOutSeekbar(SeekBar mOutSeekbar) {
        this.mOutSeekbar = mOutSeekbar;
        // Both bars use a range of 0 to 500 and share the player as listener, so later progress
        // values are in that scale; a SeekBar clamps values outside it.
        mOutSeekbar.setMax(500);
        mOutSeekbar.setOnSeekBarChangeListener(player);
    }

    public void setmOutLanSeekbar(SeekBar mOutSeekbar) {
        this.mOutLanSeekbar = mOutSeekbar;
        mOutSeekbar.setMax(500);
        mOutSeekbar.setOnSeekBarChangeListener(player);
    }

    public void drawclean() {
        drawViewCallback.drawclean();
    }


    /**
     * Both bars receive the same value, keeping them in step; setSeekProgress does the same.
     */
    public void currentTime(int time){
    	    if (mOutSeekbar!=null){
                mOutSeekbar.setProgress(time);
            }
            if(mOutLanSeekbar!=null){
                mOutLanSeekbar.setProgress(time);
            }
    }

    public void drawLine(ArrayList<DrawPointBean> drawLineList) {
        // Lines replayed here are always drawn in red.
        drawViewCallback.drawLine(drawLineList,Color.RED);
    }


    public void slideChange(int page, String path) {
        drawViewCallback.slideChange(page, path);
    }

    public void pptChanged(int page, String path) {
        drawViewCallback.pptChanged(page, path);
    }

    public void playFinish(String path) {
        drawViewCallback.playFinish(path);
    }

    public void draw(List<DrawObj> drawList){
        drawViewCallback.draw(drawList);
    }

    public void drawText(DrawTextBean drawTextBean){
        drawViewCallback.drawText(drawTextBean);
    }

    public void setSeekProgress(int progress) {
        if (mOutSeekbar!=null){
            mOutSeekbar.setProgress(progress);
        }
        if(mOutLanSeekbar!=null){
            mOutLanSeekbar.setProgress(progress);
        }

    }

    public void refreshPPt(boolean isChanged,String path) {
        // A changed page clears existing strokes first, so old drawing does not overlay the new
        // slide.
        if(isChanged){
            drawViewCallback.drawclean();
        }
        ImageLoader.getinstance().setImageAndUrl(pptPageCallback.getPPTView(), path).loadLocalImage();
    }

    public void pptScroll(int scrollHeight) {
        // Multiplying before dividing keeps integer precision: width 1080 and scrollHeight 320
        // give 1080*320/640 = 540, whereas computing 320/640 first would give 0.
        if (mJYScrollView != null) {
            // offset is given relative to a page width of 640
            mJYScrollView.scrollTo(0, mJYScrollView.getMeasuredWidth() * scrollHeight / 640);
        }
    }

    public void setBeforePpt(int resId) {
        if (pptPageCallback!=null) {
            pptPageCallback.getPPTView().setBackgroundResource(resId);
        }
    }

    public void setPlayerBackground(int resId) {
    }

    public void destroy(){
        // Detaching the listener stops the bars from calling or holding the player; the drawing
        // callbacks are not cleared here.
        if (mOutSeekbar!=null) {
            mOutSeekbar.setOnSeekBarChangeListener(null);
            mOutSeekbar =null;
        }
        if (mOutLanSeekbar!=null){
            mOutLanSeekbar.setOnSeekBarChangeListener(null);
            mOutLanSeekbar=null;
        }
        if (player!=null)
        this.player =null;
    }
}
