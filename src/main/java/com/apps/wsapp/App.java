package com.apps.wsapp;

import android.app.Application;

import com.lanberio.common.DBYHelper;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The app's process: sets up, once, the libraries and the classroom SDK that the screens use.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DBYHelper.getInstance().initDBY(this);
        FileDownloader.setup(this);
    }
}
