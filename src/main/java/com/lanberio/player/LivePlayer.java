/*
 * Connects a live-classroom SDK session (the inherited sdk) to a LivePlayerView and the app's
 * listener interfaces. Requests that call into the SDK are queued with sendAsyThreadMessage on a
 * private HandlerThread and run by AsyCalback. SDK callbacks, camera and microphone events and
 * request results are queued with sendMessage2Main on the inherited mHandler and dispatched by
 * handleMessage. Call order: construct, call one setPlayInfo variant (plus setAuth for room-id
 * login), register callbacks, then start. VideoPublisher and AudioPublisher capture is fed back
 * into the SDK, and release stops the SDK on a pool thread while tearing down the thread,
 * handlers, publishers and view.
 */
package com.lanberio.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

import com.valsafen.dbysdk.BuildConfig;
import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.callback.AnswerCallback;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.MicRequestCallback;
import com.lanberio.callback.RaiseHandCallback;
import com.lanberio.live.DBYSDK;
import com.lanberio.media.publisher.AudioPublisher;
import com.lanberio.media.publisher.VideoPublisher;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.type.LiveMessage;
import com.lanberio.type.QuestionType;
import com.lanberio.type.StatusCode;
import com.lanberio.type.VoteType;
import com.lanberio.util.BitmapUtils;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.FileUtil;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.LogMessageUtil;
import com.lanberio.util.PlayerUtils;
import com.lanberio.util.RoomPolicyConfig;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.widget.JYVideoView;
import com.lanberio.widget.LivePlayerView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayer extends BasePlayer implements VideoPublisher.FrameCallback, AudioPublisher.AudioCallback, ClientCallback {
    /**
     * Background looper thread for SDK calls; created in initThreadHandle and quit in
     * clearrcyThread.
     */
    private HandlerThread mAsyThread;
    private AsyCalback mAsyCalback;
    /**
     * Handler bound to mAsyThread. sendAsyThreadMessage silently drops requests once
     * clearrcyThread has nulled it.
     */
    private Handler mChildHandler;
    /**
     * Holds the application context passed by the constructor to init, so the player does not keep
     * the caller's context.
     */
    private Context mContext;
    //是否是1对多
    private boolean isOne2More = true;
    /**
     * pid and appkey are read only by the last branch of startdby, when neither a lesson URL nor
     * an invite code is set.
     */
    private String pid;
    private String appkey;
    /**
     * When non-empty, takes priority over the invite code and room-id login in startdby.
     */
    private String lessonUrl;
    private String nickname;

    /**
     * Invite code, used by startdby only when lessonUrl is empty.
     */
    private String yaoqingCode;

    private MicRequestCallback micRequestCallback;
    private AnswerCallback answerCallback;
    private AudioPublisher audioPublisher;
    private VideoPublisher videoPublisher;

    /**
     * Updated by clientCanChat. While false, sendMessage refuses text with MEMBER_CHAT_DENY.
     */
    private boolean canChat = true;
    /**
     * Static, so the chat rate limit in sendMessage is shared by every LivePlayer instance. It
     * holds the time of the last accepted send and starts at 0, so the first send is never
     * throttled.
     */
    private static long last = 0;
    private RaiseHandCallback raiseHandCallback;
    /**
     * Vote accumulator, replaced on each VOTE_START and handed to PlayerUtils.processVoteInfo on
     * each VOTE. It is null until the first VOTE_START.
     */
    private JSONObject voteResult;


    /**
     * Last count passed to the UI, so onlineUsers can skip repeats. clear resets it to 0 so the
     * next count is reported again.
     */
    private int currentOnlineStudentCount = 0;//当前在线人数

    private LiveMessageCallback cb;
    private LivePlayerView mLivePlayerView;

    /**
     * The view is mandatory and is linked both ways (view to player, and player as view listener)
     * before init. OpenGL ES 2.0 support is probed on the caller's context, not the application
     * context.
     */
    public LivePlayer(Context mContext, LivePlayerView mLivePlayerView) {
        if (mLivePlayerView == null) {
            throw new RuntimeException("传入的LivePlayerView不能为空");
        }
        this.mLivePlayerView = mLivePlayerView;
        this.mLivePlayerView.setPlayer(this);
        setPlayerViewListener(this.mLivePlayerView);
        init(mContext.getApplicationContext());
        isSupportOpengles20 = CommonUtils.detectOpenGLES20(mContext);
    }

    /**
     * Only needed for room-id login via the six-argument setPlayInfo, since startdby passes these
     * to initPartnerIdAndAppKey just before startDBY.
     */
    public void setAuth(String pid, String appkey) {
        this.pid = pid;
        this.appkey = appkey;
    }

    //开始直播
    public void start() {
        if (cb != null) {
            if (!ConnectUtils.CheckNetWork(mContext)) {
                cb.networkNotConnected();
            } else {
                cb.loading();//开始连接
                sendAsyThreadMessage(LiveMessage.JSTARTDBY, 0, 0, null);
            }
        } else {
            throw new RuntimeException("LiveMessageCallback=null");
        }
    }

    /**
     * 短url接入，使用该方法
     *
     * @param lesssURL
     * @param nickName
     */
    public void setPlayInfo(String lesssURL, String nickName, boolean _isone2more) {
        this.lessonUrl = lesssURL;
        this.nickname = nickName;
        this.isOne2More = _isone2more;
    }

    /**
     * 邀请码接入
     *
     * @param _yaoqingCode
     * @param _nickName
     * @param _cb
     */
    public void setPlayInfo(String _yaoqingCode, String _nickName, boolean _isone2more, LiveMessageCallback _cb) {
        this.yaoqingCode = _yaoqingCode;
        this.nickname = _nickName;
        this.cb = _cb;
        this.isOne2More = _isone2more;
        setBasecallback(cb);
    }

    public void setLiveMessageCallback(LiveMessageCallback _cb) {
        this.cb = _cb;
        setBasecallback(cb);
    }

    public void setRaiseHandCallback(RaiseHandCallback _cb) {
        this.raiseHandCallback = _cb;
    }

    public void setMicRequestCallback(MicRequestCallback _cb) {
        this.micRequestCallback = _cb;
    }

    public void setAnswerCallback(AnswerCallback _cb) {
        this.answerCallback = _cb;
    }


    /**
     * 普通用户通过给的四个参数进入教室，使用该方法
     *
     * @param _userId
     * @param _roomId
     * @param _nickName
     * @param _role
     * @param callback
     */
    public void setPlayInfo(String _userId, String _roomId, String _nickName, int _role, boolean _isone2more, LiveMessageCallback callback) {
        this.userId = _userId;
        this.roomId = _roomId;
        this.nickname = _nickName;
        this.cb = callback;
        this.isOne2More = _isone2more;
        this.role = _role;
        setBasecallback(cb);
    }


    //设置老师，学生分辨率的surfaceview
    public void setVideoView(JYVideoView _teacherSurface, JYVideoView _studentSurface) {
        mLivePlayerView.setVideoView(_teacherSurface, _studentSurface);
    }


    public void setDbsurfaceview(GLFrameSurface _teacherSurface) {
        if (null != mLivePlayerView) {
            mLivePlayerView.setDbSurfaceview(_teacherSurface);
        }
    }

    public void setSurfaceView(SurfaceView _surfaceView) {
        mLivePlayerView.setSurfaceView(_surfaceView);
    }

    /**
     * 申请上麦的相关接口  isUse=true 表示申请上麦，isUse=false 表示取消上麦
     */
    public void sendMicReq(boolean isUse) {
        sendAsyThreadMessage(LiveMessage.JSENDMICREQ, isUse ? 1 : 0, 0, null);
    }

    /**
     * 举手
     */
    public void raiseHand() {
        sendAsyThreadMessage(LiveMessage.JRAISEHAND, 0, 0, null);
    }


    public void openVideo(boolean isopenVideo) {
        mLivePlayerView.setisOpenVideo(isopenVideo);
    }

    /**
     * Ignored when no sdk exists. The answer index travels as arg1, and the SDK result returns as
     * ANSWERCODE to answerCallback.
     */
    public void vote(final int votemsg) {
        if (sdk != null) {
            sendAsyThreadMessage(LiveMessage.VOTEMESSAGE, votemsg, 0, null);
        }
    }

    //摄像头切换
    public void exchangeCamera(int type) {
        if (!isOne2More) {
            if (mLivePlayerView.getSurfaceView() != null && videoPublisher != null) {
                videoPublisher.exchangeCamera(type);
            }
        }
    }

    public void switchToDev(int openOrClose) {
        if (sdk != null) {
            sdk.switchToDev(openOrClose);
        }
    }

    public void setPushVideoType(boolean type) {
        if (sdk != null) {
            sdk.setPushVideoType(type);
        }
    }

    /**
     * Drawing by the client is only toggled in one-to-one mode. In one-to-many mode the call has
     * no effect.
     */
    public void canClientDraw(boolean candraw) {
        if (!isOne2More) {
            if (mLivePlayerView != null) {
                mLivePlayerView.getValsafenDrawView().canClientDraw(candraw);
            }
        }
    }

    public void setWeaterMarkText(String waterMaskText, int time) {
        if (mLivePlayerView != null) {
            mLivePlayerView.getValsafenDrawView().setWatermarkContent(waterMaskText, time);
        }
    }


    /**
     * sdk is used right after super.init(), so the base init must have created it. The background
     * thread is started last, after the context is stored.
     */
    private void init(Context mContext) {
        super.init();
        sdk.setUsingUdp(false);
        sdk.setVersion("2.4.5");
        if (BuildConfig.DEBUG) {
            String jnilog = FileUtil.getFilePath(Constants.LOGPATH, "android_jni.log");
            sdk.setLogPath(jnilog, false);
        }

        this.mContext = mContext;
        initThreadHandle();
        SurfaceView view = new SurfaceView(mContext);
        view.getHolder().setFixedSize(320, 240);
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LiveMessage.TEACHER_STATUS://判断老师的状态  上线还是下线
                    if (null != cb) {
                        // teacherStatus encodes online as arg1 == 1. Any other value is reported
                        // as offline.
                        if (msg.arg1 == 1) {
                            cb.statusCode(StatusCode.TEACHER_ONLINE, "老师上线了");
                        } else {
                            cb.statusCode(StatusCode.TEACHER_OFFLINE, "老师下线了");
                        }
                    }
                    break;

                case LiveMessage.TEACHERONLINE:
                    // Unlike most cases this does not check cb for null, so a message arriving
                    // after release clears it would throw; the same holds for FAILE_MIC.
                    cb.teacherOnline();
                    break;
                case LiveMessage.ONLINE_USER_COUNT://在线人数
                    if (null != cb) {
                        cb.onlineUserCount(msg.arg1);
                    }
                    break;
                case LiveMessage.CHAT_RATE_FREQ://发言过快
                    if (null != cb) {
                        cb.statusCode(StatusCode.SEND_MESSAGE_FREQ, "");
                    }
                    break;
                case LiveMessage.ALL_MEMBER_CHAT_DENY://全员禁言
                    if (null != cb) {
                        cb.statusCode(StatusCode.ALL_MEMBER_CHAT_DENY, "全员禁言");
                    }
                    break;
                case LiveMessage.HIDE_VIDEO_FRAME://关闭画面
                    if (videoCallback != null) {
                        videoCallback.hidenVideo(msg.arg1);
                    }
                    break;
                case LiveMessage.VIDEO_FRAME://处理主讲和副主讲的图片
                    // msg.obj is the Bitmap built in dealOldWay, and arg1 selects the teacher or
                    // student area.
                    mLivePlayerView.showBmpFrame(msg.arg1, (Bitmap) msg.obj);
                    if (videoCallback != null) {
                        videoCallback.showvideo(msg.arg1);
                    }
                    break;
                //******************************************** 流程关系  **********************************************************
                case LiveMessage.INIT_PUSH_VIDEO:
                    // Runs after initVideoRecord has created videoPublisher. Without a capture
                    // SurfaceView nothing is started. The frame callback is set before
                    // startPublishVideo so the first preview frames reach onPreviewFrame.
                    if (mLivePlayerView.getSurfaceView() != null) {
                        videoPublisher.setSurfaceView(mLivePlayerView.getSurfaceView());
                        //设置视频数据回调
                        videoPublisher.setFrameCallback(LivePlayer.this);
                        videoPublisher.startPublishVideo();
                    }
                    break;
                case LiveMessage.DESTROY_PUSH_VIDEO:
                    if (videoPublisher != null) {
                        videoPublisher.stopPublishVideo();
                    }
                    break;
                case LiveMessage.INIT_PUSH_AUDIO:
                    // The mic listener is told before capture starts. A null audioPublisher skips
                    // only the capture step.
                    if (null != micRequestCallback) {
                        micRequestCallback.startSendMic();
                    }
                    if (audioPublisher != null) {
                        //设置音频数据回调
                        audioPublisher.setAudioCallback(LivePlayer.this);
                        //开始音频发布工作
                        audioPublisher.startPublishAudio();
                    }

                    break;
                case LiveMessage.DESTROY_PUSH_AUDIO:
                    if (null != micRequestCallback) {
                        micRequestCallback.closeMic();
                    }
                    if (audioPublisher != null) {
                        //停止音频发布工作
                        audioPublisher.stopPublishAudio();
                    }
                    break;
                //********************************************************************************

                case LiveMessage.SENDMESSAGES://聊天消息发送结果
                    // arg1 is the sdk.sendTextMsg return value and obj is the encoded text sent.
                    int sendMess = msg.arg1;
                    String content = (String) msg.obj;
                    try {
                        // The sent text was URL-encoded for sending (131) and is decoded back for
                        // display; only result 0 is echoed locally as own chat with the current
                        // nickname.
                        content = URLDecoder.decode(content, "UTF-8");
                        if (null != cb) {
                            if (sendMess == 0) {
                                cb.handleContent(new ChatBean(nickname, 2, content, System.currentTimeMillis(), true));
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                case LiveMessage.ANSWERCODE:
                    //1表示成功
                    int answersuccess = msg.arg1;
                    if (null != answerCallback) {
                        if (answersuccess == 1) {
                            answerCallback.answerSuccess();
                        } else {
                            answerCallback.answerFial();
                        }
                    }
                    break;
                case LiveMessage.RAISEHANDRESULT:
                    //1表示成功
                    int raisesuccess = msg.arg1;
                    if (null != raiseHandCallback) {
                        if (raisesuccess == 1) {
                            raiseHandCallback.handSuccess();
                        } else {
                            raiseHandCallback.handFail();
                        }
                    }
                    break;
                case LiveMessage.FAILE_CAMERA://开启摄像头失败
                    if (null != cb) {
                        cb.statusCode(StatusCode.FAILCAMERA, "摄像头打开失败，请检查是否开启摄像头权限");
                    }
                    break;
                case LiveMessage.FAILE_MIC://开启录音失败
                    cb.statusCode(StatusCode.FAILMIC, "麦克风打开失败，请检查是否开启录音权限");
                    break;
                //******************************************************************************************
                case LiveMessage.VOTE_START://开始投票
                    // A fresh accumulator per vote, so progress from a previous question never
                    // leaks into this one; VOTE merges into it.
                    voteResult = new JSONObject();
                    // The question type comes from the "qt" field. optInt yields 0 when it is
                    // missing, and the value is mapped to a type through QuestionType.questionMap.
                    JSONObject json = (JSONObject) msg.obj;
                    int type = json.optInt("qt");
                    if (null != cb) {
                        cb.voteStart(QuestionType.questionMap.get(type));
                    }
                    break;
                case LiveMessage.VOTE://回答投票进度
                    JSONObject voteinfo = (JSONObject) msg.obj;

                    // The computed counts, not the raw broadcast, are what the listener receives.
                    JSONObject voteCounts = PlayerUtils.processVoteInfo(voteinfo, voteResult);
                    if (null != cb) {
                        cb.voteInfo(voteCounts);
                    }
                    break;
                case LiveMessage.DOWNHAND:
                    if (null != raiseHandCallback) {
                        raiseHandCallback.downHand();
                    }
                    break;
                case LiveMessage.VOTE_END://投票结束
                    if (null != cb) {
                        cb.voteEnd();
                    }
                    break;
                case LiveMessage.VOTE_CLOSE://投票关闭
                    if (null != cb) {
                        cb.voteClose();
                    }
                    break;

                case LiveMessage.MEMBER_CHAT_DENY:
                    if (null != cb) {
                        cb.statusCode(StatusCode.MEMBER_CHAT_DENY, "你被老师禁言了");
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /*
    *
    * 老师是否在线
    * */
    @Override
    public void teacherStatus(final boolean isOnline, String name) {
        // The online flag is encoded in arg1, and the teacher name rides along as obj.
        sendMessage2Main(LiveMessage.TEACHER_STATUS, isOnline ? 1 : 0, 0, name);
    }

    /*
    * 在线人数
    * */
    @Override
    public void onlineUsers(final int count) {
        //是否禁止显示在线人数
        String denyOnlineNumber = RoomPolicyConfig.configMap.get("denyOnlineNumber");
        // Counts are forwarded only while the denyOnlineNumber policy is absent or "false".
        // Repeats are dropped: reports of 12, 12 and 13 post only 12 and 13, and the count is
        // placed in both arg1 and arg2.
        if (denyOnlineNumber == null || denyOnlineNumber.equals("false")) {
            if (currentOnlineStudentCount == count) {
                return;
            }
            currentOnlineStudentCount = count;
            sendMessage2Main(LiveMessage.ONLINE_USER_COUNT, count, currentOnlineStudentCount, null);
        }
    }

    @Override
    public void initRoomActivityPolicy(final HashMap<String, String> roomPolicy) {
        // announceContent is delivered straight to the listener and not stored. Every other key
        // goes into the shared RoomPolicyConfig.configMap, which sendMessage and onlineUsers read
        // later.
        Set<String> set = roomPolicy.keySet();
        for (String key : set) {
            String value = roomPolicy.get(key);
            if ("announceContent".equals(key)) {
                //公告消息
                if (null != cb) {
                    cb.handleAnnounceMessage(value);
                }
                continue;
            }
            RoomPolicyConfig.configMap.put(key, value);
            // A denyOnlineNumber value of "true" also posts a message to hide the count.
            if ("denyOnlineNumber".equals(key) && value.equals("true")) {
                sendMessage2Main(LiveMessage.HIDE_ONLINE_USER_COUNT, 0, 0, null);
            }
        }
    }

    /*
    * pushVideoDatabuffer
    * 声视回调
    * */
    @Override
    public void pushVideoDatabuffer(int userhandle, ByteBuffer data, int len, int width, int height) {
        // The GL path is used only when the device supports GLES 2.0 and the inherited isUseOpengl
        // is set; otherwise frames go through Bitmaps. In one-to-many mode every frame is drawn as
        // the teacher's, and only while the view's video is open. In one-to-one mode, handles
        // found among teacherVideoMap's values go to the teacher area and all others to the
        // student area.
        if (isSupportOpengles20 && isUseOpengl) {//use opengl
            if (isOne2More) {
                if (mLivePlayerView.getisopenVideo()) {
                    dealVideoTeacher(data, width, height);
                }
            } else {
                if (teacherVideoMap.containsValue(userhandle)) {
                    //老师之间切换
                    dealVideoTeacher(data, width, height);
                } else {
                    dealVideoStudent(data, width, height);
                }
            }
        } else {
            dealOldWay(userhandle, data, len, width, height);
        }
    }

    // use bitmap
    private void dealOldWay(int userhandle, ByteBuffer data, int len, int width, int height) {
        Bitmap videoBmp = null;
        if (isOne2More) {
            if (mLivePlayerView.getisopenVideo()) {
                videoBmp = BitmapUtils.createMyBitmap(data, width, height);
                // arg1 selects the view slot (1 teacher, 2 student) consumed by VIDEO_FRAME in
                // handleMessage.
                sendMessage2Main(LiveMessage.VIDEO_FRAME, 1, 1, videoBmp);
            }
        } else {
            if (teacherVideoMap.containsValue(userhandle)) {
                //老师之间切换
                videoBmp = BitmapUtils.createTeacherBitmap(data, width, height);
                sendMessage2Main(LiveMessage.VIDEO_FRAME, 1, 0, videoBmp);
            } else {
                // 学生之间切换
                videoBmp = BitmapUtils.createMyBitmap(data, width, height);
                sendMessage2Main(LiveMessage.VIDEO_FRAME, 2, 0, videoBmp);
            }
        }
    }

    @Override
    public void destroyVideoPlayer(int userhandle) {
        int videoRole = 0;//1为老师画面，2为学生画面
        if (teacherVideoMap.containsValue(userhandle)) {
            videoRole = 1;
        }
        if (studentVideoMap.containsValue(userhandle)) {
            videoRole = 2;
        }
        sendMessage2Main(LiveMessage.HIDE_VIDEO_FRAME, videoRole, 0, null);
        super.destroyVideoPlayer(userhandle);
    }

    @Override
    public void clientCanChat(boolean ischatopen) {
        canChat = ischatopen;
    }

    @Override
    public void clientBroadcast(HashMap<String, String> map) {
        // A null map is ignored. The broadcast's "t" field picks the message code and "json"
        // carries the payload.
        if (map != null) {
            String json = map.get("json");
            String t = map.get("t");
            int what = 39;
            // Broadcast type t maps to a main-thread message code; 39 is the "unknown type"
            // sentinel and such broadcasts are dropped. On bad JSON a null object is still posted,
            // and VOTE_START in handleMessage would then throw when reading it.
            if (VoteType.voteMap.get(t) != null) {
                what = VoteType.voteMap.get(t);
            }
            JSONObject jsonObject = null;
            if (what != 39) {
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendMessage2Main(what, 0, 0, jsonObject);
            }
        }
    }

    @Override
    public void initVideoRecord() {
        if (!isOne2More) {

            if (videoPublisher == null) {
                videoPublisher = new VideoPublisher(mContext);
            }
            sendMessage2Main(LiveMessage.INIT_PUSH_VIDEO, 0, 0, null);
            getLogInfo("normal", "initVideoRecord", "");
        }

    }

    @Override
    public void destoryVideoRecord() {
        // In one-to-many mode nothing was started by initVideoRecord, so nothing is stopped here
        // either.
        if (!isOne2More) {
            sendMessage2Main(LiveMessage.DESTROY_PUSH_VIDEO, 0, 0, null);
            getLogInfo("normal", "destoryVideoRecord", "");
        }
    }

    @Override
    public void initRecordPcm() {
        if (audioPublisher == null) {
            audioPublisher = new AudioPublisher();
        }
        sendMessage2Main(LiveMessage.INIT_PUSH_AUDIO, 0, 0, null);
        getLogInfo("normal", "initRecordPcm", "");
    }

    @Override
    public void destroyRecordPcm() {
        sendMessage2Main(LiveMessage.DESTROY_PUSH_AUDIO, 0, 0, null);
        getLogInfo("normal", "destroyRecordPcm", "");
    }


    @Override
    public void clientDownHand(String _lowUserid) {
        // Lowering a hand is acted on only when it names this client's userId. A null userId
        // ignores every such event.
        if (userId != null && userId.equals(_lowUserid)) {
            sendMessage2Main(LiveMessage.DOWNHAND, 0, 0, null);
        }
    }

    //聊天
    public void sendMessage(String msg) {
        // Null or empty text is ignored. Checks run in order: room-wide chat ban, then the
        // teacher's ban on this client, then the rate limit. Each refusal posts its own status and
        // stops.
        if (msg != null && !TextUtils.isEmpty(msg)) {
            String denyChat = RoomPolicyConfig.configMap.get("denyPublicChat");
            //是否禁止全局聊天
            if (denyChat != null && denyChat.equals("true")) {
                sendMessage2Main(LiveMessage.ALL_MEMBER_CHAT_DENY, 0, 0, null);
                return;
            }
            //判断老师是否允许聊天
            if (!canChat) {
                sendMessage2Main(LiveMessage.MEMBER_CHAT_DENY, 0, 0, null);
                return;
            }
            long time = System.currentTimeMillis();
            //是否限制聊天频率
            String chatrate = RoomPolicyConfig.configMap.get("sendChatRate");
            // sendChatRate is in seconds and defaults to 1. With "3", a last send at 10000 ms and
            // now at 12500 ms, 2500 < 3000, so CHAT_RATE_FREQ is posted and nothing is sent.
            int spacetime = (chatrate == null) ? 1 : Integer.parseInt(chatrate);
            if (time - last < spacetime * 1000) {
                Message message = Message.obtain();
                message.what = LiveMessage.CHAT_RATE_FREQ;
                mHandler.sendMessage(message);
                return;
            }
            // Text is cut to at most 256 characters, so 300 characters become the first 256. last
            // is updated only for sends that pass every check.
            msg = (msg.length() < 256) ? msg : msg.substring(0, 256);
            sendAsyThreadMessage(LiveMessage.SENDTEXTMESSAGE, 0, 0, msg);
            last = time;
            return;
        }
    }


    @Override
    public void release() {
        super.release();
        if (sdk != null) {
            sdk.setCallback(null);
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    sdk.stopDBY();
                    sdk = null;
                }
            });
        }
        lastRelease();
    }

    /**
     * Stops the background thread first so no new SDK calls start, then frees Bitmaps, stops
     * capture, and drops pending UI messages. After that, nulling mHandler, cb and the view makes
     * later posts and UI updates no-ops.
     */
    private void lastRelease() {
        clearrcyThread();
        BitmapUtils.cleanBitmap();
        if (videoPublisher != null) {
            videoPublisher.stopPublishVideo();
        }
        if (audioPublisher != null) {
            audioPublisher.stopPublishAudio();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (cb != null) {
            cb = null;
        }

        if (mLivePlayerView != null) {
            mLivePlayerView.destory();
            mLivePlayerView = null;
        }
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();
    }

    @Override
    public void clear() {
        super.clear();
        currentOnlineStudentCount = 0;
        mLivePlayerView.clear();
        getLogInfo("normal", "clear", "");
    }

    //切入后台调用
    public void pause() {
        getLogInfo("normal", "pause", "");
        LogMessageUtil.getRoomInfo(roomId, userId, logMessageBeanList);
        sendAsyThreadMessage(LiveMessage.JPAUSE, 0, 0, null);
    }

    //恢复的时候调用
    public void recovery() {
        sendAsyThreadMessage(LiveMessage.JRECOVY, 0, 0, null);
        getLogInfo("normal", "recovery", "");
    }

    @Override
    public void onPreviewFrame(byte[] data, int length, int coderType) {
        DBYSDK sdk = this.sdk;
        if (sdk != null) {
            int width = VideoPublisher.CURRENT_WIDTH;
            int height = VideoPublisher.CURRENT_HEIGHT;
            sdk.recordVideoData(data, length, width, height, coderType);
        }
    }

    //开启摄像头失败
    @Override
    public void cameraOpenFail() {
        sendMessage2Main(LiveMessage.FAILE_CAMERA, 0, 0, null);
    }

    @Override
    public void onGetPcmFrame(byte[] pcm, int pcmLen) {
        DBYSDK sdk = this.sdk;
        if (sdk != null) {
            sdk.recordAudioData(pcm, pcmLen);
        }
    }

    @Override
    public void AudioOPenFail() {
        sendMessage2Main(LiveMessage.FAILE_MIC, 0, 0, null);
    }

    /**
     * 处理画笔
     *
     * @param data
     */
    @Override
    public void publicDrawLineMsg(ArrayList<DrawPointBean> data) {
        sendAsyThreadMessage(LiveMessage.JSENDDRAWLINEMESSAGE, 0, 0, data);
    }


    public void isLand(boolean islaand) {
        if (videoPublisher != null) {
            videoPublisher.isLand(islaand);
        }
    }

    @Override
    public void clientOnline(String _userId, String userName, int role) {
        sendAsyThreadMessage(LiveMessage.JSENDONLINE, 0, 0, null);
    }

    @Override
    public void getDbSurfaceview(final int handle, final Surface surface) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.e("ygshandlesurface----->", "" + handle);
                DBYSDK sdk = LivePlayer.this.sdk;
                if (sdk != null) {
                    sdk.showVideo(handle, surface);
                }
            }
        });
    }

    //**************************************************************** 线程 ********************************************************
    public class AsyCalback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Once release has cleared sdk, every queued request is ignored. Returning false lets
            // the Handler's own handleMessage run too, which is empty here. sdk is read once, as
            // release nulls the field on a pool thread; this thread and the camera, audio and
            // surface callbacks below each use their own copy.
            DBYSDK sdk = LivePlayer.this.sdk;
            if (sdk == null) {
                return false;
            }
            switch (msg.what) {
                case LiveMessage.JSTARTDBY://开始连接服务
                    startdby();
                    break;
                case LiveMessage.JSENDMICREQ://申请连麦
                    sdk.sendMicReq(msg.arg1 == 1 ? true : false);
                    break;
                case LiveMessage.JRAISEHAND:
                    // The SDK result goes back to the UI side unchanged, where 1 means success.
                    int result = sdk.raiseHand();
                    sendMessage2Main(LiveMessage.RAISEHANDRESULT, result, 0, null);
                    break;
                case LiveMessage.SENDTEXTMESSAGE://发消息 异步线程来接口
                    // Chat text travels URL-encoded, as received messages are decoded
                    // (PlayerUtils.getChatBeanArray); the echo (71) decodes it back.
                    String content = (String) msg.obj;
                    try {
                        content = URLEncoder.encode(content, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    int sendMess = sdk.sendTextMsg(content);
                    sendMessage2Main(LiveMessage.SENDMESSAGES, sendMess, 0, content);
                    break;
                case LiveMessage.VOTEMESSAGE://选取答案
                    // The answer index arrives as arg1, and the return value is posted as
                    // ANSWERCODE.
                    int answersuccess = sdk.sendanswerbroadcast(msg.arg1);
                    sendMessage2Main(LiveMessage.ANSWERCODE, answersuccess, 0, null);
                    break;

                case LiveMessage.JPAUSE://切入后台调用
                    sdk.pauseApi();
                    break;
                case LiveMessage.JRECOVY://恢复的时候调用
                    sdk.recoveryApi();
                    break;
                case LiveMessage.JSENDDRAWLINEMESSAGE:
                    ArrayList<DrawPointBean> data = (ArrayList<DrawPointBean>) msg.obj;
                    sendDrawLine(data);
                    break;
                case LiveMessage.JSENDONLINE:
                    // On coming online in one-to-one mode, a role allowed by
                    // PlayerUtils.checkSendAV requests both camera and mic at once.
                    if (!isOne2More) {
                        // 判断是否有权限上麦或者视频
                        if (PlayerUtils.checkSendAV(role)){
                            sdk.sendCamReq(true);
                            sdk.sendMicReq(true);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    private void initThreadHandle() {
        // The thread must be started before getLooper, since HandlerThread.getLooper returns null
        // for a thread that is not alive.
        mAsyThread = new HandlerThread("javacallcpp");
        mAsyThread.start();
        mAsyCalback = new AsyCalback();
        mChildHandler = new Handler(mAsyThread.getLooper(), mAsyCalback);
    }

    //启动流程
    private void startdby() {
        // Login source priority: a non-empty lessonUrl, then a non-empty invite code, then partner
        // id/app key with userId, roomId and role. Each start call gets the same timeout value of
        // 5000.
        DBYSDK sdk = this.sdk;
        if (sdk != null) {
            int timeout = 5000;
            int result = 0;
            if (!TextUtils.isEmpty(lessonUrl)) {
                result = sdk.startDBYURL(lessonUrl, timeout);
                getLogInfo("normal", "startDBYURL", "lessonUrl:" + lessonUrl, "timeout:" + timeout);
            } else {
                if (!TextUtils.isEmpty(yaoqingCode)) {
                    result = sdk.startDBYCode(yaoqingCode, nickname, timeout);
                    getLogInfo("normal", "startDBYCode", "yaoqingCode:" + yaoqingCode, "nickname:" + nickname, "timeout:" + timeout);
                } else {
                    sdk.initPartnerIdAndAppKey(pid, appkey);
                    result = sdk.startDBY(userId, nickname, roomId, role, timeout);
                    getLogInfo("normal", "startDBY", "userId:" + userId, "nickname:" + nickname, "roomId:" + roomId, "role:" + role, "timeout:" + timeout);
                }
            }
            //通知ui
            sendMessage2Main(LiveMessage.CLIENT_STATUS, result, 0, null);
        }
    }


    //**************************************************************** 画笔 ********************************************************
    private void sendDrawLine(ArrayList<DrawPointBean> data) {
        // Own strokes are sent only in one-to-one mode. A null result from PlayerUtils.changeLine
        // sends nothing, and otherwise the flat float array is passed with its length.
        if (!isOne2More) {
            //发送自己画笔
            DBYSDK sdk = this.sdk;
            if (sdk != null) {
                float[] points = PlayerUtils.changeLine(data);
                if (points != null) {
                    sdk.publicDrawLineMsg(points, points.length);
                }
            }
        }
    }

    /**
     * Messages are dropped after lastRelease has nulled mHandler, so late SDK callbacks cannot
     * reach a released UI.
     */
    private void sendMessage2Main(final int what, final int arg1, final int arg2, Object obj) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Requests are dropped after clearrcyThread, so calls made after release do nothing.
     */
    private void sendAsyThreadMessage(final int what, final int arg1, final int arg2, Object obj) {
        if (mChildHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            mChildHandler.sendMessage(msg);
        }
    }

    /**
     * On API 18 and above quitSafely lets messages already due finish; older devices use quit,
     * which drops them. Pending messages are then removed, and the handler is nulled so
     * sendAsyThreadMessage stops queuing.
     */
    private void clearrcyThread() {
        if (mAsyCalback != null) {
            mAsyCalback = null;
        }
        if (mAsyThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mAsyThread.quitSafely();
            } else {
                mAsyThread.quit();
            }
            mAsyThread = null;
        }
        if (mChildHandler != null) {
            mChildHandler.removeCallbacksAndMessages(null);
            mChildHandler = null;
        }
    }
}
