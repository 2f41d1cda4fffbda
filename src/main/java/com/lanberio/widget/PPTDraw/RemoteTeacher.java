/*
 * Holds remote drawing objects in a blocking queue and paints all of them on every redraw. Each
 * DrawObj carries either a DrawTextBean or a list of points, in a 640x480 space mapped onto the
 * view width, with the height taken as width*3/4.
 */
package com.lanberio.widget.PPTDraw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.util.CommonUtils;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class RemoteTeacher {
    private ArrayList<DrawPointBean> mPointList;
    private Paint drawPaint;
    private Path path = new Path();

    /**
     * Filled by drawing callbacks and read during onDraw; its iterator is weakly consistent, so
     * additions during a draw do not throw.
     */
    public LinkedBlockingQueue<DrawObj> dataDraws = new LinkedBlockingQueue<DrawObj>();

    public RemoteTeacher() {
        initPaint();
    }

    private void initPaint() {
        drawPaint = new Paint();
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setStrokeWidth(2);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setDither(true);
    }


    public void draw(Canvas canvas,int measureWidth,int measureHeight) {
        if (dataDraws.size() > 0) {

            for (DrawObj dataObj : dataDraws) {

                if (dataObj.getObj() instanceof DrawTextBean) {
                    DrawTextBean textBean = (DrawTextBean) dataObj.getObj();
                    drawPaint.setColor(dataObj.getColor());
                    drawPaint.setStyle(Paint.Style.FILL);
                    // Example: on a 1280-wide view, fromX 320 maps to 640 and fromY 240 to
                    // 240*1280*0.75/480 = 480. Text size is whatever the paint last had, set by
                    // the most recent line.
                    canvas.drawText(textBean.text, (float)(textBean.fromX*measureWidth/640.0), (float)(textBean.fromY*measureWidth*3.0/4.0/480.0), drawPaint);

                } else {

                    mPointList = (ArrayList<DrawPointBean>) dataObj.getObj();

                    path.reset();

                    // Sizes scale with the 4:3 height: on a 1280-wide view, height 960 gives text
                    // size 28 and stroke width 4.
                    drawPaint.setTextSize(14.0F * measureWidth *3.0F/4.0F/480.0F );
                    drawPaint.setStrokeWidth(2.0F * measureWidth *3.0F/4.0F/480.0F );//画笔宽度自适应屏幕尺寸

                    drawPaint.setColor(dataObj.getColor());
                    drawPaint.setStyle(Paint.Style.STROKE);
                    // The path is reset and rebuilt for each object, so one Path instance serves
                    // every line.
                    path = CommonUtils.getPath(path, mPointList,measureWidth,measureWidth*3/4);
                    canvas.drawPath(path, drawPaint);
                }
            }


        }
    }

    public void destory() {
        if (mPointList != null) {
            mPointList.clear();
        }
        if (dataDraws != null) {
            dataDraws.clear();
            dataDraws = null;
        }
    }
}
