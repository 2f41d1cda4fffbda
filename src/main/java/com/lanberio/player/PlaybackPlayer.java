/*
 * Plays back a recorded session through the native SDK object held by BasePlayer. A caller sets
 * the session with one of the initPlayInfo overloads and then calls startPlayback. Native start,
 * restart and stop run on the ThreadSingle executor, and seeks and speed changes run on the
 * ThreadPoolManager pool. SDK callbacks for total time, current time, video frames and play end
 * are turned into messages for mHandler, and handleMessage then updates the view and the
 * PlaybackMessageCallback. Progress uses a 0–500 scale that the seek bar, the view and the time
 * math all share. After release, mHandler and the view are nulled, so later messages are dropped.
 */
package com.lanberio.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

import com.valsafen.dbysdk.BuildConfig;
import com.lanberio.bean.PlaybackBean;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.live.DBYSDK;
import com.lanberio.media.player.AudioPlayer;
import com.lanberio.opengles.Utils;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.type.PlaybackMessage;
import com.lanberio.type.StatusCode;
import com.lanberio.util.BitmapUtils;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.FileUtil;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.util.ThreadSingle;
import com.lanberio.widget.JYVideoView;
import com.lanberio.widget.PlaybackPlayerView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player is also the seek-bar listener, so a user's drag reaches onStartTrackingTouch,
 * onProgressChanged and onStopTrackingTouch here.
 */
public class PlaybackPlayer extends BasePlayer implements android.widget.SeekBar.OnSeekBarChangeListener {

    private PlaybackPlayerView mPlaybackPlayerView;
    private PlaybackMessageCallback cb;
    protected Context mContext;
    private PlaybackBean playbackBean;
    /**
     * Holds the result of playbackBean.checkParam(). The value -1 rejects the start, 1 selects the
     * URL-based start, and any other value selects the room-based start, both in startPlayback and
     * in the restart path.
     */
    int checkResult;
    private String path;

    /**
     * Starts at 1 rather than 0, so the divisions by totalTime in durationCallBack and the seek
     * math don't throw before totalTimeCallBack supplies the real length.
     */
    private long totalTime = 1;
    private Bitmap bitmap = null;
    /**
     * Set by recovery and pause. It gates the stall handling in disposeStatucode and the
     * loadStart/connected calls for seeks.
     */
    public boolean playing = false;
    /**
     * Becomes true when status ALL_OK is handled and false when release stops the SDK. Until then,
     * seekTo does nothing.
     */
    private boolean playstart = false;
    private long currentTime = 0;
    private float speed = 1;
    /**
     * Set once the TOTAL_TIME message is handled. Before that, setProgress is silently ignored.
     */
    private boolean isrelleyOk =false;
    protected long mBeginTime;
    protected long mEndTime;
    /**
     * True while the user is dragging the seek bar. During that time durationCallBack stops moving
     * the progress, so it can't fight the drag.
     */
    private boolean isseetstart = false;
    /**
     * Counts PB_LOADING_FILE statuses received while playing. Only the first one pauses the SDK,
     * and PB_LOADING_FILE_OK resets the count to 0.
     */
    int loadfilecount = 0;

    public boolean isseeking(){
        return isseetstart;

    }


    /**
     * The view is required because every display path goes through it. It is linked to this player
     * and registered as the listener before init sets up the SDK and the context.
     */
    public PlaybackPlayer(Context context, PlaybackPlayerView playbackPlayerView) {
        super();
        if (playbackPlayerView == null) {
            throw new RuntimeException("PlaybackPlayerView不能为null");
        }
        mPlaybackPlayerView = playbackPlayerView;
        mPlaybackPlayerView.setPlayer(this);
        setPlayerViewListener(mPlaybackPlayerView);
        init(context);
        isSupportOpengles20 = CommonUtils.detectOpenGLES20(context);
    }


    /**
     * Calls sdk without a null check, so it must run before release clears sdk.
     */
    public void authInit(String pid, String appkey){
        sdk.initPartnerIdAndAppKey(pid, appkey);
    }
    /**
     *
     * @param juid           用户id
     * @param jnickname       用户名称
     * @param jroomId        房间id
     * @param playMod           播放模式
     * @param jrole             用户身份
     * @param timeOut           超时时间
     * @param callback         回调 不能为null
     */

