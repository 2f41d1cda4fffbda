/*
 * Connects DBYSDK callbacks to the app's audio, video, presentation, chat and status handling.
 * init() creates the SDK and registers this object as its callback. Each audio stream gets a
 * numbered handle and an AudioPlayer that receives its PCM data. Each video stream gets a handle
 * cached per user id as teacher or student, and its frames are drawn by a GLFrameRenderer on the
 * matching GLFrameSurface. Presentation, chat, status and kick-off events are queued through
 * BaseHandler and dispatched in handleMessage to PlayerViewListener and BaseCallback. The handle
 * counters, stream maps and log list are shared state that clear, releaseMedia and release reset.
 */
package com.lanberio.player.base;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.bean.MessageBean;
import com.lanberio.callback.DBCallback;
import com.lanberio.callback.DBHandlerCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.ReconnectionCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.live.DBYSDK;
import com.lanberio.media.player.AudioPlayer;
import com.lanberio.media.player.VideoPlayer;
import com.lanberio.opengles.GLFrameRenderer;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.opengles.Utils;
import com.lanberio.type.LiveMessage;
import com.lanberio.type.StatusCode;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.PlayerUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The constructor is protected, so instances come from subclasses, which call init() and supply
 * the callbacks.
 */
public class BasePlayer implements DBCallback, DBHandlerCallback, VideoPlayer.DbSurfaceCallback{

	private static final String TAG = "BasePlayer";
	/**
	 * Stays null until init() runs, so methods that use it check for null first.
	 */
	protected DBYSDK sdk;

	/**
	 * Created in the constructor and set to null by release(), so callbacks that check it do
	 * nothing after release.
	 */
	protected BaseHandler mHandler;

	protected int videoHandler = 0;
	/**
	 * Next audio handle to hand out; initAudioPcm advances it, and it goes back to 0 when the last
	 * player is destroyed or clear() runs.
	 */
	protected int audioHandler = 0;

	/**
	 * Filled by getLogInfo; entries are only appended in this class.
	 */
	protected List<MessageBean> logMessageBeanList = new ArrayList<MessageBean>();

	/**
	 * Maps user id to audio handle; a second initAudioPcm for the same uid overwrites the earlier
	 * handle.
	 */
	protected Map<String,Integer> audioInfoMap = new ConcurrentHashMap<String, Integer>();

	/**
	 * Holds one single-entry map per player, keyed by handle; iterating a CopyOnWriteArrayList
	 * walks a snapshot, so players can be removed while pushPcmData or destroyPcmPlayer loop over
	 * it.
	 */
	protected CopyOnWriteArrayList<ConcurrentHashMap<Integer, AudioPlayer>> audioList = new CopyOnWriteArrayList<ConcurrentHashMap<Integer, AudioPlayer>>();

	private BaseCallback mBaseCallback;
	
	private PlayerViewListener mPlayerViewListener;
	protected String mUuid;
	//Room信息需要存储
	protected String roomId;
	protected String userId;
	protected int role = 2;
	/**
	 * Limits status-code logging to three entries until an APPS_CONNECT_OK code resets it.
	 */
	private int appserrcount = 0;
	/**
	 * Set by audio or network trouble codes and cleared by ALL_OK; reconnectedSuccess is reported
	 * only while it is set.
	 */
	private boolean isreconnect;
	private ReconnectionCallback reconnectcb;

	protected boolean isLive = true;
	private boolean useLog = true;

	private GLFrameRenderer renderer_student;
	protected GLFrameRenderer renderer_teacher;

	/**
	 * Affects only renderers that already exist, so it has an effect only after the surface
	 * setters have run.
	 */
	public void setOpenglSupport(OpenglSupport openglSupport) {
		if(renderer_student != null){
			renderer_student.setOpenglSupport(openglSupport);
		}

		if(renderer_teacher != null){
			renderer_teacher.setOpenglSupport(openglSupport);
		}
	}

	public void setUseOpengl(boolean useOpengl){
		isUseOpengl = useOpengl;
	}

