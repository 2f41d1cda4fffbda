/*
 * Saves a JSON log string in a file named from LogCollectorUtility.getMid plus ".log", either in
 * the app's internal files directory or in a classlogs folder on external storage, and finds or
 * deletes those files. One process-wide instance keeps the application context, so an Activity
 * passed to getInstance is not held. Both save methods return true only when the write and the
 * close both succeed.
 */
package com.lanberio.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class LogFileStorage {
    public static final String LOG_SUFFIX = ".log";

    private static final String CHARSET = "UTF-8";

    private static LogFileStorage sInstance;

    private Context mContext;

    private static final String TAG = LogFileStorage.class.getName();

    private LogFileStorage(Context ctx) {
        mContext = ctx.getApplicationContext();
    }

    /**
     * Only the first call uses ctx. Later arguments are ignored.
     */
    public static synchronized LogFileStorage getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new LogFileStorage(ctx);
        }

        return sInstance;
    }

    /**
     * 获取需要待上传的日志文件
     */
    public File getUploadLogFile() {
        if (mContext == null) {
            return null;
        }

        File dir = mContext.getFilesDir();
        // The name is worked out again from getMid on each call, so it matches the saved file only
        // while getMid returns the same value.
        File uploadFile = new File(dir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
        if (uploadFile.exists()) {
            return uploadFile;
        }

        return null;
    }

    /**
     * 删除待上传的日志文件
     */
    public boolean deleteUploadLogFile() {
        File dir = mContext.getFilesDir();
        File uploadFile = new File(dir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
        return uploadFile != null ?uploadFile.delete():false;
    }

    /**
     * 保存日志到app的内部目录
     */
    public boolean saveLogFile2Internal(String json) {
        boolean success = false;
        if (!TextUtils.isEmpty(json)) {
            FileOutputStream fos = null;
            try {
                File dir = mContext.getFilesDir();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
                // append=false truncates the file, so each internal save replaces the previous
                // log.
                fos = new FileOutputStream(file, false);
                fos.write(json.getBytes(CHARSET));

                success = true;
            } catch (Exception e) {
                Log.e(TAG, "saveLogFile2Internal failed!");
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e2) {
                        Log.e(TAG, "saveLogFile2Internal failed!");
                        e2.printStackTrace();
                        // A failed close is reported as a failed save, even though the write
                        // itself returned normally.
                        success = false;
                    }
                }
            }
        }

        return success;
    }

    /**
     * 存日志到sdcard: {外部存储}/classlogs/{mid}.log
     *
     * @param append 是否追加
     * @return true  保存成功  false 保存失败
     */
    public boolean saveLogFile2SDcard(String json, boolean append) {
        boolean success = false;
        // Empty json also returns here, so the "sdcard not exist" message is logged for empty
        // input too.
        if (!LogCollectorUtility.isSDcardExsit() || TextUtils.isEmpty(json)) {
            Log.e(TAG, "sdcard not exist");
            return success;
        }
        FileOutputStream fos = null;
        try {
            File logDir = getExternalLogDir();
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            File logfile = new File(logDir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
            Log.e(TAG, logfile.getPath());
            //true：追加   false：重写
            fos = new FileOutputStream(logfile, append);
            fos.write(json.getBytes(CHARSET));

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "saveLogFile2SDcard failed!");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Log.e(TAG, "saveLogFile2SDcard failed!");
                    success = false;
                }
            }
        }

        return success;
    }

    public void deleteSdcardLog(){
        File logDir = getExternalLogDir();
        File file = new File(logDir , LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
        try {
            // File.delete signals failure by returning false rather than throwing, so a missing
            // file passes here without any log.
            file.delete();
        } catch (Exception e) {
            Log.d(TAG,"deleteSdcardLog fail!");
            e.printStackTrace();
        }
    }

    private File getExternalLogDir() {
        // The path sits under the shared external storage root rather than an app-specific
        // directory.
        File logDir = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "classlogs");
        Log.d(TAG,logDir.getPath());
        return logDir;
    }


}
