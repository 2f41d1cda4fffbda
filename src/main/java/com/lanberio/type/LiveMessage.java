/*
 * Integer event codes for a live class, grouped by feature as the field comments describe:
 * presence and chat, slide drawing, push streams, voting, seeking, and a run from 128 up for the
 * drawing board and hand raising. Every value in the class is distinct, so all of them can be case
 * labels in one switch. Several names recur in PlaybackMessage with other numbers, so a code
 * should be matched only against the class it came from.
 */
package com.lanberio.type;

/**
 * All members are compile-time constants, which Java inlines into calling code, so renumbering one
 * takes effect only after every user is recompiled.
 */
public class LiveMessage {
    //语音通信建立失败
    public static final int ERROR = 0;

    /**
     * 在线状态变化推送
     */
    public static final int TEACHER_STATUS = 1;
    /**
     * 在线人数更新推送
     */
    public static final int ONLINE_USER_COUNT = 2;
    /**
     * 聊天消息
     */
    public static final int CHAT_MESSAGE = 3;

    /**
     * 幻灯片数据初始化
     */
    public static final int INIT_PRESENTATION = 4;
    /**
     * 画线事件推送
     */
    public static final int PRESENTATION_DRAW_LINE = 5;
    /**
     * ppt变化推送
     */
    public static final int PRESENTATION_SLIDE_CHANGED = 6;
    /**
     * ppt画线清屏，讲老师的所有都清除掉
     */
    public static final int PRESENTATION_CLEAN = 7;
    /**
     * 幻灯片文本事件
     */
    public static final int PRESENTATION_DRAW_TEXT = 8;

    /**
     * 服务器推送的同一浏览器重复登录消息
     */
    public static final int CLIENT_STATUS = 9;

    /**
     * 发送文字聊天频率增加消息
     */
    public static final int CHAT_RATE_FREQ = 18;
    /**
     * 当本用户在H5端时，聊天事件在H5端互踢
     */
    public static final int KICK_OFF = 17;
    /**
     * 公告消息事件
     */
    public static final int ANNOUNCE_MESSAGE = 19;
    /**
     * 视频分享消息推送
     */
    public static final int VIDEO_FRAME = 20;

    /**
     * 隐藏在线人数
     */
    public static final int HIDE_ONLINE_USER_COUNT = 21;
    /**
     * 服务器推送隐藏视频窗口
     */
    public static final int HIDE_VIDEO_FRAME = 22;
    /**
     * ppt图片错误重试加载次数事件
     */
    public static final int LOAD_IMAGE_RETRY = 23;

    /**
     * 全员禁言消息
     */
    public static final int ALL_MEMBER_CHAT_DENY = 24;

    /**
     * ppt图片加载失败
     */
    public static final int IMAGE_LOAD_FAIL = 25;
    /**
     * 初始化视频推流
     */
    public static final int INIT_PUSH_VIDEO = 40;
    /**
     * 初始化音频推流
     */
    public static final int INIT_PUSH_AUDIO = 48;
    /**
     * 销毁视频推流
     */
    public static final int DESTROY_PUSH_VIDEO = 41;
    /**
     * 销毁音频推流
     */
    public static final int DESTROY_PUSH_AUDIO = 49;

    /**
     * Shares its name with PlaybackMessage.CURRENT_TIME (289), but the two numbers differ and are
     * not interchangeable.
     */
    public static final int CURRENT_TIME = 51;
    /**
     * 投票事件，拆分子事件
     */
    public static final int VOTE = 38,
            VOTE_START = 35,
            VOTE_END = 36,
            VOTE_CLOSE = 37,
            SU = 39;

    //回放播放完成event
    public static final int PLAYER_FINISH = 54;
    //视频播放开始seek
    public static final int SEEK_START = 55;
    //视频播放结束seek
    public static final int SEEK_END = 56;
    //视频播放seek失败
    public static final int SEEK_ERROR = 57;
    /**
     * 老师上线了
     */
    public static final int TEACHERONLINE = 65;

    /**
     * ppt向上或者向下滚动一屏
     */
    public static final int PPT_SCROLL = 32;

    /**
     * 校时
     */
    public static final int TOTAL_TIME = 50;

    /**
     * CDN_RETRY and CDN_CHANGED take the consecutive codes 33 and 34, and PlaybackMessage reuses
     * both names as 293 and 294.
     */
    public static final int CDN_RETRY = 33;

    public static final int CDN_CHANGED = 34;

    /**
     * Together with TEACHERONLINE and the codes 66 to 73 declared further down, this fills 64 to
     * 73 with no gap, though not in declaration order.
     */
    public static final int REFRESH_CHAT_LIST=64;

    /** 画笔暂停*/
    public static final int JPAUSE = 133;
    /** 画笔恢复*/
    public static final int JRECOVY = 134;
    /** 绘制路径*/
    public static final int JSENDDRAWLINEMESSAGE = 135;
    /** 发送坐席的上下线消息*/
    public static final int JSENDONLINE = 130;
    /** startDBY*/
    public static final int JSTARTDBY = 128;
    /** stopDBY*/
    public static final int JSTOPDBY = 129;
    /** 举手*/
    public static final int JRAISEHAND = 136;
    /** 发送上麦请求*/
    public static final int JSENDMICREQ = 137;


    /** 只做端上测试使用的  业务不需要 开始*/
    /** 发送消息*/
    public static final int SENDTEXTMESSAGE = 131;
    /** 投票的问题*/
    public static final int VOTEMESSAGE = 132;
    /** 获取幻灯片地址*/
    public static final int GETSLIDEURL=66;
    /**客户端设置信息*/
    public static final int GETCLENTSET=67;
    public static final int ANSWERCODE=70;

    /**是否打开麦克风或者摄像头*/
    public static final int RAISEHANDRESULT=68;
    /**是否下麦*/
    public static final int DOWNHAND=69;

    /**
     * Kept apart from ALL_MEMBER_CHAT_DENY (24), so a ban on one user and a ban on the whole room
     * arrive as different codes. StatusCode has a separate MEMBER_CHAT_DENY (300006).
     */
    public static final int MEMBER_CHAT_DENY = 144;

    public static final int SENDMESSAGES =71;
    /** 摄像头打开失败*/
    public static final int FAILE_CAMERA = 72;
    /** 麦克风打开失败*/
    public static final int FAILE_MIC = 73;
}
