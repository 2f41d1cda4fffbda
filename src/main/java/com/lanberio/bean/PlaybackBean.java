/*
 * Holds the parameters for starting playback, either by a direct URL or by user id, nickname and
 * room id; checkParam validates them before use.
 */
package com.lanberio.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PlaybackBean implements Serializable{
    /**
     * Milliseconds. checkParam accepts only 0 through 30000, so this default is the largest
     * allowed value.
     */
    public int timeOut = 30000;//30000ms = 30S
    public  String jurl;
    public  String path;
    public  int playMod;
    public  String juid;
    public  String jnickname;
    public  String jroomId;
    public  int jrole;

    public PlaybackBean(String jurl, String path, int playMod,int timeOut) {
        this.jurl = jurl;
        this.path = path;
        this.playMod = playMod;
        this.timeOut = timeOut;
    }

    public PlaybackBean( String juid, String jnickname, String jroomId, String path, int playMod, int jrole,int timeOut) {
        this.juid = juid;
        this.jnickname = jnickname;
        this.jroomId = jroomId;
        this.path = path;
        this.playMod = playMod;
        this.jrole = 2;
        this.timeOut = timeOut;
    }

    /**
     * 用户参数检查
     *
     * @return 1：表示URL ,0表示UID, -1表示参数无效.
     */
    public int checkParam() {
        // Example: path set, playMod 0, timeOut 20000 and a non-null jurl returns 1 (URL mode).
        // With jurl null and any of juid, jnickname or jroomId empty, it returns -1.
        int uidOrUrl = -1;
        if (TextUtils.isEmpty(path)||
                playMod==-1)
        {
            return -1;
        }

        if (this.timeOut <0 || this.timeOut >30000){
            return -1;
        }

        // Only null is checked, so an empty jurl still selects URL mode. The first constructor
        // sets jurl; the second leaves it null, which leads to the id checks.
        if (this.jurl!=null) {
            uidOrUrl = 1;
        }else {
            if (TextUtils.isEmpty(juid)||
                    TextUtils.isEmpty(jnickname)||
                    TextUtils.isEmpty(jroomId)) {
                return -1;
            }else {
                uidOrUrl = 0;
            }
        }
        return uidOrUrl;
    }

}
