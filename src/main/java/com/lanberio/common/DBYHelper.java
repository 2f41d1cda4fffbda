/*
 * Keeps process-wide app state in a lazily created singleton: the application Context, the package
 * name, a one-time reading of available memory, and a remote configuration. initDBY must run
 * first, because every other step uses the stored context. Configuration flows from initConfigFile
 * to getVersionCode, which compares the server's version text with the one stored in preferences.
 * It then either downloads a new JSON config through getJsonFromUrl or reparses the cached copy,
 * and every path passes the text to JsonUtils.paseurlfromjson.
 */
package com.lanberio.common;

import android.app.ActivityManager;
import android.content.Context;

import com.apps.wsapp.util.Async;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.DBYCrashHandler;
import com.lanberio.util.FileUtil;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.PreferencesUtils;
import com.lanberio.util.ThreadPoolManager;

import java.io.File;

/**
 * <p>Title: DBYHelper</p>
 *
 * <p>Description: 直播缓存等跟系统相关的功能</p>
 */

public class DBYHelper {

    private int availMem = 0;//获取当前系统内存
    public static String packagename = "defalut";
    private String mVersioncode;
    public Context context;
    private static final String VERSIONCODE = "VERSIONCODE";
    private String configFileName="verconfigfile";

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization
     * creates the single instance exactly once.
     */
    static class DBYHelperHolder{
        static DBYHelper instane = new DBYHelper();
    }
    public static DBYHelper getInstance(){
        return DBYHelperHolder.instane;
    }


    /**
     * Order matters: the context is stored before readAvailMem and initConfigFile, which both read
     * it.
     */
    public void initDBY(Context context) {
        this.context = context;
        readAvailMem();
        packagename = context.getPackageName();
        DBYCrashHandler crashHandler = DBYCrashHandler.getInstance();
        //注册crashHandler
        crashHandler.init(this.context);
        initConfigFile();
    }
    private void initConfigFile(){
        // When offline, the cached config is parsed on a pool thread only if the file exists; with
        // no cached file, nothing is parsed.
        if(ConnectUtils.CheckNetWork(context)){
            getVersionCode();
        }
        else{
            String filePath = context.getFilesDir().getPath() + File.separator + configFileName;
            File file = new File(filePath);
            if(file.exists()){
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String filecontent  = FileUtil.readFile(context,configFileName);
                        JsonUtils.paseurlfromjson(filecontent);
                    }
                });
            }

        }
    }

    /**
     * 获取可用内存大小
     */
    private void readAvailMem() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        // If the ActivityManager is null, mi keeps its default availMem of 0. Values above
        // Integer.MAX_VALUE are clamped, so 3 GB (3221225472 bytes) is stored as 2147483647.
        availMem = (int) Math.min(mi.availMem, Integer.MAX_VALUE);
    }

    /**
     * Returns the available-memory figure taken once in initDBY; it is not refreshed.
     */
    public int getMemUsed() {
        return availMem;
    }

    public Context getContext() {
        return context;
    }


    private void getJsonFromUrl(){

        // The URL embeds mVersioncode, so getVersionCode must set it before calling this.
        String  url=Async.baseUrl() + "clientconf/config-"+this.mVersioncode+".json";
        OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String resultStr = data.toString();
                JsonUtils.paseurlfromjson(resultStr);
                // The response is parsed first and then cached, so a later offline start or an
                // unchanged version reads this copy.
                FileUtil.writeFile(context,configFileName,resultStr);

            }

            @Override
            public void onFail(final Exception e) {
                // Not stored as current, so the next start downloads this version again.
                PreferencesUtils.putString(context, VERSIONCODE, "");
                JsonUtils.paseurlfromjson(FileUtil.readFile(context, configFileName));
            }
        });
    }
    private void getVersionCode(){
        String versionurl  = Async.baseUrl() + "clientconf/version.txt";
        OkhttpUtils.getInstance().get(versionurl, new OkhttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                String verConfig = data.toString().trim();
                // Example: stored "3" with server "4" saves "4" and downloads config-4.json.
                // Stored "4" reparses the cached file. Nothing stored is treated like a new
                // version.
                mVersioncode = PreferencesUtils.getString(context, VERSIONCODE);
                if(mVersioncode==null||"".equals(mVersioncode)){
                    mVersioncode = verConfig;
                    PreferencesUtils.putString(context, VERSIONCODE,mVersioncode);
                    getJsonFromUrl();
                }
                else if(!mVersioncode.equals(verConfig)){

                    mVersioncode = verConfig;
                    PreferencesUtils.putString(context, VERSIONCODE,verConfig);
                    getJsonFromUrl();
                }
                else if(mVersioncode.equals(verConfig)){
                    try {
                        String filecontent  = FileUtil.readFile(context, configFileName);
                        JsonUtils.paseurlfromjson(filecontent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFail(final Exception e) {
                // The version lookup failed, so the last cached config is used as is.
                JsonUtils.paseurlfromjson(FileUtil.readFile(context, configFileName));
            }
        });
    }
}
