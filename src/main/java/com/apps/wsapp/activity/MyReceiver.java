/*
 * Receives push-service broadcasts and handles each by its action string. A registration logs the
 * registration id, a custom message is re-broadcast inside the app while MainActivity reports
 * itself in the foreground, and an arriving notification is logged. A tapped notification has its
 * extra JSON parsed for a type and an id, which choose the screen to open. Where MainActivity is
 * not in the foreground, it is started in a new task before the chosen screen; the fallback tomain
 * starts MainActivity carrying the whole push bundle.
 */
package com.apps.wsapp.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.apps.wsapp.MainActivity;
import com.apps.wsapp.ui.ExamActivity;
import com.apps.wsapp.util.ActivitySkipUtil;
import com.apps.wsapp.util.L;
import com.apps.wsapp.util.Tools;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.toString());

        // The literal comes first, so a broadcast with no action matches nothing and falls through
        // to the unhandled log.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.d(TAG, "JPush用户注册成功");
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            L.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            L.i(TAG, "接受到推送下来的自定义消息");
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            L.i(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 接收到通知
     *
     * @param context
     * @param bundle
     */
    private void receivingNotification(Context context, Bundle bundle) {
        // Title, alert text and extra JSON are read under the push service's bundle keys; they are
        // only logged here.
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Logger.d(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Logger.d(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        Toast.makeText(context, extras, Toast.LENGTH_SHORT);
    }

    /**
     * 极光推送通知显示
     *
     * @param context
     * @param bundle
     */
    private void openNotification(Context context, Bundle bundle) {

        // 推送通知在后台 或者 未启动程序 打开程序
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        String type;
        String id;
        try {
            // Any exception while parsing, such as malformed JSON, is caught below, logs a warning
            // and opens nothing.
            JSONObject extrasJson = new JSONObject(extras);
            // optString returns an empty string for a missing key, so type is never null and the
            // equals checks below cannot fail on it; a missing type reaches the final tomain
            // branch.
            type = extrasJson.optString("type");
            id = extrasJson.optString("id");
        } catch (Exception e) {
            Logger.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        // Type 1 opens a course, 2 a book, 3 an exam; others, or an id of 0 or below, go to the
        // main screen. A missing or non-numeric id counts as 0.
        if (type.equals("1")) {
            if (Tools.isIntNull(id) > 0) {
                // When the main screen is not already showing, it is started first so the detail
                // screen opens above it.
                if (!MainActivity.isForeground) {
                    Intent new_intent = new Intent();
                    new_intent.setClass(context, MainActivity.class); // 极光推送
                    new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(new_intent);
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);
                // The title passed is fixed rather than taken from the push extras.
                map.put("title", "课程详情");
                ActivitySkipUtil.skipAnotherForActivity(context, LessonDetailActivity.class, map);
            } else {
                tomain(context, bundle);
            }
        } else if (type.equals("2")) {
            if (Tools.isIntNull(id) > 0) {
                if (!MainActivity.isForeground) {
                    Intent new_intent = new Intent();
                    new_intent.setClass(context, MainActivity.class); // 极光推送
                    new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(new_intent);
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);
                ActivitySkipUtil.skipAnotherForActivity(context, BookDetailActivity.class, map);
            } else {
                tomain(context, bundle);
            }
        } else if (type.equals("3")) {
            // For type 3 the main screen is started before the id check, so an id of 0 or below
            // reaches tomain after this start.
            if (!MainActivity.isForeground) {
                Intent new_intent = new Intent();
                new_intent.setClass(context, MainActivity.class); // 极光推送
                new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(new_intent);
            }
            if (Tools.isIntNull(id) > 0) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", id);
                ActivitySkipUtil.skipAnotherForActivity(context, ExamActivity.class, map);
            } else {
                tomain(context, bundle);
            }
        } else if (type.equals("4")) {
            if (Tools.isIntNull(id) <= 0) {
                tomain(context, bundle);
            }
        } else {
            tomain(context, bundle);
        }
    }


    /**
     * 自定义消息
     *
     * @param context
     * @param bundle
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // Custom messages are forwarded only while MainActivity reports itself in the foreground;
        // otherwise they are dropped.
        if (MainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // The re-broadcast carries the message text under "message" and, when valid, the raw
            // extras string under "extras".
            Intent msgIntent = new Intent("com.wsapp.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Extras are attached only when they are present and parse to a non-empty JSON object.
            if (extras != null && !extras.isEmpty()) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (null != extraJson && extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException ex) {

                }
            }
            context.sendBroadcast(msgIntent);
        }
    }

    /**
     * 跳转到主界面
     */
    private void tomain(Context context, Bundle bundle) {
        // The whole push bundle is copied in so MainActivity receives the push extras;
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
        Intent mIntent = new Intent(context, MainActivity.class);
        mIntent.putExtras(bundle);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

}
