/*
 * Integer event codes for playback, covering event parsing, drawing, slide changes, seeking and
 * loading. Hex and decimal literals are mixed. In decimal every value lies in 256–265, 272–281,
 * 288–297 or 304–309 with no repeats, all above LiveMessage's highest code of 144, so codes from
 * the two classes never collide.
 */
package com.lanberio.type;

public class PlaybackMessage {
    public static final int PARSE_EVENT_OK = 275;

    public static final int PARSE_EVENT_FAIL = 276;
    //解析事件之前的错误，例如文件读写
    public static final int TYPE_EVENT_ERROR = 277;

    public static final int ALL_OK = 0x100;

    public static final int CLIENT_STATUS = 280;

    public static final int KICK_OFF = 279;

    public static final int VIDEO_FRAME = 278;

    public static final int TYPE_DRAW_TEXT_LIST = 0x108;

    public static final int TYPE_DRAW_LINE_LIST = 0x109;

    public static final int TYPE_DRAW_CLEAN = 0x102;

    /**
     * 0x110 is decimal 272, not 110, and TYPE_DRAW_LINE and TYPE_DRAW_TEXT continue at 273 and
     * 274.
     */
    public static final int TYPE_DRAW = 0x110;

    public static final int TYPE_DRAW_LINE = 0x111;

    public static final int TYPE_DRAW_TEXT = 0x112;

    /**
     * 0x119 is decimal 281, one past CLIENT_STATUS (280), whereas SEEK_END below is 288.
     */
    public static final int SEEK_START = 0x119;

    public static final int TYPE_PLAY_TIME = 0x101;

    public static final int TYPE_SLIDE_CHANGE = 0x103;

    public static final int TYPE_PPT_CHANGE = 0x104;

    public static final int TYPE_LOADING = 0x105;

    public static final int TYPE_LOAD_FINISH = 0x106;

    public static final int TYPE_PLAY_FINISH = 0x107;

    public static final int PPT_SCROLL = 291;

    public static final int CURRENT_TIME = 289;

    public static final int TOTAL_TIME = 290;

    public static final int IMAGE_LOAD_FAIL = 292;

    public static final int CDN_RETRY = 293;

    public static final int CDN_CHANGED = 294;

    public static final int LOAD_IMAGE_RETRY = 295;

    public static final int HIDE_VIDEO_FRAME = 296;

    public static final int SEEK_ERROR = 297;

    public static final int SEEK_END = 288;

    public static final int REFRESH_CHAT_LIST = 304;

    public static final int PLAY_PAUSE = 305;

    public static final int TYPE_SCROLL = 306;

    public static final int START_PARSE_EVENT = 307;

    public static final int ON_SEEK_EVENT = 308;

    //文件下载完成
    public static final int LOAD_FILE_END = 309;
}