    public void initPlayInfo(String juid, String jnickname, String jroomId, int playMod, int jrole, int timeOut,PlaybackMessageCallback callback){
        cb = callback;
        path = "http://playback.example/" + jroomId + File.separator;
        playbackBean = new PlaybackBean(juid, jnickname, jroomId, path, playMod, jrole, timeOut);
        setBasecallback(callback);
    }

    /**
     *
     * @param jurl          jurl地址
     * @param jroomId       房间id
     * @param playMod       播放模式
     * @param timeOut       超时时间
     * @param callback     回调 不能为null
     */
    public void initPlayInfo(String jurl, String jroomId, int playMod, int timeOut,PlaybackMessageCallback callback){
        cb =  callback;
        path = "http://playback.example/" + jroomId + File.separator;
        playbackBean = new PlaybackBean(jurl, path, playMod, timeOut);
        setBasecallback(callback);
    }


    public void setVideoView(JYVideoView teacherView, JYVideoView studentView) {
        mPlaybackPlayerView.setVideoView(teacherView, studentView);
    }


    /**
     * 设置推流视频类型
     *
     * @param pushVideoPix  推流视频类型
     */
    public void setPushVideoType(boolean pushVideoPix) {
        if (sdk != null) {
            sdk.setPushVideoType(pushVideoPix);
        }
    }




    /**
     * Takes a time string, converts it with stringTime2long, and rejects times outside
     * 0..totalTime. Integer math gives the view position: with timetemp 100 and totalTime 300,
     * 500*100*1000/1000/300 is 166, and adding 0.5 and casting still gives 166. The seek then uses
     * the raw time.
     */
    public void setProgress(String pprogress) throws Exception {
        if (isrelleyOk) {
            long timetemp = CommonUtils.stringTime2long(pprogress);
            if (timetemp < 0 || timetemp > totalTime) {
                throw new Exception("你传入的时间超出了播放时间");
            }
            int pregress = (int) (500 * timetemp * 1000 / 1000 / totalTime + 0.5);
            mPlaybackPlayerView.setSeekProgress(pregress);
            seekTo((int) timetemp);
        }
    }

