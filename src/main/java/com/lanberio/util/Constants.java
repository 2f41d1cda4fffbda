/*
 * Fixed endpoints, map keys and paths shared by the SDK, plus urlmap, a mutable map from those key
 * strings to server addresses. The literal URLs are fixed defaults, while constants such as
 * PLATFORMLOGUPLOAD_URL only name entries to look up in urlmap.
 */
package com.lanberio.util;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Constants {
    public static final String OPENCLASSURL1 = "https://api.vendor.example/dcw/app/container";

    public static final String OPENCLASSURL2 = "https://api.vendorcloud.example/dcw/app/container";

    public static final String DEVOPENCLASSURL1 = "http://api-dev.vendor.example/dcw/app/container";

    public static final String DEVOPENCLASSURL2 = "http://api-dev.vendor.example/test/dcw/iframe";



    public static final String LOGFILE = "android_jni.log";

    /**
     * Holds the same text that DBYCrashHandler keeps in its own splitStr field to separate saved
     * crash records. That class does not read this constant, so editing one leaves the other
     * unchanged.
     */
    public static final String LOG_SPLIT = "2f93ad880ce1f6d8";

    public static final String LOG_UPLOAD_URL = "http://log.vendor.example/client/sdk-android";

    public static final String LOG_UPLOAD_BK_URL = "http://log-bk.vendorcloud.example/client/sdk-android";

    public static final String ONLINEPLAYBACKURL = "http://api.vendor.example/api/v3/room/enter?";


    //初始化相关

    public static final String PLAYBACKURLMAIN = "PLAYBACK_URL_MAIN";

    public static final String PLAYBACKURLBACKUP = "PLAYBACK_URL_BACKUP";

    public static final String PLAYBACKURLBACKUP1 = "PLAYBACK_URL_BACKUP1";

    public static final String PPTSLIDEURLMAIN = "PPT_SLIDE_URL_MAIN";

    public static final String PPTSLIDEURLBACKUP = "PPT_SLIDE_URL_BACKUP";

    public static final String OPENCLASSURL = "OPEN_CLASS_URL";

    public static final String OPENCLASSURLBACKUP = "OPEN_CLASS_URL";

    public static final String ANDROID1VNOFFLINEDOWNLOADURL = "ANDROID_1VNOFFLINE_DOWNLOAD_URL";

    public static final String PLATFORMLOGUPLOAD_URL = "PLATFORM_LOG_UPLOAD_URL";

    public static final String PLATFORMLOGUPLOADBKURL = "PLATFORM_LOG_UPLOAD_BK_URL";

//以下的域名可以放在服务端，客户端下载自己的sdk能拿到这些，以防域名不可用的时候使用备用


    public static final String RESOURCEANDROIDURL = "http://resource-android.vendor.example/";

    public static final String PLAYBACK_URL = "http://playback.vendor.example/";

    /**
     * Starts empty, and nothing here fills it. DBYCrashHandler.uploadFile reads the
     * PLATFORMLOGUPLOAD_URL entry and then the PLATFORMLOGUPLOADBKURL entry as fallback log
     * servers, and skips both lookups while the map is empty.
     */
    public static Map<String, String> urlmap = new HashMap<String, String>();

    public static final String IMAGE_URL_HEADER_1 = "http://static2.vendor.example/slides_pic/";

    public static final String IMAGE_URL_HEADER_2 = "http://static3.vendor.example/slides_pic/";

    public static final String FUCFILTER = "clientSendToClient";

    public static final String FUC = "call.handler.sendToClient";

    public static final String WEFUC = "call.handler.";

    public static final String DBYTEST = "dbytest";

    /** 存放SDK产生的日志路径，SDK自用*/
    public static final String LOGPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "vendor" + File.separator;

}
