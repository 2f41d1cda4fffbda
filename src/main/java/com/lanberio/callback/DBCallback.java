/*
 * Declares the methods an implementer must provide to receive room events: status codes, presence
 * and chat-permission changes, drawing and slide updates, raw audio and video data, and playback
 * progress. Several events pass their fields as string-keyed maps, and the init methods return an
 * int to the caller.
 */
package com.lanberio.callback;

import com.lanberio.bean.DrawTextBean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public interface DBCallback {
    void statusCode(int code);

    void teacherStatus(boolean used, String uid);

    void drawLine(HashMap<String, String> parm);

    void clientkickOff();

    void clientOnline(String nickname, String uid, int role);

    void clientOffline(String uid);

    void clientCanChat(boolean caneChat);

    void pptSlideChange(int position);

    void presentationSlideScroll(double position);

    void clientBroadcast(HashMap<String, String> parm);

    void initRoomActivityPolicy(HashMap<String, String> parms);

    void pushVideoData(int uidx, byte[] data, int width, int height, int rotate);

    //进度条
    void durationCallBack(long durationTime);

    void pushPcmData(int uid, byte[] data, int length);

    /**
     * A buffer-based counterpart of pushVideoData that passes a frame type, length and pts
     * alongside the ByteBuffer.
     */
    void pushVideoDatabuffer(int uid, ByteBuffer frame, int frametype, int lenght, int pts);

    void playEndCallBack();

    //获取全部缓冲时间
    void totalTimeCallBack(long total);

    void destroyPcmPlayer(int uid);

    void destoryVideoRecord();

    void onlineUsers(int count);

    void presentationClean();

    int initVideoPlay(String uid);

    void clientDownHand(String uid);

    int initAudioPcm(String uid);

    void pushVideoByUid(int uid);

    void destroyRecordPcm();

    void destroyVideoPlayer(int uid);

    void drawText(DrawTextBean bean);

    void initRecordPcm();

    void initVideoRecord();

    void initPPT(String filename,int pageinumber,int curpagenum);

    void showMessage(ArrayList<HashMap<String,byte[]>> messages);

}