	protected GLFrameSurface studentFrameSurface;
	protected GLFrameSurface teacherFrameSurface;

	protected boolean isSupportOpengles20;

	/**
	 * Throws if the surface is null. The surface is set up before setRenderer because
	 * GLSurfaceView needs the EGL client version before a renderer is attached, and setRenderMode
	 * is valid only after setRenderer. In WHEN_DIRTY mode a redraw happens only when one is
	 * requested.
	 */
	public void setTeacherFrameSurface(GLFrameSurface teacherFrameSurface) throws Exception {
		if(teacherFrameSurface == null){
			throw new Exception("传入的surfaceview不能weinull");
		}
		this.teacherFrameSurface = teacherFrameSurface;
		initFrameSurface(this.teacherFrameSurface);
		renderer_teacher = new GLFrameRenderer(this.teacherFrameSurface,this.teacherFrameSurface.getResources().getDisplayMetrics());
		teacherFrameSurface.setRenderer(renderer_teacher);
		teacherFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * Same setup as the teacher surface, with a new renderer for the student surface.
	 */
	public void setStudentFrameSurface(GLFrameSurface studentFrameSurface) throws Exception {
		if(studentFrameSurface == null){
			throw new Exception("传入的surfaceview不能weinull");
		}
		this.studentFrameSurface = studentFrameSurface;
		initFrameSurface(this.studentFrameSurface);
		renderer_student = new GLFrameRenderer(this.studentFrameSurface,this.studentFrameSurface.getResources().getDisplayMetrics());
		studentFrameSurface.setRenderer(renderer_student);
		studentFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	/**
	 * Puts the surface above other views with a transparent pixel format, so the views beneath
	 * show through where no video is drawn, and asks for an OpenGL ES 2.0 context.
	 */
	private void initFrameSurface(GLFrameSurface frameSurface) {
		frameSurface.setZOrderOnTop(true);
		frameSurface.setZOrderMediaOverlay(true);
		frameSurface.setEGLContextClientVersion(2);
		frameSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	/**
	 * Starting at -1 makes the first frame always count as a size change.
	 */
	private int oldWidth_teacher  = -1;
	private int oldHeight_teacher = -1;
	protected boolean isUseOpengl = true;

	/**
	 * Drops the frame unless the teacher surface is set and its renderer reports a successful
	 * init. For frames of 640x360, 640x360 and then 1280x720, setWidth_Height runs on the first
	 * and third frames only, while update runs on every frame.
	 */
	protected void dealVideoTeacher(ByteBuffer bufferdata, int width, int height) {
		if (teacherFrameSurface != null && renderer_teacher != null && renderer_teacher.isInitSuccess()) {
			if (oldWidth_teacher != width || oldHeight_teacher != height) {
				renderer_teacher.setWidth_Height(width, height);
				Utils.LOGD("dealVideoTeacher width: " + width + ",height : " + height);
			}

			oldWidth_teacher = width;
			oldHeight_teacher = height;

			renderer_teacher.update(width, height);
			renderer_teacher.update(bufferdata);

		}
	}

	private int oldWidth_student  = -1;
	private int oldHeight_student = -1;

	/**
	 * Same size tracking as dealVideoTeacher, using the student surface and renderer.
	 */
	protected void dealVideoStudent(ByteBuffer bufferdata, int width, int height) {
		if (studentFrameSurface != null && renderer_student != null && renderer_student.isInitSuccess()) {
			if (oldWidth_student != width || oldHeight_student != height) {
				renderer_student.setWidth_Height(width, height);
				Utils.LOGD("dealVideoStudent width: " + width + ",height : " + height);
			}

			oldWidth_student = width;
			oldHeight_student = height;

			renderer_student.update(width, height);
			renderer_student.update(bufferdata);
		}
	}

	protected void setBasecallback(BaseCallback callback) {
		this.mBaseCallback = callback;
	}

	protected void setPlayerViewListener(PlayerViewListener playerViewListener) {
		this.mPlayerViewListener = playerViewListener;
	}

	public void setReconnectionCallback(ReconnectionCallback reconnectcb){
		this.reconnectcb = reconnectcb;
	}

	protected VideoCallback videoCallback;
	public void setVideoCallback(VideoCallback videoCallback){
		this.videoCallback = videoCallback;
	}

	/**
	 * Passes this object, which implements DBHandlerCallback.handleMessage, to the handler.
	 */
	protected BasePlayer() {
		mHandler = new BaseHandler(this);
	}

	/**
	 * Must run before any SDK callback can arrive, because it creates the SDK and registers this
	 * object with it.
	 */
	protected void init() {
		sdk = new DBYSDK();
		sdk.setCallback(this);
		getLogInfo("normal","init","context");
	}

	public void setBeforePpt(String pptId,int slideCount) {
		if(mPlayerViewListener != null) {
			mPlayerViewListener.setBeforePpt(pptId,slideCount);
		}
	}

	/**
	 * Uses a null pptId, so only the slide count reaches the listener.
	 */
	public void setBeforePpt(int slideCount) {
		setBeforePpt(null,slideCount);
	}

	@Override
	public void showMessage(ArrayList<HashMap<String, byte[]>> messages) {
		// Converts the raw messages on the calling thread and queues the resulting array as
		// REFRESH_CHAT_LIST.
		if(mHandler != null) {
			mHandler.sendMessage2Main(LiveMessage.REFRESH_CHAT_LIST, 0, 0, PlayerUtils.getChatBeanArray(messages));
		}
	}

	@Override
	public void teacherStatus(boolean status, String tname) {
		//老师是否在线

	}

	@Override
	public void onlineUsers(int usersnum) {
		//在线人数
	}

	@Override
	public void initRoomActivityPolicy(HashMap<String, String> roomActivityPolicy) {
		//活动规则
	}

	@Override
	public void statusCode(int code) {
		// Every code is queued, but only the first three since the last reset are logged. For
		// codes A, B, C and D, only A, B and C are logged. APPS_CONNECT_OK is logged too if the
		// count allows, and it then resets the count to 0.
		if(mHandler != null) {
			mHandler.sendMessage2Main(LiveMessage.CLIENT_STATUS, code, 0, null);
			if(appserrcount < 3) {
				appserrcount++;
				getLogInfo("normal","statusCode","code:" + code);
			}
			if(StatusCode.APPS_CONNECT_OK == code) appserrcount = 0;
		}
	}

	@Override
	public void clientkickOff() {
		//被踢掉
		if(mHandler != null) {
			mHandler.sendMessage2Main(LiveMessage.KICK_OFF, 0, 0, null);
			getLogInfo("normal","clientkickOff","");
		}
	}

	@Override
	public void clientCanChat(boolean canChat) {
	}

	@Override
	public void clientBroadcast(HashMap<String, String> msg) {
		//广播消息
	}

	@Override
	public void initVideoRecord() {
	}

	@Override
	public void destoryVideoRecord() {
	}

	@Override
	public void initRecordPcm() {
		//说话
	}

	@Override
	public void destroyRecordPcm() {
		//停止说话
	}

	@Override
	public void clientDownHand(String uid) {

	}

	@Override
	public void clientOffline(String uid) {

	}

	/**
	 * Returns the current counter value as the handle, so the first two calls return 0 and 1. The
	 * uid is mapped to that handle and the player is started before the handle is returned.
	 */
	@Override
	public int initAudioPcm(String uid) {
		getLogInfo("normal","initAudioPcm","uid" + uid);
		audioInfoMap.put(uid,audioHandler);
		audioHandler++;
		AudioPlayer ap = new AudioPlayer();
		ConcurrentHashMap<Integer, AudioPlayer> map = new ConcurrentHashMap<Integer, AudioPlayer>();
		map.put(audioHandler-1,ap);
		audioList.add(map);
		ap.startPlayer();
		Log.e(TAG, "initAudioPcm return up: "+ (audioHandler-1));
		return audioHandler-1;

	}

	@Override
	public void totalTimeCallBack(long totalTime) {

	}
	@Override
	public void durationCallBack(long duration) {

	}

	@Override
	public void playEndCallBack() {

	}

	@Override
	public void pushPcmData(int handle, byte[] dataBytes,int datalen) {
		// Finds the player by scanning every map; data for a handle with no player is dropped.
		for(ConcurrentHashMap<Integer, AudioPlayer> eachmap : audioList) {
			AudioPlayer aplayer = eachmap.get(handle);
			if(aplayer != null) {
				aplayer.addAudioData(dataBytes);
			}
		}
	}

	@Override
	public void destroyPcmPlayer(int handle) {
		getLogInfo("normal","destroyPcmPlayer","handle:" + handle);
		if(useLog){
			Log.e(TAG, "AudioPlayer destroyPcmPlayer :" + System.currentTimeMillis() + ",handle : " + handle);
		}

		// Removes every uid mapped to this handle; ConcurrentHashMap key-set iteration allows
		// removal during the loop.
		Set<String> isSet = audioInfoMap.keySet();
		for(String i : isSet) {
			if(audioInfoMap.get(i) != null && handle == audioInfoMap.get(i)) {
				audioInfoMap.remove(i);
			}
		}

		// Stops the player stored under the handle and removes its map from the list.
		for(Map<Integer,AudioPlayer> map : audioList) {
			Set<Integer> iset = map.keySet();
			for(Integer j : iset) {
				if(handle == j) {
					AudioPlayer ap = map.get(j);
					if(ap != null) {
						ap.stopPlayer();
					}
					audioList.remove(map);
				}
			}
		}

		// The counter starts again at 0 only once no player is left, so a new stream never gets
		// the handle of a live one.
		if(audioList.isEmpty()) {
			audioHandler = 0;
		}
	}

	/**
	 * Returns -1 for an empty uid and the cached handle for a known uid. Otherwise it asks the SDK
	 * for the role and returns the next videoCount value. If sdk is null it returns 0 without
	 * caching anything. A role other than 1 or 2 still gets a handle but is not cached.
	 */
	@Override
	public int initVideoPlay(String userid) {
		int handle = -1;
		if(TextUtils.isEmpty(userid)){
			handle = -1;
		} else if(teacherVideoMap.containsKey(userid)){
			showVideo(1);
			Utils.LOGD("VideoPlayer initVideoPlay  cache : " + teacherVideoMap.get(userid));
			handle = teacherVideoMap.get(userid);
		} else if(studentVideoMap.containsKey(userid)){
			showVideo(2);
			Utils.LOGD("VideoPlayer initVideoPlay cache : " + studentVideoMap.get(userid));
			handle = studentVideoMap.get(userid);
		} else {
			handle = 0;
			if(sdk != null){
				// This local role is used instead of the field.
				int role = sdk.getRoleByUid(userid, isLive);
				// 1: teacher, 2: student
				if(role == 1){
					showVideo(1);
					teacherVideoMap.put(userid, videoCount);
				} else if(role == 2){
					showVideo(2);
					studentVideoMap.put(userid, videoCount);
				}
				Utils.LOGD("VideoPlayer initVideoPlay new : " + videoCount);

				// initRender only makes the surface for the role visible; the renderer itself was
				// created in the surface setter.
				if(isUseOpengl){
					initRender(role);
				}
				// For example, a first teacher uid gets 0 and a student uid then gets 1; asking
				// again for the teacher returns 0 from the cache without advancing the counter.
				handle = videoCount;
				videoCount++;
			}
		}

		return handle;
	}
	/**
	 * show 视频
	 * @param role
	 */
	private void showVideo(final int role) {
		// Posts the callback through mHandler and checks videoCallback again inside the Runnable,
		// because it may be replaced with null before the Runnable runs.
		if (videoCallback != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if(videoCallback != null){
						videoCallback.showvideo(role);
					}
				}
			});

		}
	}

