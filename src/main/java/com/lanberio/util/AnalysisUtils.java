/*
 * Stamps text lines with the current local time and passes them to FileUtil for a dby.log file at
 * the external storage root, through one shared instance. The constructor runs only when
 * getInstance first loads the holder class, and it creates the file if the SD card is present.
 * record writes only while that path is an existing regular file, so if creation failed, later
 * calls do nothing.
 */
package com.lanberio.util;

import android.os.Environment;
import android.util.Log;

import com.valsafen.dbysdk.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 统计一些channel事件的工具类
 * 包括创建SDK日志文件dby.log
 */

public class AnalysisUtils {

    private File userLogFile;

    private AnalysisUtils(){
        userLogFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dby.log");
        if(LogCollectorUtility.isSDcardExsit()){
            if(!userLogFile.exists() || (userLogFile.exists() && userLogFile.isDirectory())){
                try {
                    boolean result = userLogFile.createNewFile();
                    if(result){if(BuildConfig.DEBUG)Log.d("AnalysisUtils", "create log file success ");}
                    else{if(BuildConfig.DEBUG)Log.d("AnalysisUtils", "create log file fail");}
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else{
            if(BuildConfig.DEBUG)Log.d("AnalysisUtils", "sdcard not exist");
        }
    }

    public static final AnalysisUtils getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public synchronized void record(String info){

        if(userLogFile.exists() && userLogFile.isFile()){

            String formatString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "--->" + info;

            FileUtil.writeString(userLogFile, formatString);
        }
    }


    /**
     * The JVM initializes this holder once, on its first use in getInstance, so concurrent first
     * calls still build a single instance without explicit locking.
     */
    private static class SingletonHolder{
        private static final AnalysisUtils INSTANCE = new AnalysisUtils();
    }
}
