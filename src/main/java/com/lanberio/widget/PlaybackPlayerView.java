/*
 * Playback view that wires a PlaybackPlayer to up to two seek bars, each given a range of 0 to
 * 500, and passes playback end to the drawing and slide callbacks it inherits. setPlayer has to
 * run before setOutSeekbar or setLanSeekBar for the player to become their change listener.
 */
package com.lanberio.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lanberio.player.PlaybackPlayer;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.player.base.BasePlayerView;

public class PlaybackPlayerView extends BasePlayerView {

    public boolean speed = false;
    PlaybackPlayer mPlaybackPlayer;
    private SeekBar mLanSeekBar, mSeekBar;
    public PlaybackPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackPlayerView(Context context) {
        this(context, null);
    }

    public void setPlayer(BasePlayer player) {
        mPlaybackPlayer = (PlaybackPlayer) player;
    }

    public void playFinish() {
        // On finish the drawing overlay is cleared and both bars return to 0.
        if (drawViewCallback !=null)
            drawViewCallback.drawclean();
        if (mSeekBar != null)
            mSeekBar.setProgress(0);
        if (mLanSeekBar !=null)
            mLanSeekBar.setProgress(0);
    }

    public void setSeekProgress(int position) {
        if (mSeekBar != null)
            this.mSeekBar.setProgress(position);
        if (mLanSeekBar !=null)
            this.mLanSeekBar.setProgress(position);
    }

    public void setOutSeekbar(SeekBar seekBar) {
        mSeekBar = seekBar;
        this.mSeekBar.setMax(500);
        if (mPlaybackPlayer !=null)
            this.mSeekBar.setOnSeekBarChangeListener(mPlaybackPlayer);
    }

    public void setLanSeekBar(SeekBar seekBar) {
        mLanSeekBar = seekBar;
        mLanSeekBar.setMax(500);
        if (mPlaybackPlayer !=null)
            this.mLanSeekBar.setOnSeekBarChangeListener(mPlaybackPlayer);
    }

    public void setNoPPt() {
        // Clears the slide image by setting a null bitmap on the slide view.
        if (pptPageCallback!=null)
            pptPageCallback.getPPTView().setImageBitmap(null);
    }


    private boolean isopenvideo = true;
    public void showBmpFrame(int userid, int is_one_to_more,Bitmap bitmap){
        // The frame is shown only while setisOpenVideo has left the flag true, its starting value;
        // otherwise that user's frame is hidden.
        if(isopenvideo){
            showBmpFrame(userid, bitmap);
        }else{
            hideBmpFrame(userid);
        }
    }

    public  void setisOpenVideo(boolean isopen) {
        isopenvideo = isopen;
    }
}