	@Override
	public void getDbSurfaceview(int handle, Surface surface) {

	}

	@Override
	public void pushVideoByUid(int uid) {

	}

	/**
	 * 视频数据回调
	 * @param handle
	 * @param dataBytes
	 * @param datalen
	 * @param width
	 * @param height
	 */
	@Override
	public void pushVideoData(int handle, byte[] dataBytes, int datalen, int width, int height) {

	}

	@Override
	public void pushVideoDatabuffer(int handle, ByteBuffer dataBytes,
									int datalen, int width, int height) {
	}

	/**
	 * Maps user id to video handle for teacher streams; initVideoPlay fills it and
	 * destroyVideoPlayer removes entries.
	 */
	protected HashMap<String, Integer> teacherVideoMap = new HashMap<String, Integer>();
	/**
	 * Only initVideoPlay advances it; neither clear nor releaseMedia resets it, so handles keep
	 * rising over the object's life.
	 */
	private int videoCount = 0;
	protected HashMap<String, Integer> studentVideoMap = new HashMap<String, Integer>();
	/**
	 * destroy视频
	 * @param handle
	 */
	@Override
	public void destroyVideoPlayer(int handle) {
		// Checks the teacher map first and returns after removing the first entry that holds the
		// handle. The log entry at the end is written only when neither map held the handle.
		if(teacherVideoMap.containsValue(handle)){
			Iterator<String> iter = teacherVideoMap.keySet().iterator();
			while (iter.hasNext()) {
				String str = iter.next();
				int value = teacherVideoMap.get(str);
				if(value == handle){
					iter.remove();
					return;
				}
			}
		}

		if(studentVideoMap.containsValue(handle)){
			Iterator<String> iter = studentVideoMap.keySet().iterator();
			while (iter.hasNext()) {
				String str = iter.next();
				int value = studentVideoMap.get(str);
				if(value == handle){
					iter.remove();
					return;
				}
			}
		}

		getLogInfo("normal","destroyVideoPlayer","handle:" + handle);
	}

