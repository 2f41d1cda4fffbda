/*
 * Bundles a list of MessageBean records with room, user, package, device and timestamp details
 * into a LogMessage. It serialises the bundle with Gson and posts it as the form field "result" to
 * the client/sdk-android endpoint, all on a ThreadPoolManager worker thread.
 */
package com.lanberio.util;

import android.util.Log;

import com.apps.wsapp.util.Async;
import com.lanberio.bean.LogMessage;
import com.lanberio.bean.MessageBean;
import com.lanberio.common.DBYHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

public class LogMessageUtil {


    public static void getRoomInfo(final String roomId , final String uid , final List<MessageBean> melist){

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The messages are copied before serialising, and afterwards both the copy and the
                // caller's melist are cleared. The caller's list is emptied as a side effect of
                // this call.
                List<MessageBean> list = new ArrayList<>();
                list.clear();
                list.addAll(melist);
                LogMessage logMessage = new LogMessage();
                logMessage.setRoomId(roomId);
                logMessage.setUid(uid);
                logMessage.setPackagename(DBYHelper.packagename);
                logMessage.setPhoneInfo(CommonUtils.getDevInfo());
                logMessage.setIp("");
                // The timestamp has a two-digit year and uses the device's default time zone.
                SimpleDateFormat format= new SimpleDateFormat("yy-MM-dd HH:mm:ss");
                String timestamp=format.format(new Date());
                logMessage.setTimestamp(timestamp);
                logMessage.setMessage(list);
                String json = JsonUtils.GsonString(logMessage);
                list.clear();
                if (melist != null){
                    melist.clear();
                }
                String upurl = Async.baseUrl() + "client/sdk-android";
                List<String> backupiplist  = new ArrayList<>();
                if (Constants.urlmap.size() > 0){
                    if (Constants.urlmap.containsKey("PLATFORM_LOG_UPLOAD_URL")){
                        backupiplist.add(Constants.urlmap.get("PLATFORM_LOG_UPLOAD_URL"));
                    }
                    if (Constants.urlmap.containsKey("PLATFORM_LOG_UPLOAD_BK_URL")){
                        backupiplist.add(Constants.urlmap.get("PLATFORM_LOG_UPLOAD_BK_URL"));
                    }
                }


                FormBody body = new FormBody.Builder()
                        .add("result" , json)
                        .build();
                // On failure only a log line is written. The messages, already cleared, are not
                // queued again.
                OkhttpUtils.getInstance().post(upurl, body, new OkhttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e("error:",""+e.getMessage());
                    }
                });
            }
        });

    }
}
