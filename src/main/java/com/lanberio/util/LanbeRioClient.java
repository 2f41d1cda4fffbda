/*
 * Finds, checks, parses and deletes downloaded lesson material kept under savePath, one folder per
 * class id. getPlayInfo joins two playback JSON files, the first DES-decrypted with the given key.
 * From that JSON and config.json it takes the audio file name, the lesson start and end times, the
 * event list and the slide details, and packs them into a PlayInfoBean. savePath and BASE_URL are
 * public mutable statics that all methods share. An ok.txt file inside a class folder marks a
 * finished unzip, written by createTxtFlag and checked by isUnzipSuccess.
 */
package com.lanberio.util;

import android.os.Environment;
import android.util.Log;

import com.lanberio.bean.PPTBean;
import com.lanberio.bean.PlayInfoBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanbeRioClient {

    private static final String TAG = LanbeRioClient.class.getSimpleName();

    /**
     * Ends with a separator because every path below is built as savePath + classId + ....
     */
    public static String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lessons" + File.separator;
    public static String BASE_URL = "http://resource.example/";
    /**
     * Created on first use and refilled on each changeurl call.
     */
    private static List<String> urlist;

    public static void setSavePath(String savePath) {
        // Paths are built as savePath + roomId, so a folder given without its trailing separator
        // gets one.
        LanbeRioClient.savePath = savePath.endsWith(File.separator) ? savePath : savePath + File.separator;
    }

    public static PlayInfoBean getPlayInfo(String classid, String decKey) throws Exception {


        String playbackJson = getPlaybackInfo(classid, decKey);
        JSONObject jsonObject = new JSONObject(playbackJson);

        //获取音频名字，url
        String audioName = getAudioName(jsonObject);
        // The audio name is taken first because the time lookups below parse numbers out of it.
        String audioUrl = getAudioUrl(classid, audioName);

        //获取真实的课程开始时间，及结束时间
        long startTime = getLessonStartTime(classid, audioName);
        long endTime = getLessonEndTime(classid, audioName);
        // The start time must be known before the audio offset is computed. Any parse or file
        // error reaches the caller as an Exception, or as the RuntimeException from
        // FileUtil.readFile.
        long duration = getDurationTime(startTime, endTime);

        // 获取音频开始时间以及差值
        long audioStartTime = getAudioStartTime(startTime, audioName);
        long diffAudioTime = getDiffAudioTime(startTime, audioStartTime);

        //获取事件列表
        List<JSONObject> eventList = getEventList(jsonObject);

        //获取ppt相关信息
        PPTBean pptBean = getPPtBean(eventList);

        return new PlayInfoBean(audioUrl, startTime, endTime, duration, audioStartTime, eventList, pptBean);
    }


    private static String getPlaybackInfo(String classid, String decKey) throws Exception {

        StringBuilder json = new StringBuilder();
        File file1 = new File(savePath + classid + File.separator + "playback_mb_1.json");
        Log.d(TAG, "file1--->" + savePath + classid + File.separator + "playback_mb_1.json");
        File file2 = new File(savePath + classid + File.separator + "playback_mb_2.json");
        Log.d(TAG, "file2--->" + savePath + classid + File.separator + "playback_mb_2.json");


        // Both files must exist inside savePath/classid/. The decrypted first part followed by the
        // raw second part must form the text of one JSON object.
        if (file1.exists() && file2.exists()) {

            // 解密
            String file1Res = FileUtil.readFile(file1).toString();
            String json1 = "";
            try {
                json1 = EncryptUtils.decryptDES(file1Res, decKey);

            } catch (Exception e) {
                // Every decryption failure becomes a generic Exception, and the original cause is
                // dropped.
                throw new Exception("解密失败");
            }

            //json2
            String json2 = FileUtil.readFile(file2).toString();

            json.append(json1);


            json.append(json2);


            return json.toString();
        } else {
            throw new Exception("playback_json1或2不存在");
        }


    }

    public static boolean delete(String classId) {
        // The downloaded archive sits next to the class folder as classId.zip.
        String downloadPath = savePath + classId + ".zip";
        File file = new File(downloadPath);
        //删除文件
        if (file.exists()) {
            FileUtil.deleteFile(downloadPath);
        }
        //判断目录是否存在
        File mfile = new File(savePath + classId);
        // Returns true only when the folder existed, whether or not the zip was there and whatever
        // deleteFile reported.
        if (mfile.exists()) {
            FileUtil.deleteFile(savePath + classId);
            return true;
        }
        return false;
    }

    public static boolean isResourceExist(String classId) {
        File mfile = new File(savePath + classId);

        // The folder must also hold at least one byte of json, jpg or amr data, so a folder
        // holding only other files reports false.
        return mfile.exists() && FileUtil.sizeOfDirectory(new File(savePath + classId)) > 0;
    }

    public static boolean isUnzipSuccess(String classId) {
        //返回是否有 解压完成的标志，
        File mfile = new File(savePath + classId + File.separator + "ok.txt");
        return mfile.exists();

    }

    public static boolean createTxtFlag(String classId) {
        File file = new File(savePath + classId + File.separator + "ok.txt");
        // createNewFile does not create parent folders, so if the class folder is missing it
        // throws IOException and the method returns false.
        if (!file.exists() || file.isDirectory()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, "创建ok.txt失败");
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public static void deleteRes(String classId) {

        // Removes only the class folder, not the zip, and reports nothing.
        File file = new File(savePath + classId);
        if (file.exists()) {
            FileUtil.deleteFile(savePath + classId);
        }
    }


    private static String getAudioName(JSONObject jsonObject) throws Exception {
        String audioName = "";
        try {
            JSONArray audios = jsonObject.optJSONArray("audios");
            if (audios.length() > 0) {
                // Takes the first entry of "audios". An empty array leaves the name as "".
                audioName = audios.getString(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new Exception("");
        }
        // Every "mp3" in the name becomes "amr", so "x.mp3" gives "x.amr".
        return audioName.replace("mp3", "amr");
    }

    private static String getAudioUrl(String classid, String audioName) {
        // Despite the method name, the result is a local file path inside the class folder.
        return savePath + classid + File.separator + audioName;
    }

    //获取课程真实开始时间
    private static long getLessonStartTime(String classid, String audioName) throws Exception {
        long startTime = 0;
        File cfile = new File(savePath + classid + File.separator + "config.json");

        try {
            JSONObject confJson = new JSONObject(FileUtil.readFile(cfile).toString());
            // A non-zero playStartTime in config.json is used as is. Otherwise the start is the
            // larger of courseStartTime and field 2 of the audio name split on "_". For
            // "a_b_1000_c_5000.amr" with courseStartTime 900, that gives 1000.
            if (confJson.optLong("playStartTime", 0) != 0) {
                startTime = confJson.optLong("playStartTime", 0);
            } else {
                long courceStartTime = confJson.optLong("courseStartTime", 0);
                // Parse and index errors here are not JSONException, so they reach the caller
                // unchanged.
                long audioStartTime = Long.valueOf(audioName.replace(".amr", "").split("_")[2]);
                startTime = Math.max(courceStartTime, audioStartTime);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new Exception("获取课程时间出错");
        }
        return startTime;
    }

    private static long getLessonEndTime(String classid, String audioName) throws Exception {
        long endTime = 0;
        File cfile = new File(savePath + classid + File.separator + "config.json");

        try {
            JSONObject confJson = new JSONObject(FileUtil.readFile(cfile).toString());
            if (confJson.optLong("playStartTime", 0) != 0) {
                // playEndTime is used only when playStartTime is non-zero. Otherwise field 4 of
                // the name is used, so the example name gives 5000. Any exception here, not only
                // JSONException, becomes the same message.
                endTime = confJson.optLong("playEndTime", 0);
            } else {
                endTime = Long.valueOf(audioName.replace(".amr", "").split("_")[4]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("获取课程时间出错");
        }

        return endTime;
    }

    private static long getAudioStartTime(long lessonStartTime, String audioName) throws Exception {
        long audioStartTime = 0;
        try {
            // The lesson start minus the audio's own start from field 2, floored at 0, gives how
            // far into the audio the lesson begins. A lesson start of 1300 with audio
            // "a_b_1000_..." gives 300.
            audioStartTime = Math.max(lessonStartTime - Long.valueOf(audioName.replace(".amr", "").split("_")[2]), 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw new Exception("获取音频开始时间错误");
        }

        return audioStartTime;
    }


    private static long getDurationTime(long startTime, long endTime) {
        // The result is in the same units as the two times.
        return endTime - startTime;
    }

    private static long getDiffAudioTime(long startTime, long audioStartTime) {
        long diff = 0;
        // Stays 0 unless startTime is greater than audioStartTime.
        if (startTime - audioStartTime > 0) {
            diff = startTime - audioStartTime;
        }
        return diff;
    }

    private static List<JSONObject> getEventList(JSONObject jsonObject) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        try {
            // getJSONArray throws when "events" is missing or is not an array, and that becomes
            // the "获取事件列表失败" exception.
            JSONArray jsonArray = jsonObject.getJSONArray("events");
            if (jsonArray != null && jsonArray.length() > 0) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    events.add(jsonArray.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new Exception("获取事件列表失败");
        }
        return events;
    }

    private static PPTBean getPPtBean(List<JSONObject> eventList) throws Exception {

        PPTBean pptBean = new PPTBean();

        // A null or empty list gives a PPTBean with its default values.
        if (eventList == null || eventList.size() <= 0) {
        } else {
            int len = eventList.size();
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = eventList.get(i);
                    // Every presentationChanged event overwrites the bean, so it ends up holding
                    // the last such event. Its details come from the first object in that event's
                    // "arguments".
                    if (jsonObject.optString("type", "").equals("presentationChanged")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("arguments");
                        JSONObject detJson = jsonArray.getJSONObject(0);
                        String uuid = detJson.optString("uuid", "");
                        int totolPage = detJson.optInt("slideCount", 0);
                        int currentPage = detJson.optInt("currentSlidePageNumber", 0);

                        pptBean.setUuid(uuid);
                        pptBean.setTotalPage(totolPage);
                        pptBean.setCurrentPage(currentPage);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("获取ppt相关信息失败");
            }
        }

        return pptBean;

    }
    public static void changeurl() {
        if (urlist == null) {
            urlist = new ArrayList(0);
        }
        // Cleared each time so that candidates from earlier calls do not pile up.
        urlist.clear();
        // Only when the map holds the download key are two candidates listed: the configured URL
        // first and the default second. Otherwise an empty list goes to switchServer.
        if (Constants.urlmap != null && Constants.urlmap.size()>0 && Constants.urlmap.containsKey("ANDROID_1VNOFFLINE_DOWNLOAD_URL")) {
            urlist.add(Constants.urlmap.get("ANDROID_1VNOFFLINE_DOWNLOAD_URL"));
            urlist.add("http://resource.example/");
        }
        LanbeRioClient.BASE_URL =  CommonUtils.switchServer(LanbeRioClient.BASE_URL, urlist);
    }
}
