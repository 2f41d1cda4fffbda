/*
 * Carries one parsed offline lesson. It holds the audio location, four times in milliseconds, the
 * recorded events as raw JSON objects, and the first slide deck, all set once in the constructor.
 */
package com.lanberio.bean;

import org.json.JSONObject;

import java.util.List;

/**
 * A downloaded lesson as parsed for offline playback: its audio, times (ms), events and first deck.
 */
public class PlayInfoBean {
    private String audioUrl;
    private long startTime;
    private long endTime;
    private long duration;
    private long audioStartTime;
    /**
     * The event list and the deck are stored by reference, so changes made through getEventList or
     * getPPTBean reach this object.
     */
    private List<JSONObject> eventList;
    private PPTBean pptBean;

    public PlayInfoBean(String audioUrl, long startTime, long endTime, long duration, long audioStartTime,
                        List<JSONObject> eventList, PPTBean pptBean) {
        this.audioUrl = audioUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.audioStartTime = audioStartTime;
        this.eventList = eventList;
        this.pptBean = pptBean;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getAudioStartTime() {
        return audioStartTime;
    }

    public List<JSONObject> getEventList() {
        return eventList;
    }

    public PPTBean getPPTBean() {
        return pptBean;
    }
}
