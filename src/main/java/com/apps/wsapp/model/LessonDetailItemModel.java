/*
 * Holds one timetable row as plain String fields behind getters and setters; nothing is checked or
 * converted, so each getter returns exactly the last value set, or null if none was.
 */
package com.apps.wsapp.model;

/**
 * One row of a course's timetable on the course detail screen.
 */
public class LessonDetailItemModel {
    private String id;
    private String title;
    private String roomId;
    private String type;
    /**
     * startTime and endTime are kept as text, so ordering rows by them as strings only works when
     * every value has the same fixed-width format: as text, "9:00" sorts after "10:00".
     */
    private String startTime;
    private String endTime;
    // "1" when the course is bought, and when it has trial lessons.
    private String yimai;
    private String shixue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getYimai() {
        return yimai;
    }

    public void setYimai(String yimai) {
        this.yimai = yimai;
    }

    public void setShixue(String shixue) {
        this.shixue = shixue;
    }
}
