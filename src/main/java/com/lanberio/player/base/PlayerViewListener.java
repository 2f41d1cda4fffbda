package com.lanberio.player.base;

import android.view.SurfaceView;

import com.lanberio.bean.DrawTextBean;

import java.util.ArrayList;

/**
 * The player view as the player drives it: slides, strokes, text and scrolling.
 */
public interface PlayerViewListener {
    /**
     * docId names the deck; pageNum is the page of it to show.
     */
    void refreshPPT(String docId, int pageNum);

    void presentationDrawLine(ArrayList drawSet, int color);

    void presentationDrawText(DrawTextBean drawBean);

    void presentationClean();

    void pptScroll(double percentage);

    SurfaceView getDbSurfaceview();

    void setBeforePpt(String path, int resId);
}
