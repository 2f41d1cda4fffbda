package com.apps.wsapp.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.allenliu.versionchecklib.core.AVersionService;
import com.apps.wsapp.bean.UpdModel;
import com.apps.wsapp.util.AppUtils;
import com.apps.wsapp.util.L;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Update check service; it reads the server response and decides whether to show the update
 * dialog.
 */
public class MyService1 extends AVersionService {

    private String downloadUrl = "";
    private String title = "";
    private String updateMsg = "";

    @Override
    public IBinder onBind(Intent intent) {
        // This service is not meant for binding; any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onResponses(AVersionService service, String response) {
        // 解析json，判断是否要更新
        Gson gson = new Gson();
        // Gson yields null for a null or empty response and throws on one that is not JSON; either
        // way there is no update to offer.
        UpdModel updModel;
        try {
            updModel = gson.fromJson(response, UpdModel.class);
        } catch (JsonSyntaxException e) {
            return;
        }

        Bundle bundle = new Bundle();
        // Always true, so every dialog shown from here is marked as a forced update.
        boolean isForceUpdate = true;
        int clientVersion = 0;
        // Read only for the log line; the update decision uses the server flag alone.
        clientVersion = AppUtils.getLocalVersion(getApplicationContext());
        // Only the exact string "1" shows the dialog; any other value, or null, or no model, skips
        // it with no prompt.
        if (updModel != null && "1".equals(updModel.getIfsj())){
            bundle.putBoolean("isForceUpdate",isForceUpdate);
            L.i("main","===onResponsesonResponsesonResponsesonResponsesonResponsesonResponses======="+clientVersion+"=====");
            service.showVersionDialog(updModel.getDurl(), "版本更新", updModel.getSjtext(),bundle);
        }
    }


}
