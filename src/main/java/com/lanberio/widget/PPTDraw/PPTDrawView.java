/*
 * Transparent overlay that paints, on each redraw, the remote drawings held by a RemoteTeacher,
 * the local user's stroke held by a ClientStudent, and a text watermark that jumps to random
 * spots. Drawing and slide callbacks edit the shared data and then request a redraw through
 * postInvalidate. The watermark runs on a timer: setWatermarkContent posts a message to the
 * EventManager thread, whose handler queues a timestamped task, requests a redraw and reposts
 * itself with the same delay. onDraw peeks at the queue head, and canWaterMark moves the text and
 * drops the task once it is older than the interval.
 */
package com.lanberio.widget.PPTDraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.ValsafenNativeViewCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PPTDrawView extends View implements
        ValsafenNativeViewCallback.DrawViewCallback {

    private RemoteTeacher remoteTeacher;
    private ClientStudent clienStudent;
    private EventManager eventManager;
    private Random random = new Random();
    private ClientCallback cb;
    private boolean collectStudentData;
    private DrawPointBean bean;

    private float startx, starty, endx, endy;
    private Watermark watermark;

    DrawObj mDrawObj;

    private static final String TAG = "PPTDrawView";


    public PPTDrawView(Context context) {
        this(context, null);
    }

    public PPTDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        remoteTeacher = new RemoteTeacher();
        eventManager = new EventManager();
        watermark = new Watermark();
    }

    public void setClientCallback(ClientCallback cb) {
        this.cb = cb;
    }


    /**
     * Owns the background HandlerThread and the queue of timestamped watermark tasks that onDraw
     * reads on the UI thread.
     */
    public class EventManager {
        private HandlerThread eventQuecuThread = null;
        private Handler msgHandler = null;
        private Handler.Callback callback = null;
        private static final String TAG = "EventManager";
        private static final int DRAW_WATERMARK = 3;

        private final int TASK_SIZE = 50;
        private BlockingQueue<Task> blockingQueue;


        public EventManager() {
            eventQuecuThread = new HandlerThread(TAG);
            eventQuecuThread.start();
            callback = new HandlerCallback();
            // Messages run on the background thread's looper, so the handler works only with the
            // blocking queue and postInvalidate.
            msgHandler = new Handler(eventQuecuThread.getLooper(), callback);

            blockingQueue = new ArrayBlockingQueue<>(TASK_SIZE);
        }


        public void sendMessage(Message message) {
            msgHandler.sendMessage(message);
        }

        private class HandlerCallback implements Handler.Callback {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case DRAW_WATERMARK:
                        addTask(new Task(DRAW_WATERMARK));
                        startRedraw();
                        // Reposts the same message kind with the same delay held in arg1, so one
                        // setWatermarkContent call keeps the cycle running until destory removes
                        // pending messages.
                        sendMessage2DrawOnTime(msg.arg1);
                        break;
                }
                return true;
            }
        }

        private boolean addTask(Task task) {
            if (TASK_SIZE < blockingQueue.size() - 1) {
                blockingQueue = new ArrayBlockingQueue<PPTDrawView.EventManager.Task>(
                        100, true, blockingQueue);
            }
            // offer returns false instead of blocking when the queue is full, so a task can be
            // dropped while this method still returns true.
            blockingQueue.offer(task);
            return true;
        }

        private class Task {
            public int task = -1;
            public long timestmp;

            public Task(int _task) {
                this.task = _task;
                timestmp = SystemClock.elapsedRealtime();
            }
        }

        /**
         * Clears tasks, stops the looper and removes pending messages, which ends the watermark
         * cycle.
         */
        public void destory() {
            blockingQueue.clear();

            if (eventQuecuThread != null) {
                eventQuecuThread.quit();
                eventQuecuThread = null;
            }
            if (msgHandler != null) {
                msgHandler.removeCallbacksAndMessages(null);
                msgHandler = null;
            }

        }
    }


    /**
     * Paint order sets stacking: remote drawings first, then the local stroke, then the watermark
     * on top. The local stroke shows only while drawing is allowed and collectStudentData is set;
     * drawclean clears that flag until canClientDraw or a new touch-down sets it again.
     */
    public void doReDraw(Canvas canvas) {
        if (canvas!=null){
            remoteTeacher.draw(canvas,getMeasuredWidth(),getMeasuredHeight());

            if (clienStudent != null) {
                if (clienStudent.canDraw&&collectStudentData) {
                    clienStudent.drawPath(canvas);
                }
            }

            if (!eventManager.blockingQueue.isEmpty()) {
                // element only peeks, so the task stays queued until canWaterMark finds it old
                // enough and removes it.
                if (canWaterMark(eventManager.blockingQueue.element())) {
                    canvas.drawText(watermark.waterContent, watermark.CurrentWaterX, watermark.CurrentWaterY, watermark.weatermarkPaint);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doReDraw(canvas);

    }


    /**
     * Returns false only for empty content. When the task is older than difftime it picks a new
     * random position and removes the task. Text as wide or tall as the view goes at 0 on that
     * axis.
     */
    private boolean canWaterMark(EventManager.Task taskEvent) {
        int lastTime = watermark.difftime;
        boolean canDraw = true;
        if (TextUtils.isEmpty(watermark.waterContent)) {
            return false;
        }
        // Example: with difftime 5000 and a task queued 6000 ms ago, diff is 6000, so the text
        // moves and the task leaves the queue; the next task from the handler then governs the
        // following move.
        long diff = SystemClock.elapsedRealtime() - taskEvent.timestmp;
        if (diff > lastTime) {
            // Example: width 1080 and content width 200 give nextInt(880), an X from 0 to 879.
            watermark.CurrentWaterX = random.nextInt(Math.max(getMeasuredWidth() - watermark.getContentWidth(), 1));// 随机分配水印X坐标
            watermark.CurrentWaterY = random.nextInt(Math.max(getMeasuredHeight() - watermark.getContentHeight(), 1));// 随机分配水印Y坐标
            eventManager.blockingQueue.remove(taskEvent);
        }
        return canDraw;
    }


    ////////////////////////////////////////////////////////////////////
    /////////////////////// 绘图接口  ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////

    @Override
    public void drawclean() {
        // Empties the remote drawings and, when local drawing is on, the local points and path,
        // then hides the local stroke.
        remoteTeacher.dataDraws.clear();
        if (clienStudent != null) {
            if (clienStudent.canDraw) {
                clienStudent.pointList.clear();
                clienStudent.clientDrawPath.reset();
            }
        }
        startRedraw();
        this.collectStudentData = false;
    }

    @Override
    public void drawLine(ArrayList<DrawPointBean> beanList, int color) {
        // mDrawObj keeps only the most recent object; the RemoteTeacher queue holds them all in
        // arrival order.
        mDrawObj = new DrawObj(color,beanList);
        remoteTeacher.dataDraws.add(mDrawObj);
        startRedraw();
    }

    private void sendMessage2DrawOnTime(int lastTime) {
        Message msg = Message.obtain();
        msg.what = EventManager.DRAW_WATERMARK;
        msg.arg1 = lastTime;
        this.eventManager.msgHandler.sendMessageDelayed(msg, lastTime);
    }

    @Override
    public void drawText(DrawTextBean textBean) {
        // Text objects are always drawn red; no colour comes from the caller.
        mDrawObj = new DrawObj(Color.RED, textBean);
        remoteTeacher.dataDraws.add(mDrawObj);
        startRedraw();
    }

    @Override
    public void draw(List<DrawObj> dataList) {
        remoteTeacher.dataDraws.addAll(dataList);

        startRedraw();

    }

    @Override
    public void canClientDraw(boolean canDraw) {
        // The ClientStudent is created lazily and only when drawing is enabled; disabling just
        // clears the flag on an existing one.
        if (clienStudent == null && canDraw) {
            clienStudent = new ClientStudent();
        }
        if (clienStudent!=null) {
            clienStudent.canDraw = canDraw;
        }
        // Set whether drawing is enabled or disabled, so a stroke already in the path shows again
        // on the next redraw while canDraw is true.
        this.collectStudentData = true;
    }

    public void onDestory() {
        // Stops the watermark thread, empties the teacher and student data and drops the
        // references.
        if (eventManager != null) {
            eventManager.destory();
            eventManager = null;
        }

        if (mDrawObj!= null){
            mDrawObj = null;
        }

        if (clienStudent != null) {
            clienStudent.destory();
            clienStudent = null;
        }
        if (remoteTeacher != null) {
            remoteTeacher.destory();
            remoteTeacher = null;
        }

        if (watermark != null) {
            watermark = null;
        }
    }

    @Override
    public void setWatermarkContent(String content, int lastTime) {
        // Empty content is ignored, leaving any earlier watermark and its timer as they were.
        if (!TextUtils.isEmpty(content)) {
            watermark.waterContent = content;
            watermark.difftime = lastTime;
            sendMessage2DrawOnTime(lastTime);
        }
    }

    ///////////////////////// 页码 ////////////////////////
    @Override
    public void slideChange(int page, String path) {
        // pptChanged and playFinish route here too; each wipes the remote drawings and, when local
        // drawing is on, the local point set.
        remoteTeacher.dataDraws.clear();
        if (clienStudent != null) {
            if (clienStudent.canDraw) {
                clienStudent.pointList.clear();
            }
        }
        startRedraw();
    }

    @Override
    public void pptChanged(int page, String path) {
        slideChange(page, path);
    }

    @Override
    public void playFinish(String path) {
        slideChange(0, path);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when local drawing is off lets touches reach views underneath.
        boolean flag = true;
        if (clienStudent != null && clienStudent.canDraw) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each touch-down starts a new point set, but the path keeps earlier strokes
                    // until drawclean resets it.
                    clienStudent.pointList.clear();
                    startx = event.getX();
                    starty = event.getY();
                    clienStudent.clientDrawPath.moveTo(startx, starty);
                    // Points are sent in a 640x480 space with height taken as width*3/4. Example:
                    // on a 1280-pixel-wide view a touch at (640, 480) becomes 640*640/1280 = 320
                    // and 480*480/960 = 240.
                    bean = new DrawPointBean(startx*640/getMeasuredWidth(), starty*480/(getMeasuredWidth()*3/4));
                    clienStudent.pointList.add(bean);
                    this.collectStudentData = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (cb != null) {
                        ArrayList<DrawPointBean> dbeans = new ArrayList<DrawPointBean>();
                        dbeans.addAll(clienStudent.pointList);
                        // A tap without movement yields one point and is not published.
                        if (dbeans.size() > 1) {
                            cb.publicDrawLineMsg(dbeans);
                            startRedraw();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    endx = event.getX();
                    endy = event.getY();
                    bean = new DrawPointBean(endx*640/getMeasuredWidth(), endy*480/(getMeasuredWidth()*3/4));
                    if (collectStudentData) {
                        // Only a point not already in the set extends the path and triggers a
                        // redraw.
                        if (clienStudent.pointList.add(bean)) {
                            // The previous point is the control point and the current one the end,
                            // which rounds corners between samples.
                            clienStudent.clientDrawPath.quadTo(startx, starty, endx, endy);
                            startRedraw();
                    }
                    }
                    startx = endx;
                    starty = endy;
                    break;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    private void startRedraw() {
        // postInvalidate rather than invalidate, because the EventManager handler calls this from
        // its background thread.
        postInvalidate();
    }
}
