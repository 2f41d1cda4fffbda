/*
 * Fixed Chinese texts paired with status events: a teacher going online or offline, a chat ban on
 * everyone or on this user, and a camera or microphone that failed to open.
 */
package com.lanberio.type;

public class StatusMessage {

    /** 空值*/
    public static final String NOTHING = "";
    public static final String ONLINE = "老师上线了";
    public static final String OFFLINE = "老师下线了";
    public static final String ALLCHATDENY = "全员禁言";
    public static final String USERCHATDENY = "你被老师禁言了";

    public static final String FAILCAMERA = "摄像头打开失败，请检查是否开启摄像头权限";

    public static final String FAILMIC = "麦克风打开失败，请检查是否开启录音权限";
}