	@Override
	public void initPPT(String uuid,int pages,int currPage) {
		// The page count goes in arg1 and the current page in arg2.
		if(mHandler != null) {
			mHandler.sendMessage2Main(LiveMessage.INIT_PRESENTATION, pages, currPage, uuid);
			getLogInfo("normal","initPPT","uuid:" + uuid,"slideCount:" + pages,"pageID:" + currPage);
		}
	}

	@Override
	public void drawLine(HashMap<String, String> points) {
		// Clones the map so that removing LINECOLOR leaves the caller's map unchanged. The color
		// is expected as hex without the leading '#'; for example "00FF00" becomes "#00FF00"
		// (green). Red is used when the key is absent or empty.
		if(mHandler != null && points != null) {
			HashMap<String,String> dpoints = (HashMap<String, String>) points.clone();
			String color = null;
			if(dpoints.containsKey("LINECOLOR")) {
				color = dpoints.get("LINECOLOR");
				dpoints.remove("LINECOLOR");

			}
			int intColor = Color.RED;
			if(!TextUtils.isEmpty(color)) {
				intColor=Color.parseColor("#" + color);
			}
			ArrayList<DrawPointBean> list = CommonUtils.getDrawPoints(dpoints);
			mHandler.sendMessage2Main(LiveMessage.PRESENTATION_DRAW_LINE, intColor, 0, list);
		}
	}

