/*
 * Opens a camera with NV21 preview, shows the preview in an optional SurfaceView and hands each
 * preview frame to a FrameCallback with a rotation code. startPublishVideo first verifies access
 * in checkPermission by opening and releasing the camera. It then reopens it, picks a supported
 * preview size, sets display orientation, registers one reused callback buffer and starts preview.
 * stopPublishVideo hides the view and releases the camera. Surface callbacks resume or stop
 * preview as the surface comes and goes, while exchangeCamera and isLand change the camera id and
 * the orientation mode. The size fields are static, so a size chosen by one instance carries over
 * to others.
 */
package com.lanberio.media.publisher;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class VideoPublisher implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "VideoPublisher";
    private Context mcontext;
    private SurfaceView mCameraView;
    private FrameCallback cb;

    /**
     * Target area for getExceptVideoSize: 176*144 = 25344 pixels.
     */
    private int minWidth = 176;
    private int minHeight = 144;

    /**
     * Requested preview size, replaced by the closest supported landscape size when the device
     * lacks it.
     */
    public static int CURRENT_WIDTH = 320;
    public static int CURRENT_HEIGHT = 240;
    /**
     * Passed directly to Camera.open and Camera.getCameraInfo.
     */
    private int cameraId = 1;
    /**
     * The only callback buffer. onPreviewFrame hands it back after each frame; while it is out,
     * the camera has nowhere to write and discards frames.
     */
    private byte[] buffer;
    private Camera mCamera;
    /**
     * Selects which formula getDisplayOrientation uses.
     */
    private boolean isLand = true;
    private WindowManager windowManager;//屏幕管理
    private Camera.CameraInfo info;
    public WeakReference<Activity> mContext;

    public VideoPublisher(Context context) {
        mcontext = context;
        windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setFrameCallback(FrameCallback cb) {
        this.cb = cb;
    }

    /**
     * Registering this object as holder callback lets surfaceCreated and surfaceDestroyed resume
     * and stop preview.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        this.mCameraView = surfaceView;
        mCameraView.setVisibility(View.VISIBLE);
        mCameraView.getHolder().addCallback(this);
    }

    public void startPublishVideo(){
        // An already open camera is left alone. exchangeCamera depends on stopPublishVideo
        // clearing mCamera before this check.
        if (null != mCamera) return;
        if (null != mCameraView && mCameraView.getVisibility() == View.GONE)
            mCameraView.setVisibility(View.VISIBLE);
        // checkPermission opens and releases the chosen camera before it is opened again here.
        if (!checkPermission() || Camera.getNumberOfCameras() < 1) return;
        try {
            mCamera = Camera.open(cameraId);
            Camera.Parameters parameters = mCamera.getParameters();

            //判断转换分辨率是否支持;
            Camera.Size stadr = mCamera.new Size(CURRENT_WIDTH, CURRENT_HEIGHT);
            // Camera.Size equality compares width and height, so this tests the requested
            // dimensions. If no replacement is found, the current size is kept.
            if (!parameters.getSupportedPreviewSizes().contains(stadr)) {
                Camera.Size size = getExceptVideoSize();
                if (null != size) {
                    CURRENT_HEIGHT = size.height;
                    CURRENT_WIDTH = size.width;
                }
            }
            parameters.setPreviewSize(CURRENT_WIDTH, CURRENT_HEIGHT);

            int w = CURRENT_WIDTH; // 分配一个缓存Buffer
            int h = CURRENT_HEIGHT;
            // NV21 uses 12 bits per pixel, so 320x240 needs 320*240*3/2 = 115200 bytes.
            buffer = new byte[w * h * 3 / 2];
            parameters.setPreviewFormat(ImageFormat.NV21); // 指定YUV数据
            mCamera.addCallbackBuffer(buffer); // 设置缓存Buffer

            // Any result from 1 to 179 maps to 90; otherwise 360 minus the result is used. For
            // example, 270 gives 90, 180 gives 180 and 0 stays 0.
            int reations = getCameraDisplayOrientation(cameraId);
            if (reations > 0 && reations < 180) {
                mCamera.setDisplayOrientation(90);
            } else {
                mCamera.setDisplayOrientation(reations == 0 ? 0 : 360 - reations);
            }
            // Parameters are applied last. If the camera rejects them, the exception reaches the
            // catch, which releases the camera and reports cameraOpenFail.
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            stopPublishVideo();
            e.printStackTrace();
            if (cb != null) cb.cameraOpenFail();
            return;
        }

        mCamera.setPreviewCallbackWithBuffer(this); // 设置PreviewCallback
        // A failure to attach the display is only logged; preview starts anyway and frames still
        // reach the callback.
        try {
            if (null != mCameraView)
                mCamera.setPreviewDisplay(mCameraView.getHolder()); // 通过SurfaceView显示取景画面
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview(); // 开始预览
    }


    // 停止视频采集
    public void stopPublishVideo() {
        // Also used by the catch in startPublishVideo to undo a partly configured camera. Clearing
        // mCamera lets the next start reopen.
        if (null != mCameraView && mCameraView.getVisibility() == View.VISIBLE ){
            mCameraView.setVisibility(View.GONE);
        }

        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    // 开启视频采集
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Acts only when the camera is already open, reattaching the new surface and restarting
        // preview. A camera started before its surface existed begins showing here.
        if(mCamera != null) {
            try {
                if (null != mCameraView){
                    mCameraView.setVisibility(View.VISIBLE);
                    mCamera.setPreviewDisplay(mCameraView.getHolder());
                    mCamera.startPreview();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops preview but keeps the camera open, so surfaceCreated can resume it.
        try {
            if(mCamera != null) {
                mCamera.stopPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (null != cb) {
            //计算旋转角度
            int oration = getCameraDisplayOrientation(cameraId);
            // The code is 360 minus the angle, with the digit 1 appended. An angle of 90 gives
            // "2701", 270 gives "901", and 0 gives plain 1.
            String orat = (oration == 0) ? "1" : (360 - oration) + "1";
            cb.onPreviewFrame(data, data.length, Integer.valueOf(orat));
        }
        // data is this same array, so after it is handed back the next frame can overwrite it. The
        // callback must finish with data, or copy it, before returning.
        mCamera.addCallbackBuffer(buffer);
    }

    //获取指定摄像头信息并计算显示旋转角度
    public int getCameraDisplayOrientation(int cameraId) {

        // Refreshes the shared info field that getDisplayOrientation reads, so the two calls must
        // stay in this order.
        info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return getDisplayOrientation();
    }

    /**
     * Examples in landscape mode: a front camera with orientation 270 at display rotation 90 gives
     * (270+90)%360 = 0, then 0. A back camera with orientation 90 at rotation 0 gives 90, then
     * 270. In the other mode, a front camera with orientation 270 at rotation 0 gives
     * (270+180)%360 = 90.
     */
    private int getDisplayOrientation() {
        if (windowManager == null) {
            return 0;
        }

        int rotation = windowManager.getDefaultDisplay().getRotation();//获取显示屏选择角度
        int degrees = 0;//采样角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result = 0;
        if (isLand) {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                result = (info.orientation - degrees + 360) % 360;
                result = (360 - result) % 360;
            }
        } else {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                result = (info.orientation - degrees ) % 360;
                result = (360 - result) % 360;
            } else {  // front-facing
                result = (info.orientation - degrees + 180) % 360;
            }
        }

        return result;
    }

    /**
     * Reapplies the display orientation to an open camera with the same mapping as
     * startPublishVideo. onPreviewFrame picks up the new mode at the next frame.
     */
    public void isLand(boolean pisland) {
        isLand = pisland;
        try {
            if (mCamera != null){
                int reations = getCameraDisplayOrientation(cameraId);
                if (reations > 0 && reations < 180) {
                    mCamera.setDisplayOrientation(90);
                } else {
                    mCamera.setDisplayOrientation(reations == 0 ? 0 : 360 - reations);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure startPublishVideo reports cameraOpenFail and leaves mCamera null.
     */
    public void exchangeCamera(int pcameraId) {
        cameraId = pcameraId;
        stopPublishVideo();
        startPublishVideo();
    }

    //获取手机支持的、面积最接近最小分辨率的横向预览尺寸;
    private Camera.Size getExceptVideoSize() {
        Camera.Size size = null;
        // Requires mCamera to be open.
        List<Camera.Size> sizeList = mCamera.getParameters().getSupportedPreviewSizes();
        if (null == sizeList) return null;
        int defStadAcc = Integer.MAX_VALUE;//遍历分辨率默认系数, 则为获取当前设定分辨率最接近可支持分辨率;
        int exceptIndex = -1; // 记录获取分辨率的下标;
        int position = 0;
        for (Camera.Size camerasize : sizeList) {
            int compare = Math.abs((camerasize.width * camerasize.height) - (minWidth * minHeight));
            // Only sizes strictly wider than tall qualify, and strict < keeps the first of equal
            // matches. For example, 320x240 scores 76800-25344 = 51456 and 176x144 scores 0.
            if (compare < defStadAcc && camerasize.width > camerasize.height) {
                exceptIndex = position;
                defStadAcc = compare;//保证定义分辨率最小;
            }
            position++;
        }

        // If no listed size is wider than tall, exceptIndex stays -1 and get throws. The catch in
        // startPublishVideo turns that into release and cameraOpenFail.
        size = sizeList.get(exceptIndex);
        return size;
    }

    /**
     * Opening throws when access is denied or the camera is busy, and cameraOpenFail is fired
     * here. A release failure returns the flag from finally.
     */
    public boolean checkPermission() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open(cameraId);
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
            if (null != cb)
                cb.cameraOpenFail();
        } finally {
            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    return isCanUse;
                }
            }
        }
        return isCanUse;
    }

    public interface FrameCallback {
        /**
         * data is the NV21 frame, size its length, and orientation the code built in
         * onPreviewFrame.
         */
        void onPreviewFrame(byte[] data, int size, int orientation);
        void cameraOpenFail();
    }

}
