/*
 * Integer status codes for message sending, channel connections, authorization, playback and chat,
 * laid out in numeric bands. They are 0 and 1 for send results; 10–12, 100–102 and 200–202 for the
 * app, audio and video channels; 300–302 and 400–402 for the auth-info and test-VM steps; 900, 901
 * and 10000–10011 for authorization; 100000–100013 and 1000001–1000003 for playback; 200000–200001
 * for the network; and 300000–300010 for parameter, chat, image and device events.
 * SENDMESSAGESUCCESS and ALL_OK share 0, so one switch cannot hold both as case labels, and a 0
 * does not say which was meant.
 */
package com.lanberio.type;

public class StatusCode {

    //s正常业务部分  0开始标记

    /** 正常状态*/
    public static final int SENDMESSAGESUCCESS = 0;
    /** 正常状态*/
    public static final int ALL_OK = 0;
    /** 正常状态*/
    public static final int NET_OK = 200001;

    /** 发送消息事件失败*/
    public static final int SENDMESSAGEFAIL = 1;

    /** 参数无效 */
    public static final int PARAMS_INVALID = 300000;

    /** 全员禁言禁言事件 */
    public static final int ALL_MEMBER_CHAT_DENY = 300005;
    /** 普通用户被禁言事件 */
    public static final int MEMBER_CHAT_DENY = 300006;

    /**
     * Fills 300007, so the codes from PARAMS_INVALID (300000) to FAILMIC (300010) form an unbroken
     * run.
     */
    public static final int METHOD_INVOKE_ERROR = 300007;

    /**用户被邀请上麦后,打开摄像头或麦克风失败*/
    /**   打开摄像头失败*/
    public static final int FAILCAMERA = 300009;

    /**   打开麦克风失败*/
    public static final int FAILMIC = 300010;

    /** 图片加载失败*/
    public static final int IMAGE_LOAD_FAIL = 300004;

    /** 添加白板异常 */
    public static final int NO_DBSURFACEVIEW = 300008;
    //e正常业务部分 0开始标记

    //p回放部分 100开始标记
    /** 正常状态OK*/
    public static final int PB_OK = 100000;

    /** 视频连接正常*/
    public static final int VIDEO_CONNECT_OK = 200;

    /** 音频url已经断开*/
    public static final int AUDIO_CONNECT_ERR = 101;

    /** 更换了音频地址，属于正常的*/
    public static final int AUDIO_RECONNECT = 102;

    /** 音频连接正常*/
    public static final int AUDIO_CONNECT_OK = 100;

    /** 视频链接异常*/
    public static final int VIDEO_CONNECT_ERR = 201;

    /** 更换了视频地址，属于正常的*/
    public static final int VIDEO_RECONNECT = 202;

    /** 桌面共享和事件信道连接正常*/
    public static final int APPS_CONNECT_OK = 10;

    /** 事件信道和桌面共享链接已经断开*/
    public static final int APPS_CONNECT_ERR = 11;

    /** 更换了地址，桌面共享和事件信道链接新地址*/
    public static final int APPS_RECONNECT = 12;

    /** 连接服务器超时*/
    public static final int NET_ERROR = 200000;


    //以下是网络接口返回的相关信息

    /** 授权接口返回结果为FALSE*/
    public static final int AUTH_RETURN_FALSE = 10000;

    /** 非公开课时间不到*/
    public static final int AUTH_NOT_BEGIN = 10001;

    /** 非公开课可以回看*/
    public static final int AUTH_CAN_WATCH_PLAYBACK = 10003;

    /** 非公开课老师不在线*/
    public static final int AUTH_NO_ONE_TO_LIVE = 10004;

    /** 非公开课 回放处理失败*/
    public static final int AUTH_PLAYBACK_CONVERSION_FAILED = 10005;

    /** 非公开课  测试调用testVM失败*/
    public static final int VM_TESTVM_ERROR = 10007;

    /** 非公开课 回放正在转码*/
    public static final int AUTH_PLAYBACK_CONVERSION = 10006;

    /** 非公开课  授权接口网络请求失败*/
    public static final int AUTH_HTTP_ERR = 901;


    /**
     * With APPS_STARTAPPS_ERROR (10008) and the pause and recovery codes 10010 and 10011, this
     * carries the authorization band on to 10011. Within 10000–10011 only 10002 is unused.
     */
    public static final int API_HAS_START = 10009;

    public static final int APPS_STARTAPPS_ERROR = 10008;

    /** 非公开课  解析testvm数据时候失败*/
    public static final int AUTH_ANALYSIS_FAILED = 900;
    /** 有序读取视频文件网络请求失败*/
    public static final int PB_HTTP_ERR = 1000001;

    public static final int RECOVERY_NOTSTART_OR_NOTPAUSE = 10010;

    public static final int PAUSE_NOTSTART_OR_HASPAUSE = 10011;

    /** 回放模式错误 */
    public static final int PB_MODE_ERR = 100004;

    /** 开启子线程的时候发不可重入的错误 */
    public static final int PB_RESTART_ERROR = 100013;

    /** 回放鉴权失败*/
    public static final int PB_AUTH_ERR = 100006;

    /** 打开文件失败*/
    public static final int PB_OPENFILE_ERR = 100007;

    /** flv文件错误*/
    public static final int PB_FLVFILE_ERR = 100008;

    /** 读取文件失败*/
    public static final int PB_READFILE_ERR = 100009;

    //获取授权接口返回的信息状态RETURN_INFO

    /** 网络返回的local path错误*/
    public static final int PB_LOCALPATH_ERR = 1000002;

    /** 有序读取视频文件，网络返回json错误 */
    public static final int PB_JSON_ERR = 1000003;

    /** 正在有序读取文件 */
    public static final int PB_LOADING_FILE = 100010;

    /** 有序读文件完成 */
    public static final int PB_LOADING_FILE_OK = 100011;

    /** 下载文件的时候重复登录 */
    public static final int PB_DUPLICATE_LOGIN = 100012;


    //e回放部分 100开始标记

    //账号关联应用后返回的信息

    /** 开始获取授权信息*/
    public static final int GETAUTHINFO_BEGIN = 300;

    /** 获取授权信息成功*/
    public static final int GETAUTHINFO_OK = 301;

    /** 获取授权信息失败*/
    public static final int GETAUTHINFO_ERROR = 302;

    //TESTVM测试结果返回的信息
    /** 开始测试VM*/
    public static final int TESTVM_BEGIN = 400;

    /** 测试VM成功*/
    public static final int TESTVM_OK = 401;

    /** 测试VM失败*/
    public static final int TESTVM_ERROR = 402;
//聊天消息业务相关
    public static final int TEACHER_OFFLINE = 300002;

    /**
     * Numbered one below TEACHER_OFFLINE though declared after it. LiveMessage.TEACHERONLINE (65)
     * is an event code, not this status.
     */
    public static final int TEACHER_ONLINE = 300001;

    //发送聊天消息频率增加提示
    public static final int SEND_MESSAGE_FREQ = 300003;

}