	@Override
	public void presentationClean() {
		if(mHandler != null) {
			mHandler.sendMessage2Main(LiveMessage.PRESENTATION_CLEAN, 0, 0, null);
		}
	}

	@Override
	public void pptSlideChange(int pageid) {
		if(mHandler != null) {
			mHandler.sendMessage2Main(LiveMessage.PRESENTATION_SLIDE_CHANGED, pageid, 0, null);
			getLogInfo("normal","pptSlideChange","pageID:" + pageid);
		}
	}

	@Override
	public void drawText(com.lanberio.bean.DrawTextBean drawTextBean) {
		if(mHandler != null) {
			mHandler.sendMessage2Main(LiveMessage.PRESENTATION_DRAW_TEXT, 0, 0, drawTextBean);
		}
	}

	@Override
	public void presentationSlideScroll(double y) {
		if(mHandler != null) {
			// The double is boxed as a Double in msg.obj and unboxed in handleMessage.
			mHandler.sendMessage2Main(LiveMessage.PPT_SCROLL, 0, 0, y);
		}
	}

	@Override
	public void clientOnline(String uid, String name, int role) {

	}

	/**
	 * 音视频资源清理
	 */
	public void clear() {
		// Resets the handle counters and the uid map only; players in audioList keep running until
		// releaseMedia stops them.
		videoHandler = 0;


		audioInfoMap.clear();

		audioHandler = 0;


	}