    /**
     * 设置快放
     * @param pspeed 速度在1.0f~2.0f之间
     * @return       返回设置速度的大小
     */
    public float setSpeedPlay(float pspeed) {
        if (pspeed < 1.0f) {
            speed = 1.0f;
        }else if (pspeed > 2.0f){
            speed = 2.0f;
        }else {
            speed = pspeed;
        }
        // The native call runs off the caller's thread. It reads the field speed when it runs, so
        // rapid calls may apply a later value. sdk is read once, as release nulls it on another
        // thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DBYSDK sdk = PlaybackPlayer.this.sdk;
                if (sdk != null) {
                    sdk.setPlaySpeed(speed);
                }
            }
        });

        return speed;
    }

    public void setSeekBar(SeekBar seekbar) {
        if (seekbar == null) {
            throw new RuntimeException("SeekBar不能为空");
        }
        mPlaybackPlayerView.setOutSeekbar(seekbar);
    }

    public void setLanSeekBar(SeekBar seekbar) {
        if (seekbar == null) {
            throw new RuntimeException("SeekBar不能为空");
        }
        mPlaybackPlayerView.setLanSeekBar(seekbar);
    }

    /**
     * super.init() must come first because the following lines use sdk. isLive false marks this
     * player as playback, and in debug builds the native log goes to a file.
     */
    protected void init(Context context) {
        super.init();
        Log.e("playbackcode","init : new sdk"  );
        mContext = context;
        sdk.setPushVideoType(false);
        isLive = false;
        /** 设置日志路径**/
        if (BuildConfig.DEBUG) {
            String logpath = FileUtil.getFilePath(Constants.LOGPATH, "android_jni.log");
            sdk.setLogPath(logpath,false);
        }
    }

    /**
     * 开始回放
     */
    public void startPlayback() {

        if (!ConnectUtils.CheckNetWork(mContext) && cb != null) {
            cb.networkNotConnected();
            return;
        }

        if (playbackBean == null){
            if (cb != null) {
                cb.statusCode(StatusCode.METHOD_INVOKE_ERROR, "");
            }
            return;
        }

        checkResult = playbackBean.checkParam();
        if (checkResult == -1){
            cb.statusCode(StatusCode.PARAMS_INVALID, "");
            return;
        }

        // loadStart is reported before the asynchronous start, and the start's result comes back
        // later as a CLIENT_STATUS message handled by disposeStatucode.
        cb.loadStart();
        // Runs on the same ThreadSingle executor that release and the restart path use for the
        // native start and stop.
        ThreadSingle.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.d("playbackcode", "start : start");
                int result = 0;
                if (sdk != null) {
                    if (checkResult == 1){
                        result = sdk.startDBYPBURL(playbackBean.jurl,
                                playbackBean.path,
                                playbackBean.playMod,
                                playbackBean.timeOut);
                    }else {
                        result = sdk.startDBYPB(
                                playbackBean.juid,
                                playbackBean.jnickname,
                                playbackBean.jroomId,
                                playbackBean.path,
                                playbackBean.playMod,
                                playbackBean.jrole,
                                playbackBean.timeOut);
                    }
                }
                Log.d("playbackcode", "start : start result："+ result);
                sendMessage2Main(PlaybackMessage.CLIENT_STATUS, result, 0, null);
            }
        });
    }


    /**
     * 恢复播放
     */
    public void recovery() {
        sendMessage2Main(PlaybackMessage.PLAY_PAUSE, 1, 0,0);
        if (sdk != null) {
            playing = true;
            int recoverApi = sdk.recoveryPBApi();
            Log.e("playbackcode","recovery : " + recoverApi );

        }
    }


    public void play(boolean isplay) {
        if (isplay) {
            recovery();
        } else {
            pause();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        sendMessage2Main(PlaybackMessage.PLAY_PAUSE, 0, 0,0);
        if (sdk != null) {
            playing = false;
            int pauseResult = sdk.pausePBApi();
            Log.e("playbackcode","pause : " + pauseResult );
        }
    }

    /**
     * 释放播放器
     */
    public void release() {
        super.release();
        playing  = false;
        if (sdk != null){
            sdk.setCallback(null);
            ThreadSingle.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    sdk.stopDBYPB();
                    Log.e("playbackcode", "release : destory");
                    playstart = false;
                    sdk = null;
                }
            });
        }
        if ( mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mPlaybackPlayerView != null){
            mPlaybackPlayerView.destory();
            mPlaybackPlayerView = null;
        }
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case PlaybackMessage.VIDEO_FRAME:
                // 显示视频帧
                mPlaybackPlayerView.showBmpFrame(msg.arg1, (Bitmap) msg.obj);
                if (videoCallback != null){
                    videoCallback.showvideo(msg.arg1);
                }
                break;
            case PlaybackMessage.HIDE_VIDEO_FRAME:
                // 隐藏视频
                if (videoCallback != null) {
                    videoCallback.hidenVideo(msg.arg1);
                }
                break;
            case PlaybackMessage.CLIENT_STATUS:
                // sdk状态码
                disposeStatucode(msg.arg1);
                break;
            case PlaybackMessage.SEEK_START:
                // 开始seek
                if (!playing){
                    if (cb != null) {
                        cb.loadStart();
                    }
                }
                mPlaybackPlayerView.setNoPPt();
                break;
            case PlaybackMessage.SEEK_END:
                // seek成功
                if (!playing){
                    if (cb != null){
                        cb.connected();
                    }
                }
                break;
            case PlaybackMessage.CURRENT_TIME:
                // 播放进度
                if (msg.arg2 == 0) {
                    mPlaybackPlayerView.setSeekProgress(msg.arg1);
                }
                if (cb != null) {
                    cb.currentTime((String) msg.obj);
                }
                break;
            case PlaybackMessage.TOTAL_TIME:
                // 总时长
                isrelleyOk = true;
                if (cb != null) {
                    cb.getTotalTime((String) msg.obj);
                }
                break;
            case PlaybackMessage.PLAY_PAUSE:
                // 播放/暂停状态
                boolean isplay;
                if (msg.arg1 == 1){
                    isplay = true;
                }else {
                    isplay = false;
                }
                if (cb != null) {
                    cb.playPuase(isplay);
                }
                break;
            case PlaybackMessage.TYPE_PLAY_FINISH:
                // 播放结束
                currentTime = 0;
                mPlaybackPlayerView.playFinish();
                sdk.stopDBYPB();
                releaseMedia();
                if (cb != null)
                    cb.playFinish();
                break;
            case PlaybackMessage.SEEK_ERROR:
                // seek失败
                if (cb != null) {
                    cb.connectFail("网络不太好，正在努力加载中...");
                }
                break;
            case PlaybackMessage.LOAD_FILE_END:
                if (cb != null) {
                    cb.connected();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void disposeStatucode(int code) {
        Log.e("playbackcode=", "" + code);
        if (cb != null) {
            switch (code) {
                case StatusCode.ALL_OK:
                    playstart = true;
                    //连接成功
                    cb.connected();
                    // Begin and end times are read from the SDK only after a successful connect.
                    mBeginTime = sdk.getBeginTime();
                    mEndTime = sdk.getEndTime();
                    break;
                case 1:
                    cb.connectFail("unknown reason");
                    break;
                case -1:
                    cb.connectFail("连接超时");
                    break;
                case StatusCode.PB_READFILE_ERR:
                    cb.connected();
                    cb.statusCode(code, "");
                    break;
                case StatusCode.AUTH_HTTP_ERR:
                    cb.connected();
                    cb.statusCode(code, "");
                    break;
                case StatusCode.PB_FLVFILE_ERR:
                    cb.connected();
                    cb.statusCode(code, "");
                    break;
                case StatusCode.PB_OPENFILE_ERR:
                    cb.connected();
                    cb.statusCode(code, "");
                    // An open-file error reports the code and then runs the whole startPlayback
                    // sequence again, network check included.
                    startPlayback();
                    break;

                case StatusCode.PB_LOADING_FILE:
                    //开始卡顿
                    if (playing) {
                        cb.loadStart();
                        loadfilecount ++;
                        if (loadfilecount == 1 && sdk != null){
                            sdk.pausePBApi();
                        }
                        break;
                    }
                    break;
                case StatusCode.PB_LOADING_FILE_OK:
                    //结束卡顿
                    if (playing) {
                        loadfilecount = 0;
                        if (sdk != null) {
                            ThreadPoolManager.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(5000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // A release in the meantime has nulled sdk.
                                    DBYSDK sdk = PlaybackPlayer.this.sdk;
                                    if (sdk != null) {
                                        sdk.recoveryPBApi();
                                    }
                                    sendMessage2Main(PlaybackMessage.LOAD_FILE_END,0,0,0);
                                }
                            });
                        }
                    }

                    break;
                case StatusCode.PB_RESTART_ERROR:
                    // Stops the current session and starts it again with the same parameters. The
                    // result goes back through 280, so a failure is handled by this same method.
                    // It runs on the single-thread executor of start and release, so a release
                    // stops the session only after the restart.
                    ThreadSingle.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            int result = 0;
                            if (sdk != null) {
                                sdk.stopDBYPB();

                                if (checkResult == 1){
                                    result = sdk.startDBYPBURL(playbackBean.jurl,
                                            playbackBean.path,
                                            playbackBean.playMod,
                                            playbackBean.timeOut);
                                }else {
                                    result = sdk.startDBYPB(
                                            playbackBean.juid,
                                            playbackBean.jnickname,
                                            playbackBean.jroomId,
                                            playbackBean.path,
                                            playbackBean.playMod,
                                            playbackBean.jrole,
                                            playbackBean.timeOut);
                                }
                            }
                            sendMessage2Main(PlaybackMessage.CLIENT_STATUS, result, 0, null);
                        }
                    });
                    break;

                // For any other code, the code is reported, the player goes through pause and
                // recovery, and then it seeks back to the last known currentTime. The seek happens
                // only if playstart is true.
                default:
                    cb.statusCode(code, "");
                    cb.connectFail("网络不太好，正在努力加载中...");

                    pause();
                    recovery();
                    seekTo((int) currentTime);
                    break;

            }
        }
    }



    @Override
    public void totalTimeCallBack(long mtotalTime) {
        this.totalTime = mtotalTime;
        String result = CommonUtils.long2TimeString(mtotalTime);
        sendMessage2Main(PlaybackMessage.TOTAL_TIME, 0, 0, result);
    }

    @Override
    public void durationCallBack(long mcurrentTime) {
        if (!isseetstart) {
            currentTime = mcurrentTime;
            if (mcurrentTime < 0){
                currentTime = 0;
            }
            int result = (int) (500 * mcurrentTime / totalTime);
            String timeStr = CommonUtils.long2TimeString(currentTime);
            sendMessage2Main(PlaybackMessage.CURRENT_TIME, result, 0, timeStr);
        }
    }

    @Override
    public void playEndCallBack() {
        sendMessage2Main(PlaybackMessage.TYPE_PLAY_FINISH, 0, 0, null);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (isseetstart) {
            long currentposition = seekBar.getProgress() * totalTime / 500;
            String timeStr = CommonUtils.long2TimeString(currentposition);
            sendMessage2Main(PlaybackMessage.CURRENT_TIME, 0, 1, timeStr);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isseetstart = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isseetstart = false;
        int pregress = seekBar.getProgress();
        if (pregress == 500){
            pregress = 499;
        }
        mPlaybackPlayerView.setSeekProgress(pregress);
        currentTime = seekBar.getProgress() * totalTime / 500;
        seekTo((int) currentTime);
    }


    @Override
    public int initAudioPcm(String uid) {
        getLogInfo("normal", "initAudioPcm", "uid" + uid);
        audioInfoMap.put(uid, audioHandler);
        audioHandler ++;
        AudioPlayer ap = new AudioPlayer();
        ConcurrentHashMap<Integer,AudioPlayer > map = new ConcurrentHashMap<Integer ,AudioPlayer>();
        map.put(audioHandler -1,ap);
        audioList.add(map);
        ap.startPlayer();
        Log.e("BasePlayer", " AudioPlayer initAudioPcm return up: " + (audioHandler - 1));
        return audioHandler -1;

   }

    @Override
    public void pushVideoDatabuffer(int handle, ByteBuffer videodata, int length, int width, int height) {

            if (isSupportOpengles20 && isUseOpengl) {
                if (teacherVideoMap.containsValue(handle)) {
                   dealVideoTeacher(videodata,width,height);
                } else {
                    dealVideoStudent(videodata,width,height);
                }
            } else {
                dealOldWay( handle,videodata,width,height);
            }

    }

    /**
     * A new bitmap is built for every frame and posted as VIDEO_FRAME, with arg1 1 for the teacher
     * view and 2 for any other handle.
     */
    private void dealOldWay(int handle, ByteBuffer videodata, int width, int height) {
        if (teacherVideoMap.containsValue(handle)) {
            bitmap = BitmapUtils.createTeacherBitmap(videodata, width, height);
            sendMessage2Main(PlaybackMessage.VIDEO_FRAME,1,0,bitmap);
        } else {
            bitmap = BitmapUtils.createMyBitmap(videodata, width, height);
            sendMessage2Main(PlaybackMessage.VIDEO_FRAME,2,0,bitmap);

        }
    }

    @Override
    public void destroyVideoPlayer(int handle) {
        int videoRole = 0;
        if (teacherVideoMap.containsValue(handle)){
            videoRole = 1;
        }
        if (studentVideoMap.containsValue(handle)){
            videoRole = 2;
        }
        Utils.LOGD("VideoPlayer destroy : " + videoRole + ",handle : " + handle);
        super.destroyVideoPlayer(handle);
        sendMessage2Main(PlaybackMessage.HIDE_VIDEO_FRAME,videoRole,0,null);
    }



    /**
     * Does nothing until playstart is set. SEEK_START is posted before the pool task runs, and a
     * non-negative native result counts as SEEK_END while a negative one counts as SEEK_ERROR. The
     * parameter shadows the currentTime field.
     */
    private void seekTo(final int currentTime) {
        if (playstart){

            sendMessage2Main(PlaybackMessage.SEEK_START,0,0,null);
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // A release in the meantime has nulled sdk.
                    DBYSDK sdk = PlaybackPlayer.this.sdk;
                    if (sdk == null) {
                        return;
                    }
                   final int result = sdk.seekTo(currentTime);
                    if (result >= 0) {
                        sendMessage2Main(PlaybackMessage.SEEK_END,result,0,null);
                    }else {
                        sendMessage2Main(PlaybackMessage.SEEK_ERROR,result,0,null);
                    }
                }
            });
        }
    }


    /**
     * Drops the message once release has nulled mHandler. Message.obtain takes a message from the
     * platform pool.
     */
    private void sendMessage2Main(int what, int arg1, int arg2, Object obj) {
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            mHandler.sendMessage(message);
        }
    }





}
