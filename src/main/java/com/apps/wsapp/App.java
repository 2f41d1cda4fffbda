package com.apps.wsapp;

import android.app.Application;

import com.apps.wsapp.util.Async;
import com.lanberio.common.DBYHelper;
import com.lanberio.util.LanbeRioClient;
import com.liulishuo.filedownloader.FileDownloader;

import org.litepal.LitePal;

/**
 * The app's process: sets up, once, the libraries and the classroom SDK that the screens use.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any screen's onCreate, so the database, the classroom SDK
        // and the downloader are ready for every screen.
        LitePal.initialize(this);
        DBYHelper.getInstance().initDBY(this);
        FileDownloader.setup(this);
        // The offline packages (<roomId>.zip) come from the app's server.
        LanbeRioClient.BASE_URL = Async.baseUrl() + "resource/";
    }
}
