/*
 * Binds the native library "DBYSdk" and exposes native methods that start, pause, resume and stop
 * live and playback sessions, feed captured audio and video in, and send chat, whiteboard and
 * status messages out. Its private and package-level methods relay events to whichever of four
 * listeners are registered, and each relay drops its event when its listener is null. The
 * listeners and tempLineInfo are static, so every instance shares them, and a setter called on any
 * instance replaces the listener for all. Whiteboard line data arrives in pieces and gathers in
 * tempLineInfo until a batch is marked complete.
 */
package com.lanberio.live;

import android.util.Log;

import com.valsafen.dbysdk.BuildConfig;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.AdminCallback;
import com.lanberio.callback.DBCallback;
import com.lanberio.callback.WebCallback;
import com.lanberio.callback.WebPlaybackCallback;
import com.lanberio.common.DBYHelper;
import com.lanberio.util.CommonUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class DBYSDK {
    /**
     * Static even though the setters assign it through this, so a listener set on any instance is
     * the one every instance forwards to.
     */
    private static DBCallback cb;
    private static WebCallback webCallback;
    private static WebPlaybackCallback webPlaybackCallback;
    private static AdminCallback adminCallback;
    private final static String TAG = "dbytest";

    static {
        try {
            // If loading fails the error is only logged, so the class still initializes; the
            // failure then surfaces as an UnsatisfiedLinkError from the first native method that
            // is called.
            System.loadLibrary("DBYSdk");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "static initializer: UnsatisfiedLinkError");
            e.printStackTrace();
        }
    }

    /**
     * Passing null switches off every event that is relayed only to this listener.
     */
    public void setCallback(DBCallback cb) {
        this.cb = cb;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    public void setWebPlaybackCallback(WebPlaybackCallback webPlaybackCallback) {
        this.webPlaybackCallback = webPlaybackCallback;
    }

    public void setAdminCallback(AdminCallback adminCallback) {
        this.adminCallback = adminCallback;
    }

    public native void sendCamReq(boolean stus);

    public native void sendMicReq(boolean stus);

    public native void switchToDev(int devid);

    public native void showVideo(int uid, Object surface);

    public native void setUsingOpensslRecord(boolean use);

    public native void setUsingOpensslPlayer(boolean use);

    public native void setLogPath(String path, boolean isConsole);

    public native int startDBY(String uid, String nickname, String roomId, int role, int timeout);

    public native int startDBYURL(String url, int timeout);

    public native int startDBYCode(String code, String nickname, int timeout);

    public native void stopDBY();

    public native void setVersion(String version);

    public native int recoveryApi();

    public native int pauseApi();

    public native void setUsingUdp(boolean use);

    public native void setPushVideoType(boolean isbyte);

    public native String getUid();

    public native String getRoomId();

    public native void recordAudioData(byte[] buffer, int size);

    public native void recordVideoData(byte[] yuv, int size, int width, int height, int orientation);

    public native long getBeginTime();

    public native long getEndTime();

    public native int seekTo(int offset);

    public native int setPlaySpeed(float speed);

    public native int startDBYPB(String uid, String nickname, String roomId, String path, int playMod, int role, int timeout);

    public native int startDBYPBURL(String url, String path, int playMod, int timeout);

    public native int recoveryPBApi();

    public native int pausePBApi();

    public native void stopDBYPB();

    public native void publicDrawLineMsg(float[] pointBuff, int arraySize);

    public native void publicLineCleanMsg();

    public native int sendTextMsg(String text);

    public native void recordH264VideoData(byte[] data, int size, boolean iskey);

    public native void setisHardCode(boolean iscode);

    public native int getRoleByUid(String id, boolean isNick);

    public native String getOnlineUserInfo();

    public native Object getUserInfoByUid(String uid, int role);

    public native int raiseHand();

    public native void playBackSwitchToDev(int devid);

    public native int sendStatusSet(String data);

    public native int sendanswerbroadcast(int correctanswer);

    public native int initPartnerIdAndAppKey(String partnerId,String AppKey);

    public native int sendBroadcastEvent(String data);

    public native int sendRetrieveStatus(String data);

    public native int sendMsgByJson(String functionname,String data);

    public native int startDBYAuthInfo(String liveid, String name, int packetsize, int devtype);


    /**
     * Collects the key-value pairs of one whiteboard line across several presentationDrawLine
     * calls; a later piece with the same key overwrites the earlier value. Because the map is
     * public and static, every instance and any outside code share it.
     */
    public static HashMap<String, String> tempLineInfo = new HashMap<>();

    /**
     * Each message is a map from field name to raw bytes, and turning those bytes into text is
     * left to the listener.
     */
    private void showChatMessageUserNamebyte(ArrayList<HashMap<String, byte[]>> messages) {

        if (cb != null) {
            cb.showMessage(messages);
        }
    }

    /**
     * Merges each partial batch into tempLineInfo, and only when isCompleted is true is the
     * gathered map handed to drawLine. The clear runs even without a listener, so a line completed
     * while cb is null is thrown away rather than mixed into the next one.
     */
    private void presentationDrawLine(HashMap<String, String> plineInfo, boolean isCompleted) {
        Set<String> set = plineInfo.keySet();
        for (String key : set) {
            tempLineInfo.put(key, plineInfo.get(key));
        }
        if (isCompleted) {
            if (cb != null) {
                Log.d(TAG, "presentationDrawLine: plininfo");
                // drawLine receives the shared map itself rather than a copy, and its entries are
                // removed as soon as drawLine returns.
                cb.drawLine(tempLineInfo);
            }
            tempLineInfo.clear();
        }
    }

    private void presentationSlideScroll(double y) {
        if (cb != null) {
            cb.presentationSlideScroll(y);
        }
    }

    private void presentationClean() {
        if (cb != null) {
            Log.d(TAG, "presentationClean: ");
            cb.presentationClean();
        }
    }

    private void presentationSlideChanged(int slide) {
        if (cb != null) {
            cb.pptSlideChange(slide);
        }

    }

    /**
     * The position comes from roomx, roomy and posy alone: x is roomx + 5 and y is roomy + posy,
     * so roomx 100, roomy 40 and posy 12 give a bean at (105, 52).
     */
    private void presentationDrawText(String text, int roomx, int roomy, int posx, int posy, boolean isUpdated) {
        if (cb != null) {
            DrawTextBean bean = new DrawTextBean(roomx + 5, roomy + posy, text);
            cb.drawText(bean);
        }
    }

    private void initRecordPcm() {
        if (cb != null) {
            cb.initRecordPcm();
        }
    }

    private void statusCodeCallBack(int num) {
        if (cb != null) {
            cb.statusCode(num);
        }
    }

    private void clientkickOff() {
        if (cb != null) {
            cb.clientkickOff();
        }
    }

    /**
     * Returns the track id chosen by the listener, or -1 when no listener is set, so the caller
     * can tell that no video player exists.
     */
    private int initVideoPlay(String uid) {
        int id = -1;
        if (cb != null) {
            id = cb.initVideoPlay(uid);
        }
        return id;
    }

    private void destroyVideoPlayer(int trackid) {
        if (cb != null) {
            cb.destroyVideoPlayer(trackid);
        }
    }

    private void pushVideoData(int track, byte[] data, int timestamp, int w, int h) {
        if (cb != null) {
            cb.pushVideoData(track, data, timestamp, w, h);
        }
    }

    /**
     * Does the same job as the byte-array overload but sends a ByteBuffer to pushVideoDatabuffer;
     * the static type of data decides which overload runs.
     */
    private void pushVideoData(int track, ByteBuffer data, int timestamp, int w, int h) {
        if (cb != null) {
            cb.pushVideoDatabuffer(track, data, timestamp, w, h);
        }
    }

    private void pushVideoByUid(int uid) {
        if (cb != null) {
            cb.pushVideoByUid(uid);
        }
    }

    /**
     * Works like initVideoPlay: it returns the listener's track id, or -1 when there is no
     * listener.
     */
    private int initAudioPcm(String uid) {
        if (cb != null) {
            return cb.initAudioPcm(uid);
        }
        return -1;
    }

    private void destroyPcmPlayer(int trackid) {
        if (cb != null) {
            cb.destroyPcmPlayer(trackid);
        }
    }

    private void pushPcmData(int track, byte[] data, int timestamp) {
        if (cb != null) {
            cb.pushPcmData(track, data, timestamp);
        }
    }

    private void initVideoRecord() {
        if (cb != null) {
            cb.initVideoRecord();
        }
    }

    private void TeacherStatus(boolean state, String user) {
        if (cb != null) {
            cb.teacherStatus(state, user);
        }
    }

    private void OnlineUserCount(int count) {
        if (cb != null) {
            cb.onlineUsers(count);
        }
    }

    private void clientCanChat(boolean canChat) {
        if (cb != null) {
            cb.clientCanChat(canChat);
        }
    }

    /**
     * The slide details are logged only in debug builds. With a web callback the slides load from
     * Slideurl and animationsUrl, and the call is skipped when Slideurl is null; without one,
     * cb.initPPT builds them from the uuid, the count and the current slide. Both paths need cb to
     * be set, even the web one.
     */
    private void initPresentation(String mESlideuuid, int slidecount, int slide, int presentation_id, String Slideurl, String animationsUrl) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "initPresentation:--->uuid--->" + mESlideuuid + ",slideCount--->" + slidecount + ",pageID---->" + slide + "slideurl---->" + Slideurl + "options---->" + animationsUrl);
        }
        if (cb != null) {
            if (webCallback != null) {
                if (Slideurl != null) {
                    webCallback.loadslideurl(mESlideuuid, Slideurl, animationsUrl);
                }
            } else {
                cb.initPPT(mESlideuuid, slidecount, slide);
            }
        }
    }

    private void clientBroadcast(HashMap<String, String> item) {
        if (cb != null) {
            cb.clientBroadcast(item);
        }
    }

    private void initRoomActivityPolicy(HashMap<String, String> item) {
        if (cb != null) {
            cb.initRoomActivityPolicy(item);
        }

    }

    /**
     * This relay is package-private rather than private, so other classes in this package can call
     * it.
     */
    void clientOnLine(String uid, String token, int role) {
        if (cb != null) {
            cb.clientOnline(uid, token, role);
        }
    }

    void clientOffLine(String uid) {
        if (cb != null) {
            cb.clientOffline(uid);
        }
    }

    private void destroyVideoRecord() {
        if (cb != null) {
            cb.destoryVideoRecord();
        }
    }

    private void destroyRecordPcm() {
        if (cb != null) {
            cb.destroyRecordPcm();
        }
    }

    private void setclientDownHand(String uid) {
        if (cb != null) {
            cb.clientDownHand(uid);
        }

    }

    /**
     * This relay and durationCallBack are package-private and pass the time value through
     * unchanged.
     */
    void totalTimeCallBack(long time) {
        if (cb != null) {
            cb.totalTimeCallBack(time);
        }
    }

    void durationCallBack(long time) {
        if (cb != null) {
            cb.durationCallBack(time);
        }
    }

    private void playEndCallBack() {
        if (cb != null) {
            cb.playEndCallBack();
        }
    }

    /**
     * Reads the figure from the DBYHelper singleton rather than from the native library.
     */
    public int getUsingMemory() {
        return DBYHelper.getInstance().getMemUsed();
    }

    public String getDevInfo() {
        return CommonUtils.getDevInfo();
    }

    private void initH264VideoRecord() {
        if (cb != null) {
        }
    }

    /**
     * This is the playback counterpart of initPresentation. With a web playback callback it loads
     * the slide URL without checking it for null and passes no animation URL; otherwise it uses
     * initPPT. Without cb, nothing happens.
     */
    private void initPlaybackPresentation(String mESlideuuid, int slidecount, int slide, int presentation_id, String Slideurl) {
        if (BuildConfig.DEBUG) {
            Log.i(TAG, "initPlaybackPresentation--->uuid--->" + mESlideuuid + ",slideCount--->" + slidecount + ",pageID---->" + slide + "slideurl---->" + Slideurl);
        }
        if (cb != null) {
            if (webPlaybackCallback != null) {
                webPlaybackCallback.loadSildUrl(mESlideuuid, Slideurl);
            } else {
                cb.initPPT(mESlideuuid, slidecount, slide);
            }
        }
    }

    /**
     * These three forward to webCallback, and are dropped when no web callback is registered.
     */
    private void clientStatusSet(String set) {
        if (webCallback != null) {
            webCallback.sendclientStatusSet(set);
        }
    }

    private void clientBroadcastEvent(String broadcastevent) {
        if (webCallback != null) {
            webCallback.sendclientBroadcastEvent(broadcastevent);
        }
    }

    private void clientRetrieveStatus(String retrievestatus) {
        if (webCallback != null) {
            webCallback.sendclientRetrieveStatus(retrievestatus);
        }
    }

    /**
     * Forwards the seek string to the web playback listener and drops it when none is set.
     */
    public void coursewareSeek(String castseek) {
        if (webPlaybackCallback != null) {
            webPlaybackCallback.coursewareSeek(castseek);
        }
    }

    /**
     * Forwards the initial status string to the web playback listener and drops it when none is
     * set.
     */
    public void initClientStatusSet(String iniset) {
        if (webPlaybackCallback != null) {
            webPlaybackCallback.initClientStatusSet(iniset);
        }
    }


    /**
     * The two checks are independent. A clientSendToClient message reaches both the admin and the
     * web listener when both are set, while every other function name goes only to the web
     * listener.
     */
    public void unregisteredFunCallBack(String functionname, String data) {


        if (adminCallback != null && "clientSendToClient".equals(functionname)) {
            adminCallback.showAdminMessage(functionname, data);
        }
        if (webCallback != null) {

            webCallback.sendWebMessage(functionname, data);
        }


    }


}