	/**
	 * Stops the media, clears the shared DBYSDK.tempLineInfo, drops queued messages, destroys the
	 * handler, then detaches the listener; after this, callbacks that check mHandler do nothing.
	 */
	protected void release() {
		releaseMedia();
		DBYSDK.tempLineInfo.clear();
		// 释放消息队列线程
		if(mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler.destory();
			mHandler = null;
		}
		setPlayerViewListener(null);
		if(mPlayerViewListener != null) {
			mPlayerViewListener = null;
		}
	}

	/**
	 * 资源释放
	 */
	protected void releaseMedia(){
		// Stops every player before emptying the list. The video maps are cleared, but videoCount
		// is kept.
		if(audioList != null){
			for (Map<Integer, AudioPlayer>  map : audioList) {
				Set<Integer> keys = map.keySet();
				for (Integer key : keys) {
					AudioPlayer ap = map.get(key);
					if(ap != null) {
						ap.stopPlayer();
					}
				}
			}

			audioList.clear();
		}

		teacherVideoMap.clear();
		studentVideoMap.clear();
	}

	/**
	 * Stores a MessageBean with the log type, method name and argument list in logMessageBeanList;
	 * nothing is written to Logcat here.
	 */
	protected void getLogInfo(String type,String func,String...logs) {
		MessageBean bean = new MessageBean();
		bean.setLogType(type);
		bean.setMethodName(func);
		List<String> argvs = new ArrayList<String>();
		int len = logs.length - 1;
		for(int i = 0; i < len; i++) {
			argvs.add(i,logs[i]);
		}
		bean.setArgv(argvs);
		logMessageBeanList.add(bean);

	}

	@Override
	public void handleMessage(Message msg) {
		// Message codes with no case below are ignored.
		if(msg == null) return;
		// The what codes match the ones sent through sendMessage2Main. For INIT_PRESENTATION, arg1 is
		// the page count and arg2 is the current page.
		switch(msg.what) {
			case LiveMessage.INIT_PRESENTATION:
				// Stored so that a later slide change can refresh the same presentation.
				mUuid = (String) msg.obj;
				if(mPlayerViewListener != null) {
					mPlayerViewListener.refreshPPT((String) msg.obj, msg.arg2);
					mPlayerViewListener.presentationClean();
				}
				if(mBaseCallback != null) {
					// The argument order is the current page first, then the page count.
					mBaseCallback.pptMessage(msg.arg2, msg.arg1);
				}
				break;
			case LiveMessage.PRESENTATION_DRAW_LINE:
				if(mPlayerViewListener != null) {
					mPlayerViewListener.presentationDrawLine((ArrayList<DrawPointBean>) msg.obj,msg.arg1);
				}
				break;
			case LiveMessage.PRESENTATION_SLIDE_CHANGED:

				if(mPlayerViewListener != null) {
					// A slide change reloads the stored presentation at the new page and clears
					// any drawings on it.
					mPlayerViewListener.refreshPPT(mUuid, msg.arg1);
					mPlayerViewListener.presentationClean();
				}
				break;
			case LiveMessage.PRESENTATION_CLEAN:
				if(mPlayerViewListener != null) {
					mPlayerViewListener.presentationClean();
				}
				break;
			case LiveMessage.PPT_SCROLL:
				if(mPlayerViewListener != null) {
					mPlayerViewListener.pptScroll((Double)msg.obj);
				}
				break;
			case LiveMessage.PRESENTATION_DRAW_TEXT:
				if(mPlayerViewListener != null) {
					mPlayerViewListener.presentationDrawText((DrawTextBean)msg.obj);
				}
				break;

			case LiveMessage.REFRESH_CHAT_LIST:
				if(mBaseCallback != null) {
					mBaseCallback.handleContent((ArrayList) msg.obj);
				}
				break;

			case LiveMessage.CLIENT_STATUS:
				disposeStatucode(msg.arg1);
				break;

			case LiveMessage.KICK_OFF:
				if(mBaseCallback != null) {
					mBaseCallback.kickoff();
				}
				break;
		}
	}

