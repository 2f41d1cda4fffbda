/*
 * Plays back a recorded lesson by driving an audio MediaPlayer and replaying a time-stamped JSON
 * event list (slide changes, drawings, scrolls, chat) in step with the audio position. play() asks
 * the background HandlerThread to fetch play info; the audio URL goes back to mhandler,
 * onParseEventOk prepares the player, and onPrepared starts EventThread on the single-thread
 * executor. EventThread polls the audio position into baseTime and dispatches due events through
 * the abstract dispatchEvent. A seek goes from the SeekBar to mediaPlayer.seekTo, and
 * onSeekComplete queues doSeekProcess on the background thread to rebuild slide, drawing, scroll
 * and chat state. Every UI-bound result is posted as a Message to mhandler and handled by the
 * subclass in handleMessageOnUIThread.
 */
package com.lanberio.widget.offplayer_base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SeekBar;

import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.PlayInfoBean;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.presenter.OfflinePlaybackPresenter;
import com.lanberio.third.mediaplayer.MediaPlayer;
import com.lanberio.type.PlaybackMessage;
import com.lanberio.type.StatusCode;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.LanbeRioClient;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.JsonUtils;
import com.lanberio.widget.OfflinePlayerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OfflinePlayerBase implements SeekBar.OnSeekBarChangeListener{
    private static final String TAG = OfflinePlayerBase.class.getSimpleName();
    /**
     * Events in recordTime order, each carrying a "deal" flag. The normal pass and the seek pass
     * both rely on this ordering to stop scanning at the first event later than baseTime.
     */
    private List<JSONObject>eventList=new ArrayList<>();   //经PPT事件队列  {"deal":"isDeal","recordTime":17496,"type":"presentationSlideChanged","arguments":[{"slideUUID":"d2956d17f41c466b9efda39da4ba2266","slidePageNumber":1},0]},
    private ConcurrentLinkedQueue<JSONObject> eventCopy=null;    //经过PPT处理的事件队列

    /**
     * A single worker thread, so at most one EventThread loop runs at a time.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);  //通过线程池来管理事件流


    private boolean isPlayerStart = false;
    /**
     * Set by pause() and cleared by play(). While true, EventThread keeps looping but stops
     * reading the position and dispatching events.
     */
    private boolean shouldWait = false;
    //用于记录当前时间
    protected long baseTime=0;

    //控制是否拖拽状态
    protected boolean shouldSeek = false;

    //控制事件是否播放结束
    private boolean playComplete = false;

    //表示遍历一遍事件链表的时间
    private long interval = 0;

    //指定回溯事件的时间
    private long eventParseTime = 500;

    //播放速度
    protected float speed=1f;
    private HandlerThread mAsyThread;
    private Handler mEventHandler;
    private EventThread eventThread;

    protected Context mContext;

    //媒体播放器
    private MediaPlayer mediaPlayer;

    /**
     * True while the user is dragging the SeekBar. It suppresses automatic progress posts and
     * enables the drag-time preview in onProgressChanged.
     */
    private boolean isseekto;

    /**
     * init runs after the field initializers, so mhandler and the three player listeners already
     * exist when the presenter and threads are built.
     */
    public OfflinePlayerBase(Context context, OfflinePlayerView _offlinePlayerView) {
        init(context, _offlinePlayerView);
    }

    public boolean isseeking(){
        return isseekto;
    }

    protected OfflinePlaybackPresenter playbackPresenter;

    protected String roomId;
    protected String des_key;

    protected OfflinePlaybackMessageCallback cb;

    //所有事件传递完毕后，为true
    protected boolean allisOk = false;

    protected PlayInfoBean playInfoBean;

    protected int currentprogress=0;

    /**
     * cb is mandatory, and a missing callback throws. A missing roomId or des_key is instead
     * reported as PARAMS_INVALID, and play() does nothing.
     */
    private boolean checkParam() {
        if (cb == null)
            throw new RuntimeException("OfflinePlaybackMessageCallback 不能为空");

        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(des_key)) {
            cb.statusCode(StatusCode.PARAMS_INVALID);
            return false;
        }
        return true;
    }

    /**
     * Only acts when the player exists and is not playing. The first call, while isPlayerStart is
     * false, starts the fetch on the background thread. Later calls, after onPrepared has set
     * isPlayerStart, simply resume audio.
     */
    protected void play() {
        if (!checkParam()) {
            return;
        }

        shouldWait = false;
        if (mediaPlayer != null && !mediaPlayer.isPlaying())
            if (!isPlayerStart) {
                cb.loadStart();
                sendEvent2Quece(PlaybackMessage.START_PARSE_EVENT);
            } else {
                mediaPlayer.start();
            }
    }


    //通过队列通知复位事件
    private void sendEvent2Quece(int type) {
        Message message=Message.obtain();
        message.what=type;
        mEventHandler.sendMessage(message);
    }


    /**
     * Clamps the speed to the range 1 to 2 before applying it. For example, 0.5 becomes 1, 3
     * becomes 2, and 1.5 is kept.
     */
    protected void setPlaybackSpeed(float pspeed){
        if(pspeed<1){
            speed=1;
        }else if(pspeed>2){
            speed=2;
        }else{
            speed=pspeed;
        }

        if(mediaPlayer!=null){
            mediaPlayer.setPlaybackSpeed(speed);
        }
    }

    /**
     * Called from EventThread when audio completes or baseTime reaches the duration. It resets
     * position and start state so that a later play() goes through the full fetch-and-prepare path
     * again.
     */
    protected void courseFinish(){
        baseTime = 0;
        isPlayerStart = false;
        mediaPlayer.reset();
        playComplete = false;
        handleEvent(null, PlaybackMessage.TYPE_PLAY_FINISH);
    }

    /**
     * Always shows page 1's image from <savePath><roomId>/<pptUuid>/slide-1.jpg. It also reports
     * the formatted total duration plus the total and current page counts from the fetched PPT
     * info.
     */
    private void initUI(){
        int current = 1;
        String pptPath = LanbeRioClient.savePath + roomId + File.separator
                + playInfoBean.getPPTBean().getUuid()
                + File.separator + String.format(Locale.CHINA, "slide-%d.jpg", current);

        String allTime = CommonUtils.long2TimeString(playInfoBean.getDuration());
        String totalPage = String.valueOf(playInfoBean.getPPTBean().getTotalPage());
        String cur = String.valueOf(playInfoBean.getPPTBean().getCurrentPage());

        playbackPresenter.refreshPPt(false, pptPath);
        if (cb != null) {
            cb.initPPT(allTime, totalPage, cur);
        }
    }

    public void setBeforePpt(int rid) {
        if (playbackPresenter != null)
            playbackPresenter.setBeforePpt(rid);
    }

    /**
     * shouldWait makes EventThread stop dispatching while the audio is paused.
     */
    protected void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            shouldWait = true;
            mediaPlayer.pause();
        }
    }

    /**
     * Listener fields are cleared and detached from the player before stop/release. Pending
     * messages on both handlers are dropped, the background looper is quit, and the executor is
     * interrupted, which ends a sleeping EventThread.
     */
    protected void destroy() {
        isPlayerStart=false;
        if(onPreparedListener!=null){
            onPreparedListener=null;
        }

        if(onCompletetionListener!=null){
            onCompletetionListener=null;
        }

        if(onSeekCompleteListener!=null){
            onSeekCompleteListener=null;
        }

        if(mediaPlayer!=null){
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        if(mhandler!=null){
            mhandler.removeCallbacksAndMessages(null);
            mhandler=null;
        }

        if(eventThread!=null){
            eventThread =null;
        }
        if(mEventHandler!=null){
            mAsyThread.quit();
            mAsyThread=null;
            mEventHandler.removeCallbacksAndMessages(null);
            mEventHandler=null;
        }

        if(cb!=null){
            cb = null;
        }
        eventList.clear();
        executorService.shutdownNow();
        executorService=null;
        allisOk = false;
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();
    }


    /**
     * baseTime is updated even before playback starts. Once started, the player is sought to the
     * offset plus the audio start time: sec 30000 with an audio start of 2000 seeks to 32000.
     * Completion of that seek triggers doSeekProcess.
     */
    protected void seekTo(long sec) {
        handleEvent(null, PlaybackMessage.TYPE_LOADING);
        baseTime = sec;
        if (isPlayerStart&&mediaPlayer!=null) {
            mediaPlayer.seekTo((int) (baseTime+ playInfoBean.getAudioStartTime()));
        }
    }

    /**
     * Converts the raw player position into event-timeline time by subtracting the audio start
     * offset. It returns 0 when the player has been released.
     */
    private int getAudioPlayTime() {
        return mediaPlayer!=null?(int) (mediaPlayer.getCurrentPosition() - playInfoBean.getAudioStartTime()):0;
    }

    /**
     * One pass over the ordered event list. Events already dealt are skipped. Events recorded
     * before the slide change chosen by the last seek are marked dealt without dispatch. Events
     * before the recording start are dispatched at once. Other events are dispatched only inside
     * the look-back window. With baseTime 10000, an event at 9700 is dispatched, one at 9400 is
     * left undealt, and one at 10200 ends the pass.
     */
    private void doNormalPlayProcess() throws JSONException {
        Iterator<JSONObject> iterator=eventList.iterator();
        while(iterator.hasNext()&&isPlayerStart){
            JSONObject temp=iterator.next();
            // A null entry or one without the flag ends the pass early, so later events wait until
            // the list is reset.
            if(temp==null||!temp.has("deal")){
                break;
            }
            boolean isDeal=temp.getBoolean("deal");
            if(isDeal){
                continue;
            }
            //早于已定位的PPT切换时间的事件直接跳过
            if(LAST_SCREENT_TIME>temp.getLong("recordTime")){
                temp.put("deal",true);
                continue;
            }
            long time=temp.getLong("recordTime")-playInfoBean.getStartTime();

            if(time<0){
                dispatchEvent(temp);
                temp.put("deal",true);
            }else{
                if(time<=baseTime&&time>=baseTime-eventParseTime){
                    dispatchEvent(temp);
                    temp.put("deal",true);
                }

                if(time>baseTime){
                    break;
                }
            }
        }
    }

    /**
     * Last position for which a progress update was posted. Updates are throttled to changes of at
     * least 1000 ms.
     */
    private long baseTimeLast = Long.MIN_VALUE;
    private long messageTime = 0;
    private String uid= "";
    /**
     * Drops a chat message when it repeats both the timestamp and the uid of the previous
     * forwarded message, so the same chat event reaching here twice reaches cb only once.
     */
    protected void sendChatMessage(String josn) {
        ChatBean chatBean = JsonUtils.GsonToBean(josn, ChatBean.class);
        if (!(messageTime == chatBean.getTimestamp() && uid.equals(chatBean.getUid()))) {
            messageTime = chatBean.getTimestamp();
            uid= chatBean.getUid();
            cb.handleContent(chatBean);
        }
    }

    //对于单笔图形绘制，对所有相关事件逐一解析
    protected abstract void dispatchEvent(JSONObject event) throws JSONException;



    /**
     * arguments[0] is a flat number array x0,y0,x1,y1,... and each pair becomes one point. An odd
     * trailing value is ignored, and a parse failure returns the points collected so far.
     */
    protected List<DrawPointBean> getDrawPointList(JSONArray arguments) {
        List<DrawPointBean> drawPointList;
        drawPointList=new ArrayList<>();
        try {
            JSONArray pointList=arguments.getJSONArray(0);
            if(pointList!=null&&pointList.length()>0){
                int length=pointList.length()/2;
                for(int j=0;j<length;j++){
                    float pointX=(float)pointList.getDouble(j*2);
                    float pointY=(float)pointList.getDouble(j*2+1);
                    drawPointList.add(new DrawPointBean(pointX, pointY));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawPointList;
    }

    /**
     * Clears every "deal" flag so that the normal pass can redispatch events after a seek or a
     * fresh prepare.
     */
    private void resetEventCopy() {
        try {
            for(JSONObject temp:eventList){
                temp.put("deal",false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //notify:定位的性能有待提高，可以通过空间变成时间的思路改善。
    private void doSeekProcess() {
        resetEventCopy();
        //以页码为单位
        boolean doSeekFinish =false;
        try {
            List<Integer> chatIndexList = new ArrayList<>();
            List<Integer> drawList = new ArrayList<>();
            List<Integer> scrollList = new ArrayList<>();
            int length=eventList.size();
            for(int i=0;i<length;i++){
                JSONObject temp=eventList.get(i);
                // recordTime is absolute, so subtracting the recording start makes it comparable
                // with baseTime.
                long time=temp.getLong("recordTime")-playInfoBean.getStartTime();
                if(baseTime<time){
                    // getPosition returns 0 when no match exists, so with no earlier presentation
                    // change the first event is used as the fallback.
                    int pptChangedPosition = getPosition(0, i, "presentationChanged");
                    JSONObject pptChangedJson = eventList.get(pptChangedPosition).getJSONArray("arguments").getJSONObject(0);
                    playInfoBean.getPPTBean().setUuid(pptChangedJson.optString("uuid", "0"));
                    playInfoBean.getPPTBean().setTotalPage(pptChangedJson.optInt("slideCount", 0));

                    int pptSlideChangePosition = getPosition(pptChangedPosition, i, "presentationSlideChanged");
                    int pptCleanPosition=getPosition(pptChangedPosition,i, "presentationDrawClean");

                    //定位PPt操作
                    seekPPT(pptSlideChangePosition);
                    //定位其他操作
                    for(int j= pptSlideChangePosition; j<i; j++) {
                        JSONObject eventTemp=eventList.get(j);
                        String type=eventTemp.getString("type");

                        // Strictly after both the slide change and the last clean, so strokes
                        // erased or belonging to an earlier slide are not redrawn.
                        if(j-pptCleanPosition>0&&j -pptSlideChangePosition>0){
                            if("presentationDrawLine".equals(type)){
                                drawList.add(j);
                            }else if("presentationDrawText".equals(type)){
                                drawList.add(j);
                            }else if("presentationSlideScroll".equals(type)){
                                scrollList.add(j);
                            }
                        }

                        if("clientPublicChat".equals(type)){
                            chatIndexList.add(j);
                        }
                    }

                    //定位绘图操作
                    seekDraw(drawList);
                    //定位聊天记录
                    seekChat(chatIndexList);
                    //定位滚动
                    if(scrollList.size()>0){
                        seekPPTScroll(scrollList);
                    }
                    doSeekFinish=true;
                }

                if(doSeekFinish){
                    break;
                }
            }
            // No event lies after baseTime, for example on a seek to the very end, or the lookup
            // failed, so the state is rebuilt from the last draw-clean instead.
            if(!doSeekFinish){
                dealNoPPtCase();
            }
        } catch (JSONException e) {
            if(!doSeekFinish){
                dealNoPPtCase();
            }
        }finally {
            handleEvent(null, PlaybackMessage.TYPE_LOAD_FINISH);
        }
    }

    //定位滚动
    private void seekPPTScroll(List<Integer> scrollList) throws JSONException {
        if(scrollList == null)
            return;
        int size = scrollList.size();
        List<Integer> scrolist = new ArrayList<>();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject obj = eventList.get(scrollList.get(i));
                String eventType = obj.optString("type");
                JSONArray array = obj.optJSONArray("arguments");
                if ("presentationSlideScroll".equals(eventType)) {
                    scrolist.add((Integer) array.get(0));
                }
            }
            int length = scrolist.size();
            for (int i = 0; i < length; i++) {
                handleEvent(scrolist.get(i), PlaybackMessage.TYPE_SCROLL);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //定位聊天记录
    private void seekChat(List<Integer> chatIndexList) throws JSONException {
        if(chatIndexList == null || chatIndexList.size()<=0)
            return;
        List<ChatBean>chatBeanList=new ArrayList<>();
        int startIndex = 0;
        if (chatIndexList.size() > 30)
            startIndex = chatIndexList.size() - 30;
        int endIndex = chatIndexList.size();
        for (int m = startIndex; m < endIndex; m++) {
            int index = chatIndexList.get(m);
            String chatStr = eventList.get(index).getJSONArray("arguments").getJSONObject(0).toString();
            ChatBean bean = JsonUtils.GsonToBean(chatStr, ChatBean.class);
            chatBeanList.add(bean);
        }
        cb.handleContentList(chatBeanList);
    }

    //定位绘图操作
    private void seekDraw(List<Integer>drawList) throws JSONException {
        if(drawList == null || drawList.size()<=0)
            return;
        List<DrawObj> list = new ArrayList<>();
        int length = drawList.size();
        for (int n = 0; n < length; n++) {
            JSONObject obj = eventList.get(drawList.get(n));
            String eventType = obj.getString("type");
            JSONArray array = obj.getJSONArray("arguments");
            if ("presentationDrawLine".equals(eventType)) {
                List<DrawPointBean> drawPointList = getDrawPointList(array);
                list.add(new DrawObj(Color.RED, drawPointList));
            } else if ("presentationDrawText".equals(eventType)) {
                list.add(new DrawObj(Color.RED, JsonUtils.getDrawTextBean(array)));
            }
        }
        handleEvent(list, PlaybackMessage.TYPE_DRAW);
    }

    //定位到无PPt事件
    private void dealNoPPtCase() {
        try {
            //没有PPt操作出现在拖动点到可以找到新的PPt事件流
            int pptPosition = 0;
            int end = 0;
            int length=eventList.size();
            for(int i=0;i<length;i++){
                JSONObject temp=eventList.get(i);
                long time=temp.getLong("recordTime")-playInfoBean.getStartTime();
                String type=temp.getString("type");
                if("presentationDrawClean".equals(type)&&time<=baseTime){
                    pptPosition=i;
                }
                if(time>baseTime){
                    end=i;
                    break;
                }
            }
            List<Integer>drawList=new ArrayList<>();
            List<Integer>chatIndexList=new ArrayList<>();
            List<Integer>scrollList=new ArrayList<>();
            if (end == 0) {
                end = eventList.size();
            }
            handleEvent(null, PlaybackMessage.TYPE_DRAW_CLEAN);

            for (int j = pptPosition; j < end; j++) {
                JSONObject eventTemp=eventList.get(j);
                long time=eventTemp.getLong("recordTime")-playInfoBean.getStartTime();
                if(time>baseTime){
                    break;
                }
                String type = eventTemp.getString("type");

                if("presentationDrawLine".equals(type)){
                    drawList.add(j);
                }else if("presentationDrawText".equals(type)){
                    drawList.add(j);
                }else if("presentationSlideScroll".equals(type)){
                    scrollList.add(j);
                }

                if("clientPublicChat".equals(type)){
                    chatIndexList.add(j);
                }
            }

            //绘制操作
            seekDraw(drawList);

            //聊天记录
            seekChat(chatIndexList);

            //ppt滚动
            if(scrollList.size()>0){
                seekPPTScroll(scrollList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    //定位PPt操作
    private void seekPPT(int pptPostion) throws JSONException {
        if(pptPostion >= eventList.size()||pptPostion<0){
            return ;
        }

        JSONObject pptObj=eventList.get(pptPostion);
        String type=pptObj.getString("type");
        JSONArray arguments=pptObj.getJSONArray("arguments");
        LAST_SCREENT_TIME = pptObj.getLong("recordTime");
        if("presentationSlideChanged".equals(type)){
            //ppt页码改变
            String slidePath=getPPTPath(arguments.getJSONObject(0).getInt("slidePageNumber"));
            handleEvent(slidePath, PlaybackMessage.TYPE_SLIDE_CHANGE);

        }else if("presentationChanged".equals(type)){
            int page=arguments.getJSONObject(0).getInt("currentSlidePageNumber");
            String uuid=arguments.getJSONObject(0).getString("uuid");
            playInfoBean.getPPTBean().setUuid(uuid);
            //切换PPt
            String pptPath=getPPTPath(page);
            handleEvent(pptPath, PlaybackMessage.TYPE_PPT_CHANGE);
        }
    }

    /**
     * Builds <savePath><roomId>/<pptUuid>/slide-<page>.jpg from the current uuid, so the uuid must
     * be updated before the path is built.
     */
    protected String getPPTPath(int page) {
        StringBuffer sb = new StringBuffer();
        sb.append(LanbeRioClient.savePath).append(roomId).append(File.separator)
                .append(playInfoBean.getPPTBean().getUuid()).append(File.separator)
                .append(String.format(Locale.CHINA, "slide-%d.jpg", page));
        return sb.toString();
    }

    /**
     * Scans backward over [start, end) for the latest event of the given type. It returns 0 both
     * when nothing matches and after a parse error, which is also posted as TYPE_EVENT_ERROR.
     */
    private int getPosition(int start,int end,String type) {
        int position=0;
        try {
            for(int i=end-1;i>=start;i--){
                JSONObject temp=eventList.get(i);
                String typeSlide=temp.getString("type");
                if(type.equals(typeSlide)){
                    position=i;
                    break;
                }
            }
        } catch (JSONException e) {
            handleEvent(e, PlaybackMessage.TYPE_EVENT_ERROR);
            Log.e(TAG, "get ppt position error");
        }
        return position;
    }

    /**
     * Builds the presenter from the view's two child views, creates the player with the default
     * speed of 1, and starts the background looper before any play() call.
     */
    private void init(Context context, OfflinePlayerView offlinePlayerView) {
        mContext=context;
        playbackPresenter = new OfflinePlaybackPresenter(this,
                offlinePlayerView.valsafenNativeViewNew,offlinePlayerView.mJYScrollView );
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setPlaybackSpeed(speed);
        eventThread=new EventThread();
        initThreadQuece();
    }

    /* init播放线程组
     */
    private void initThreadQuece() {
        mAsyThread = new HandlerThread("OfflinePlaybackPlayerAsyThread");
        mAsyThread.start();
        // Only START_PARSE_EVENT and ON_SEEK_EVENT are acted on. Fetching and seek rebuilding
        // share this one thread, so they never overlap.
        mEventHandler = new Handler(mAsyThread.getLooper(),
                new android.os.Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {

                            case PlaybackMessage.START_PARSE_EVENT:
                                startParse();
                                break;
                            case PlaybackMessage.ON_SEEK_EVENT:
                                doSeekProcess();
                                break;
                        }
                        return false;
                    }

                });
    }

    /**
     * Runs once prepareAsync finishes. It clears the deal flags, shows page 1, and sets
     * isPlayerStart before starting EventThread, since that loop exits as soon as the flag is
     * false. The player is started and then sought to the audio start offset.
     */
    protected MediaPlayer.OnPreparedListener onPreparedListener=new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            resetEventCopy();
            initUI();
            isPlayerStart = true;
            if(mediaPlayer!=null) {
                mediaPlayer.start();
                mediaPlayer.seekTo((int) playInfoBean.getAudioStartTime());
            }
            cb.loadFinish();

            cb.statusCode(PlaybackMessage.ALL_OK);

            executorService.execute(eventThread);
            allisOk = true;
        }
    };

    //定义事件遍历线程
    private class EventThread implements Runnable{
        @SuppressWarnings("static-access")
        @Override
        public void run() {
            try {
                while (isPlayerStart) {
                    Thread.sleep(interval < 0 ? -interval : interval);
                    if (!shouldSeek && !shouldWait) {
                        long startTime = System.currentTimeMillis();//判断时间段，对当前消息的处理时间进行统计，对于延时操作进行合适时间片回溯，达到消息同步
                        baseTime = getAudioPlayTime();//更新进度条
                        if (Math.abs(baseTime - baseTimeLast) >= 1000) {
                            if(!isseekto){
                                handleEvent(baseTime, PlaybackMessage.TYPE_PLAY_TIME);
                            }
                            baseTimeLast = baseTime;
                        }
                        doNormalPlayProcess();
                        long endTime = System.currentTimeMillis();
                        interval =  endTime - startTime;
                    }
                    // Checked even while seeking or paused, so completion is noticed in every
                    // state.
                    if (playComplete || baseTime >= playInfoBean.getDuration()) {
                        courseFinish();
                        return;
                    }
                }
            } catch (Exception e) {
                handleEvent(e, PlaybackMessage.TYPE_EVENT_ERROR);
            }
        }
    }

    protected MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            // Seek rebuilding is deferred until the player reports the seek finished, and then
            // runs on the background thread.
            sendEvent2Quece(PlaybackMessage.ON_SEEK_EVENT);
        }
    };

    protected MediaPlayer.OnCompletionListener onCompletetionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Only sets a flag. EventThread sees it on its next pass and calls courseFinish.
            playComplete = true;
        }
    };

    //媒体源加载
    private void startParse() {
        try {
            playInfoBean = LanbeRioClient.getPlayInfo(roomId, des_key);
            eventList = playInfoBean.getEventList();
            Message message = Message.obtain();
            message.what = PlaybackMessage.PARSE_EVENT_OK;
            message.obj = playInfoBean.getAudioUrl();
            if (mhandler != null) {
                mhandler.sendMessage(message);
            }
            logList.add("pptAudioPath :" + playInfoBean.getAudioUrl());
        } catch (Exception e) {
            handleEvent(e, PlaybackMessage.TYPE_EVENT_ERROR);
            handleEvent(e, PlaybackMessage.PARSE_EVENT_FAIL);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // During a drag, previews the time under the thumb with arg2 set to 1, without seeking.
        // Integer division drops the sub-second part: progress 250 with a duration of 600000 gives
        // 150000000/500 = 300000, then /1000*1000 = 300000 ms.
        if(isPlayerStart&&isseekto){
            long time = seekBar.getProgress() * playInfoBean.getDuration() /500/ 1000 * 1000;
            handleEvent(time, PlaybackMessage.TYPE_PLAY_TIME,0,1);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        startTrackingTouch(); }


    public void startTrackingTouch(){
        // shouldSeek stops event dispatching during the drag, and isseekto switches progress
        // posting to the drag preview.
        shouldSeek = true;
        isseekto=true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isseekto=false;
        stopTrackingTouch(seekBar); }


    /**
     * Before playback has started, the bar is reset to 0 and nothing is sought. Otherwise interval
     * is zeroed so EventThread polls right away, the progress is saved and shown, and the same
     * progress-to-ms formula as onProgressChanged gives the seek target.
     */
    public int stopTrackingTouch(SeekBar seekBar){
        if (!isPlayerStart) {
            shouldSeek = false;
            currentprogress=0;
            playbackPresenter.setSeekProgress(currentprogress);
            return 0;
        }


        interval = 0;
        currentprogress=seekBar.getProgress();
        playbackPresenter.setSeekProgress(currentprogress);
        long time = seekBar.getProgress() * playInfoBean.getDuration() /500/ 1000 * 1000;
        seekTo(time);
        return seekBar.getProgress();
    }




    /**
     * Posts to mhandler, so callers on any thread reach handleMessageOnUIThread in order. After
     * destroy nulls mhandler, the event is silently dropped.
     */
    protected void handleEvent(Object obj, int PlaybackEventType) {
        Message message = Message.obtain();
        message.what = PlaybackEventType;
        message.obj = obj;
        if (mhandler != null)
            mhandler.sendMessage(message);
    }

    protected abstract void handleMessageOnUIThread(Message msg);

    protected void handleEvent(Object obj, int PlaybackEventType, int arg1, int arg2) {
        Message message = Message.obtain();
        message.what = PlaybackEventType;
        message.obj = obj;
        message.arg1 = arg1;
        message.arg2 = arg2;
        if (mhandler != null)
            mhandler.sendMessage(message);
    }

    /**
     * Absolute recordTime of the slide event located by the last seek. Long.MIN_VALUE means
     * nothing is skipped before the first seek.
     */
    protected volatile long LAST_SCREENT_TIME = Long.MIN_VALUE;

    /**
     * Called with the URL from PARSE_EVENT_OK. On API 26 and above, when the device brand matches
     * the end of the fixed brand string, every "amr" in the URL becomes "m4a". The listeners are
     * attached before prepareAsync so onPrepared cannot be missed.
     */
    protected void onParseEventOk(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //Android 8.0 及以上的小米设备改用m4a音频
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String band = "Xiaomi";
            if (band.endsWith(Build.BRAND)) {
                url = url.replace("amr", "m4a");
            }
        }
        mediaPlayer.setDataSource(mContext, Uri.parse(url));
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnCompletionListener(onCompletetionListener);
        mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        mediaPlayer.prepareAsync();
    }

    protected final String EVENT_STAMP_KEY = "recordTime";

    private final String DEAL = "deal";


    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * this object. All handleEvent messages end up here.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMessageOnUIThread(msg);
        }

    };
    /**
     * Collects diagnostic lines; startParse appends the audio URL.
     */
    protected ArrayList<String> logList = new ArrayList<>();
}
