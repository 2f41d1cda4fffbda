/*
 * Carries one chat message with its sender and flags, and passes it between Android components as
 * a Parcelable. The constructors fill different subsets of fields and leave the rest at Java
 * defaults (null, 0, false). writeToParcel and the Parcel constructor must write and read the same
 * fields in the same order, and CREATOR connects them. Two messages are equal when their uid and
 * timestamp match, and hashCode is built from just those two fields.
 */
package com.lanberio.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ChatBean implements Parcelable {

    /**
     * 用户昵称参数
     */
    private String username;

    /**
     * 标志参数
     */
    private String obj;

    /**
     * 用户id
     */
    private String uid;

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 信息类型
     */
    private int msgType;

    /**
     * 用户角色
     */
    private int role;

    /**
     * 消息
     */
    private String message;

    /**
     * 广播类型
     */
    private int d;

    /**
     * 是否是自己
     */
    private boolean isMyself;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public boolean isMyself() {
        return isMyself;
    }

    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    /**
     * Leaves every field at its default, for the setters to fill afterwards.
     */
    public ChatBean() {
    }

    public ChatBean(String username, String obj, String uid, long timestamp, int msgType, int role, String message, int d) {
        this.username = username;
        this.obj = obj;
        this.uid = uid;
        this.timestamp = timestamp;
        this.msgType = msgType;
        this.role = role;
        this.message = message;
        this.d = d;
    }

    /**
     * Sets only name, time and text, so uid stays null; equals then compares such messages on
     * timestamp alone, since a null uid matches another null uid.
     */
    public ChatBean(String username, long timestamp, String message) {
        this.username = username;
        this.timestamp = timestamp;
        this.message = message;
    }

    public ChatBean(String username, int role, String message, long timestamp) {
        this.username = username;
        this.role = role;
        this.message = message;
        this.timestamp = timestamp;
    }

    public ChatBean(String username, int role, String message, long timestamp, boolean isMyself) {
        this.username = username;
        this.role = role;
        this.message = message;
        this.timestamp = timestamp;
        this.isMyself = isMyself;
    }

    /**
     * Sets uid, which together with timestamp decides equality, and also sets the isMyself flag.
     */
    public ChatBean(String username, String uid, int role, String message, long timestamp, boolean isMyself) {
        this.username = username;
        this.uid = uid;
        this.role = role;
        this.message = message;
        this.timestamp = timestamp;
        this.isMyself = isMyself;
    }

    public ChatBean(String username, long timestamp, int msgType, int role, String message) {
        this.username = username;
        this.timestamp = timestamp;
        this.msgType = msgType;
        this.role = role;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is username, obj, uid, timestamp, msgType, role, message, d, isMyself. The
        // Parcel constructor reads in exactly this order, so a new field must go at the same
        // position in both.
        dest.writeString(this.username);
        dest.writeString(this.obj);
        dest.writeString(this.uid);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.msgType);
        dest.writeInt(this.role);
        dest.writeString(this.message);
        dest.writeInt(this.d);
        // The flag is written as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.isMyself ? (byte) 1 : (byte) 0);
    }

    protected ChatBean(Parcel in) {
        this.username = in.readString();
        this.obj = in.readString();
        this.uid = in.readString();
        this.timestamp = in.readLong();
        this.msgType = in.readInt();
        this.role = in.readInt();
        this.message = in.readString();
        this.d = in.readInt();
        this.isMyself = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild a message through the Parcel constructor, and
     * newArray to allocate a typed array of the given size.
     */
    public static final Creator<ChatBean> CREATOR = new Creator<ChatBean>() {
        public ChatBean createFromParcel(Parcel source) {
            return new ChatBean(source);
        }

        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };

    @Override
    public String toString() {
        return "ChatBean{" +
                "username='" + username + '\'' +
                ", obj='" + obj + '\'' +
                ", uid='" + uid + '\'' +
                ", timestamp=" + timestamp +
                ", msgType=" + msgType +
                ", role=" + role +
                ", message='" + message + '\'' +
                ", d=" + d +
                ", isMyself=" + isMyself +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Equality ignores name, text, role and the other fields: two messages with the same uid
        // and the same timestamp count as equal.
        if (obj==null){
            return false;
        }
        ChatBean temp = (ChatBean) obj;
        if (Objects.equals(uid, temp.getUid()) && timestamp==temp.getTimestamp()) {
            return true;
        }else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The product of timestamp and the uid hash is cut to its low 32 bits; timestamp 3 with a
        // uid hash of 5 gives 15. A null uid hashes to 0, so every such message gets hash 0. Equal
        // messages share uid and timestamp, so they always get the same hash.
        return  (int) (timestamp * Objects.hashCode(uid));
    }
}
