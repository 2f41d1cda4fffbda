/*
 * Offline course playback built on OfflinePlayerBase. Recorded events become playback messages,
 * which are applied to the presenter and reported to an OfflinePlaybackMessageCallback.
 * dispatchEvent maps each recorded event type to a handleEvent message. handleMessageOnUIThread
 * consumes messages by type, driving drawing, slide images, progress and load state. Position is
 * held in the inherited baseTime, and seek bars use a 0 to 500 scale relative to the course
 * duration.
 */
package com.lanberio.widget;

import android.content.Context;
import android.os.Message;
import android.widget.SeekBar;

import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.type.PlaybackMessage;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.FileUtil;
import com.lanberio.util.JsonUtils;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePlaybackPlayer extends OfflinePlayerBase {

    /**
     * roomUrl is stored as roomId. cb may stay null; every callback use below checks for that.
     */
    public void setCallback(String roomUrl, OfflinePlaybackMessageCallback callback) {
        roomId = roomUrl;
        cb = callback;
    }

    public void init(String key) {
        des_key = key;
    }

    @Override
    public void play() {
        super.play();
    }

    @Override
    public void setPlaybackSpeed(float pspeed) {
        super.setPlaybackSpeed(pspeed);
    }

    @Override
    protected void courseFinish() {
        super.courseFinish();
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * A configuration change only pauses playback.
     */
    public void onConfigChanged() {
        pause();
    }

    //设置seek
    public void setSeekBar(SeekBar pseekbar) {
        // A null seek bar leaves the one set earlier in place.
        if (pseekbar != null) {
            playbackPresenter.setmOutSeekbar(pseekbar);
        }

    }

    public void setLanSeekBar(SeekBar pseekbar) {
        if (pseekbar != null) {
            playbackPresenter.setmOutLanSeekbar(pseekbar);
        }

    }

    @Override
    protected void dispatchEvent(JSONObject event) throws JSONException {
        // Event types not listed are ignored. "recordTime" is stored in LAST_SCREENT_TIME for
        // slide, clean and presentation changes. getLong throws JSONException when the key is
        // missing, while the clean event falls back to 0.
        if (event != null) {
            String cmd = event.optString("type");
            JSONArray arr = event.optJSONArray("arguments");
            switch (cmd) {
                case "presentationSlideChanged":
                    LAST_SCREENT_TIME = event.getLong("recordTime");
                    // The page number from the first argument object is resolved to a local image
                    // path before it is posted.
                    int pageIndex = arr.getJSONObject(0).getInt("slidePageNumber");
                    String pptPicPath = getPPTPath(pageIndex);
                    handleEvent(pptPicPath, PlaybackMessage.TYPE_SLIDE_CHANGE);
                    logList.add("pptPicPath TYPE_PRESENTATION_SLIDE_CHANGED : " + pptPicPath);
                    break;
                case "presentationDrawClean":
                    LAST_SCREENT_TIME = event.optLong("recordTime");
                    handleEvent(null, PlaybackMessage.TYPE_DRAW_CLEAN);
                    break;
                case "presentationDrawLine":
                    List<DrawPointBean> points = super.getDrawPointList(arr);
                    handleEvent(points, PlaybackMessage.TYPE_DRAW_LINE);
                    break;
                case "presentationDrawText":
                    DrawTextBean bean = JsonUtils.getDrawTextBean(arr);
                    handleEvent(bean, PlaybackMessage.TYPE_DRAW_TEXT);
                    break;

                case "presentationChanged":

                    LAST_SCREENT_TIME = event.getLong("recordTime");
                    // The new uuid is written into playInfoBean's PPT bean before getPPTPath
                    // resolves the page; "currentSlidePageNumber" defaults to 0 when absent.
                    if (arr != null && arr.getJSONObject(0) != null) {
                        int currentSlidePageNumber = arr.getJSONObject(0).optInt("currentSlidePageNumber");
                        String ppt_uuid = arr.getJSONObject(0).getString("uuid");
                        playInfoBean.getPPTBean().setUuid(ppt_uuid);
                        pptPicPath = getPPTPath(currentSlidePageNumber);
                        handleEvent(pptPicPath, PlaybackMessage.TYPE_PPT_CHANGE);

                        logList.add("pptPicPath TYPE_PRESENTATION_CHANGED : " + pptPicPath);
                    }
                    break;

                case "presentationSlideScroll":
                    // The first argument is posted as the scroll value, or 0 if it is absent or
                    // not numeric.
                    handleEvent(arr.optInt(0), PlaybackMessage.TYPE_SCROLL);
                    break;

                case "clientPublicChat":
                    // The first argument object is forwarded as its JSON text.
                    if (arr != null && arr.getJSONObject(0) != null) {
                        sendChatMessage(arr.getJSONObject(0).toString());
                    }
            }
        }
    }


    public OfflinePlaybackPlayer(Context context, OfflinePlayerView _offlinePlayerView) {
        super(context, _offlinePlayerView);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the presenter is destroyed if present.
        super.destroy();
        if (playbackPresenter != null) {
            playbackPresenter.destroy();
        }
    }

    public long getCurrentPosition() {
        return baseTime;
    }

    /**
     * Does nothing until allisOk is set. Times outside 0 to duration move baseTime to the nearest
     * bound. The bar is set on the 0 to 500 scale, for example 50000 on a 200000 duration gives
     * 125, and seekTo receives egTime.
     */
    public void scrollProgress(long egTime) {
        if (allisOk) {
            if (egTime < 0) {
                baseTime = 0;
            } else if (egTime > playInfoBean.getDuration()) {
                baseTime = playInfoBean.getDuration();
            }
            int prgress = (int) (500 * egTime * 1000 / 1000 / playInfoBean.getDuration() + 0.5);
            playbackPresenter.setSeekProgress(prgress);
            seekTo(egTime);
        }
    }

    //通过时间拖动
    public void setProgress(String pprogress) throws Exception {
        // CommonUtils.stringTime2long converts the string. Values outside 0 to duration throw
        // before any seek; otherwise the bar and position are set as in scrollProgress.
        long timetemp = CommonUtils.stringTime2long(pprogress);
        if (timetemp < 0 || timetemp > playInfoBean.getDuration()) {
            throw new Exception("你传入的时间超出了播放时间");
        }

        int prgress = (int) (500 * timetemp * 1000 / 1000 / playInfoBean.getDuration() + 0.5);
        playbackPresenter.setSeekProgress(prgress);
        seekTo(timetemp);
    }

    @Override
    public void handleMessageOnUIThread(Message msg) {
        switch (msg.what) {
            case PlaybackMessage.TYPE_PLAY_TIME:
                // obj carries the play time, and progress uses the same 0 to 500 scale. The
                // presenter's bar moves only when arg2 is 0, while the callback always gets the
                // formatted time and progress.
                long currentTimeMillis = (long) msg.obj;
                String currentTime = CommonUtils.long2TimeString(currentTimeMillis);
                int progress = (int) (500 * currentTimeMillis / playInfoBean.getDuration());
                //播放过程
                if (msg.arg2 == 0) {
                    playbackPresenter.currentTime(progress);
                }
                if (cb != null) {
                    cb.currentTime(currentTime, progress);
                }
                break;
            case PlaybackMessage.TYPE_DRAW_CLEAN:
                playbackPresenter.drawclean();
                break;
            case PlaybackMessage.TYPE_SCROLL:
                playbackPresenter.pptScroll((Integer) msg.obj);
                break;
            case PlaybackMessage.TYPE_SLIDE_CHANGE:
                String imagePath = (String) msg.obj;
                // A missing image is reported to the callback, but the page is still refreshed
                // with that path.
                if (!FileUtil.isExists(imagePath) && cb != null) {
                    cb.handleErrorMessage(new Exception("课程资源丢失了，重新下载试一试"));
                }

                playbackPresenter.refreshPPt(true, imagePath);

                break;
            case PlaybackMessage.TYPE_PPT_CHANGE:
                String ppPath = (String) msg.obj;
                if (!FileUtil.isExists(ppPath) && cb != null) {
                    cb.handleErrorMessage(new Exception("课程资源丢失了，重新下载试一试"));
                }

                playbackPresenter.refreshPPt(true, ppPath);
                break;
            case PlaybackMessage.TYPE_DRAW_LINE:
                playbackPresenter.drawLine((ArrayList<DrawPointBean>) msg.obj);
                break;
            case PlaybackMessage.TYPE_DRAW_TEXT:
                playbackPresenter.drawText((DrawTextBean) msg.obj);
                break;
            case PlaybackMessage.TYPE_PLAY_FINISH:
                if (cb != null) {
                    cb.playFinish();
                }
                // After playback finishes, the view returns to page 1.
                String imagePath1 = getPPTPath(1);
                logList.add("TYPE_PLAY_FINISH " + imagePath1);
                playbackPresenter.refreshPPt(true, imagePath1);

                break;
            case PlaybackMessage.PARSE_EVENT_OK:
                String value = (String) msg.obj;
                try {
                    // Any failure while applying parsed events is reported to the callback as lost
                    // resources.
                    onParseEventOk(value);

                } catch (Exception e) {
                    if (cb != null) {
                        cb.handleErrorMessage(new Exception("资源文件丢失了，重新下载试一试"));
                    }
                    e.printStackTrace();
                }
                break;
            case PlaybackMessage.TYPE_EVENT_ERROR:
                if (cb != null) {
                    cb.handleErrorMessage((Exception) msg.obj);
                }
                break;
            // A parse failure still ends loading on the callback side.
            case PlaybackMessage.PARSE_EVENT_FAIL:
                if (cb != null) {
                    cb.loadFinish();
                }
                break;
            case PlaybackMessage.TYPE_LOADING:
                // Drawings are cleared before the callback hears that loading began.
                playbackPresenter.drawclean();
                if (cb != null) {
                    cb.loadStart();
                }
                break;
            case PlaybackMessage.TYPE_LOAD_FINISH:
                // Finishing a load clears shouldSeek.
                shouldSeek = false;
                if (cb != null) {
                    cb.loadFinish();
                }
                break;
            case PlaybackMessage.TYPE_DRAW:
                playbackPresenter.draw((List) msg.obj);
                break;
        }
    }


    public float getSpeed() {
        return speed;
    }

}
