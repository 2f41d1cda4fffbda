package com.apps.wsapp.bean;

/**
 * A lesson in the timetable; type is "live", "video" (playback) or "weikaike" (not started).
 */
public class Lesson {
    private String title;
    /**
     * Matched exactly by TimeTableAdapter: only "live" and "video" change the label, and anything
     * else reads as not started.
     */
    private String type;
    private String roomId;
    /**
     * Start and end are shown as given, joined as "start - end".
     */
    private String new_startTime;
    private String new_endTime;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNew_startTime() {
        return new_startTime;
    }

    public String getNew_endTime() {
        return new_endTime;
    }
}
