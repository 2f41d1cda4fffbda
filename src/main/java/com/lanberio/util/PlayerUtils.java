/*
 * Static helpers that turn raw room data into client values. Chat maps of byte arrays become
 * ChatBean lists, and two per-option vote count objects are summed into a lettered result. A
 * comma-separated command is wrapped into a JSON array string, drawing points are flattened into a
 * float array, and a role number is checked against roles 1 and 2. The methods share no state;
 * only changeLine reads the RoomPolicyConfig map.
 */
package com.lanberio.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerUtils {
    /**
     * Each map must carry username, role, msg, timestamp and uid byte arrays, and msg is
     * URL-decoded after UTF-8 reading. Any failure, such as a missing key or a non-numeric role,
     * ends the loop, and the beans built so far are returned, so the list can be partial or empty.
     */
    public static ArrayList<ChatBean> getChatBeanArray(ArrayList<HashMap<String, byte[]>> msgMap){
        ArrayList<ChatBean> chatDataList = new ArrayList<ChatBean>();
        String mSenderUsername = "";
        int mSenderRole = 1;
        String mChatMessage = "";
        long mTimeStamp = 0;
        String mSenderId = "";
        boolean isLocal = false;

        try {
            for(HashMap<String, byte[]> chatMap : msgMap){

                mSenderUsername = new String(chatMap.get("username"), "utf-8");
                mSenderRole = Integer.parseInt(new String(chatMap.get("role")));
                mChatMessage = URLDecoder.decode(new String(chatMap.get("msg"), "utf-8"), "UTF-8");
                // The timestamp is parsed as a double and truncated, so "1500.9" becomes 1500.
                mTimeStamp = Double.valueOf(new String(chatMap.get("timestamp"), "utf-8")).longValue();
                mSenderId = new String(chatMap.get("uid"), "utf-8");
                ChatBean bean = new ChatBean(mSenderUsername, mSenderId, mSenderRole, mChatMessage, mTimeStamp, isLocal);
                chatDataList.add(bean);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return chatDataList;
    }

    /**
     * Adds the counts under keys "0" to "4" of both objects and stores the sums under "A" to "E";
     * missing keys count as 0. Example: before {"0":3,"2":1} and after {"0":2} give A=5, C=1 and 0
     * for the rest. A null before object yields an empty object, while a null after object is
     * treated as empty.
     */
    public static JSONObject processVoteInfo(JSONObject beforeVotedJson, JSONObject afterVotedJson) {
        JSONObject info = new JSONObject();
        if (beforeVotedJson != null) {
            try {
                if (afterVotedJson == null) {
                    afterVotedJson = new JSONObject();
                }
                info.put("A", afterVotedJson.optInt("0") + beforeVotedJson.optInt("0"));
                info.put("B", afterVotedJson.optInt("1") + beforeVotedJson.optInt("1"));
                info.put("C", afterVotedJson.optInt("2") + beforeVotedJson.optInt("2"));
                info.put("D", afterVotedJson.optInt("3") + beforeVotedJson.optInt("3"));
                info.put("E", afterVotedJson.optInt("4") + beforeVotedJson.optInt("4"));

                JSONObject temp = new JSONObject();
                temp.put("0", info.optInt("A"));
                temp.put("1", info.optInt("B"));
                temp.put("2", info.optInt("C"));
                temp.put("3", info.optInt("D"));
                temp.put("4", info.optInt("E"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * The first comma part becomes "t" and the second becomes "d"; "true" and "false" become JSON
     * booleans and anything else a quoted string. Example: id "r1" and command "x,true" give
     * ["r1",{"t":"x","d":true}]. A command without a comma is returned unchanged, and an empty one
     * gives null.
     */
    public static String processCmd(@NonNull String id, @NonNull String command) {
        String cmd = null;
        if(!TextUtils.isEmpty(command)) {
            cmd = command;
            String[] cmdArrs = command.split(",");
            if (cmdArrs.length >= 2 && "true".equals(cmdArrs[1])) {
                // true值特殊处理
                cmd = "[\"" + id + "\",{\"t\":\""+cmdArrs[0]+"\",\"d\":true}]";
            } else if (cmdArrs.length >= 2 && "false".equals(cmdArrs[1])) {
                // false值特殊处理
                cmd = "[\"" + id + "\",{\"t\":\""+cmdArrs[0]+"\",\"d\":false}]";
            } else if (cmdArrs.length >= 2) {
                cmd = "[\"" + id + "\",{\"t\":\""+cmdArrs[0]+"\",\"d\":\"" + cmdArrs[1] + "\"}]";
            }
        }
        return cmd;
    }

    public static float[] changeLine(ArrayList<DrawPointBean> newArray) {
        float[] coords = null;
        String denyDraw = RoomPolicyConfig.configMap.get("denyDraw");
        // Only denyDraw "true" blocks drawing and returns null.
        if ("true".equals(denyDraw) || newArray == null) {
            return null;
        }
        // Points are interleaved as x0, y0, x1, y1, so three points fill six slots; an empty list
        // gives an empty array.
        coords = new float[newArray.size()*2];

        for (int i = 0, j = newArray.size(); i < j; i++) {
            coords[i*2] = newArray.get(i).drawX;
            coords[i*2+1] = newArray.get(i).drawY;
        }
        return coords;
    }

    public static boolean checkSendAV(int role) {
        return (role == 2 || role == 1);
    }
}
