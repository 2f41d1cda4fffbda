/*
 * Holds one upload of a room's log: the room and user ids, the package, phone facts, an address, a
 * timestamp, and the logged calls as MessageBean entries. It has only setters, so it is filled
 * field by field and nothing in this class reads the values back.
 */
package com.lanberio.bean;

import java.util.List;

/**
 * A room's log as uploaded: who, where, on what phone, and the logged calls.
 */
public class LogMessage {
    private String roomId;
    private String uid;
    private String packagename;
    private String phoneInfo;
    private String ip;
    private String timestamp;
    private List<MessageBean> message;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setPhoneInfo(String phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The list is kept by reference, so changes the caller makes to it later show up here.
     */
    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }
}
