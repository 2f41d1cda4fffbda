/*
 * Keeps the local user's own stroke: a blue 4-pixel stroke paint, the Path it is built into and
 * the set of points that gets sent on. A drawing view fills these from touch events and draws the
 * path onto its canvas; clear blanks a SurfaceHolder's surface on its own.
 */
package com.lanberio.widget.PPTDraw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;

import com.lanberio.bean.DrawPointBean;

import java.util.concurrent.CopyOnWriteArraySet;

public class ClientStudent {
	public Path clientDrawPath;
	public Paint clientPaint;
	public boolean canDraw = false;

	/**
	 * A set, so a point equal to one already held is rejected and add returns false; callers use
	 * that result to skip repeated points.
	 */
	public CopyOnWriteArraySet<DrawPointBean> pointList = new CopyOnWriteArraySet<>();

    public ClientStudent() {
        clientPaint = new Paint();
        clientDrawPath = new Path();

        clientPaint.setColor(Color.parseColor("#0F8CE8"));
        clientPaint.setStyle(Paint.Style.STROKE);
        clientPaint.setAntiAlias(true);
        clientPaint.setStrokeWidth(4);
    }

    public void clear(@NonNull SurfaceHolder surfaceHolder) {

        Canvas paintCanvas = surfaceHolder.lockCanvas();
        if (paintCanvas != null) {
            paintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            surfaceHolder.unlockCanvasAndPost(paintCanvas);
        }
    }

    public void drawPath(Canvas paintCanvas) {
        paintCanvas.drawPath(clientDrawPath, clientPaint);
    }

    public void destory() {
        if (pointList != null) {
            pointList.clear();
        }
    }
}