	/**
	 * 回调处理
	 * @param code
	 */
	protected void disposeStatucode(int code) {
		// Does nothing unless a BaseCallback is set. Codes -1 and 1 and the two auth codes become
		// connectFail messages, and codes with no case go to statusCode with empty text. Reconnect
		// flow: AUDIO_RECONNECT, AUDIO_CONNECT_ERR and NET_ERROR set isreconnect, and
		// AUDIO_CONNECT_OK reports success while the flag is set. Only ALL_OK clears the flag.
		Log.e("livecode", code+"");
		if(mBaseCallback != null){
			switch (code) {
				case -1://连接超时
					mBaseCallback.connectFail("连接超时");
					break;
				case StatusCode.ALL_OK:
					isreconnect = false;
					if(sdk != null){
						// The room and user ids are captured only after a successful full connect.
						roomId = sdk.getRoomId();
						userId = sdk.getUid();
					}
					mBaseCallback.connected();
					break;
				// After an app-level reconnect, the chat list is cleared along with the
				// presentation drawings.
				case StatusCode.APPS_RECONNECT://清空聊天记录列表
					mBaseCallback.handleClearChat();
					if(mPlayerViewListener != null) {
						mPlayerViewListener.presentationClean();
					}
					break;
				case StatusCode.AUDIO_CONNECT_OK:
					if(reconnectcb != null && isreconnect){
						reconnectcb.reconnectedSuccess();
					}
					break;
				case StatusCode.AUDIO_CONNECT_ERR:
					isreconnect = true;
					if(reconnectcb != null){
						reconnectcb.reconnectError();
					}
					break;
				case StatusCode.AUDIO_RECONNECT:
					isreconnect = true;
					if(reconnectcb != null){
						reconnectcb.reconnecting();
					}
					break;
				case StatusCode.NET_ERROR:
					isreconnect = true;
					if(reconnectcb != null){
						reconnectcb.netIsPoor();
					}
					break;
				case StatusCode.NET_OK:
					if(reconnectcb != null){
						reconnectcb.netIsFine();
					}
					break;
				case StatusCode.AUTH_CAN_WATCH_PLAYBACK:
					mBaseCallback.connectFail("课程已结束");
					break;
				case StatusCode.AUTH_NOT_BEGIN:
					mBaseCallback.connectFail("课程未开始");
					break;
				case 1:
					mBaseCallback.connectFail("unknown reason");
					break;
				default:
					mBaseCallback.statusCode(code, "");
					break;
			}
		}

	}

	/**
	 * Only changes visibility. The change is posted through mHandler, and nothing happens for
	 * other roles, an unset surface or a surface that is already visible.
	 */
	protected void initRender(int role){
		if(role == 1){
			if(teacherFrameSurface != null){
				if(teacherFrameSurface.getVisibility() != View.VISIBLE){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							teacherFrameSurface.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		} else if(role == 2){
			if(studentFrameSurface != null){
				if(studentFrameSurface.getVisibility() != View.VISIBLE){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							studentFrameSurface.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		}

	}

	/**
	 * Role 1 targets the teacher surface and any other role the student surface, so that surface
	 * must already be set. View visibility must be changed on the UI thread, so callers must run
	 * it there.
	 */
	protected void updateOpenglVideoFrame(int role,boolean show){
		int visible = View.GONE;
		if(show){
			visible = View.VISIBLE;
		}
		if(role == 1){
			teacherFrameSurface.setVisibility(visible);
		} else {
			studentFrameSurface.setVisibility(visible);
		}
	}

}
