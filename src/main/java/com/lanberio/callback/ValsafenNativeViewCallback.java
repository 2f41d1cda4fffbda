/*
 * Groups two nested interfaces for the slide area. DrawViewCallback drives the drawing layer:
 * strokes, text, full redraw lists, a watermark, and whether the student may draw. PPTPageCallback
 * drives the page layer, which shows slide images by path, URI or bitmap and exposes its
 * ImageView. Both declare slideChange, pptChanged and playFinish with the same parameters.
 */
package com.lanberio.callback;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The two layers of the slide area: the drawing on top, the slide page beneath.
 */
public interface ValsafenNativeViewCallback {

    interface DrawViewCallback {
        void drawclean();

        void drawLine(ArrayList<DrawPointBean> points, int color);

        void drawText(DrawTextBean bean);

        /**
         * Each DrawObj is either a stroke or a text with its colour, so a single call can redraw
         * the whole board.
         */
        void draw(List<DrawObj> list);

        void canClientDraw(boolean canDraw);

        void onDestory();

        void setWatermarkContent(String content, int time);

        void slideChange(int page, String path);

        void pptChanged(int page, String path);

        void playFinish(String path);
    }

    interface PPTPageCallback {
        void slideChange(int page, String path);

        void pptChanged(int page, String path);

        void playFinish(String path);

        void setInitImageURI(String path);

        void initPlayer(String duration, String pptNum, String pptIndex, String path);

        ImageView getPPTView();

        void setImageBitmap(Bitmap bitmap);

        void setImageURI(Uri uri);
    }
}
