/*
 * Records uncaught exceptions as JSON crash reports on local storage and posts them to a log
 * server on a later start. init installs the singleton as the default handler, keeping the
 * previous one, and starts an upload of anything already saved. On a crash, uncaughtException
 * builds an ErrorMsgBean from app and device details and saves it with splitStr appended, then
 * passes the exception on or kills the process. uploadFile splits the stored text back into beans
 * and sends them as one JSON array through the static overload, which tries a primary URL plus
 * fallbacks from Constants.urlmap.
 */
package com.lanberio.util;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.apps.wsapp.util.Async;
import com.valsafen.dbysdk.BuildConfig;
import com.lanberio.bean.ErrorMsgBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DBYCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "DBYCrashHandler";

    private static String LOG_UPLOAD_URL = Async.baseUrl() + "client/sdk-android";

    private static final String LOG_UPLOAD_URL_BK = "http://log-bk.vendorcloud.example/client/sdk-android";

    private static final String KEY = "result";

    /**
     * Ends every saved record and is the split point when records are read back, so it must not
     * appear inside a record's JSON.
     */
    private final String splitStr = "2f93ad880ce1f6d8";

    private static DBYCrashHandler myCrashHandler;

    private Context context;

    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private ErrorMsgBean emBean;

    private String lastErrorLog;

    private DBYCrashHandler() {
    }

    public static synchronized DBYCrashHandler getInstance() {
        if (myCrashHandler != null) {
            return myCrashHandler;
        } else {
            myCrashHandler = new DBYCrashHandler();
            return myCrashHandler;
        }
    }

    public void init(Context context) {
        this.context = context;
        // With a null context, or without the permission LogCollectorUtility checks, nothing is
        // installed and no upload starts.
        if (this.context != null) {
            if(LogCollectorUtility.hasPermission(this.context)) {
                // The previous handler must be read before this one is installed. In the reverse
                // order it would capture this object and forward each crash to itself.
                mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
                /**启动时上传之前保存的错误日志*/
                uploadFile();
            }
        }

    }


    @Override
    public synchronized void uncaughtException(Thread t, Throwable e) {
        String verName = LogCollectorUtility.getVerName(context);
        String vercode = LogCollectorUtility.getVerCode(context);
        String osVer = Build.VERSION.RELEASE;
        String vendor = Build.MANUFACTURER;
        String model = Build.MODEL;
        String mid = LogCollectorUtility.getMid(context);
        String errMsg = LogCollectorUtility.getErrorInfo(e);
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        String errTime = sdf.format(new Date());
        emBean = new ErrorMsgBean(verName, vercode, osVer, vendor,
                model, mid, errTime, errMsg);
        // Saved before forwarding because the next step, the previous handler or killProcess, may
        // end the process. A later init uploads the record.
        LogFileStorage.getInstance(context).saveLogFile2Internal(
                JsonUtils.GsonString(emBean)+splitStr);

        e.printStackTrace();

        // Chaining keeps the previous handler's behaviour, and killProcess is the fallback only
        // when there was none.
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Upload runs on a background thread. The stored file is removed after any completed attempt,
     * whether or not the upload succeeded, and is kept only when reading or parsing throws.
     */
    public void uploadFile() {
        // Resolved on the calling thread before the worker starts. When it is null, the worker
        // only clears the SD card log.
        final File file = LogFileStorage.getInstance(context)
                .getUploadLogFile();
        new Thread(new Runnable() {// 上传文件是耗时操作，需要子线程运行
            public void run() {
                if (context != null) {
                    LogFileStorage.getInstance(context)
                            .deleteSdcardLog();
                }
                //如果文件存在
                if (file != null) {
                    try {
                        lastErrorLog = FileUtil.readFile(file).toString();
                        List<ErrorMsgBean> emList = new ArrayList<ErrorMsgBean>();
                        // String.split drops trailing empty strings, so two records each followed
                        // by splitStr, A+S+B+S, yield exactly two pieces, A and B.
                        String[] logStrs = lastErrorLog.split(splitStr);
                        for(String s : logStrs){
                            emList.add(JsonUtils.GsonToBean(s,ErrorMsgBean.class));
                        }
                        boolean result = uploadFile(
                                LOG_UPLOAD_URL, KEY,
                                JsonUtils.GsonString(emList));
                        if (result) {
                            LogFileStorage.getInstance(context)
                                    .deleteUploadLogFile();
                        } else {
                            if(BuildConfig.DEBUG)Log.d(TAG, "upload log fail");
                        }
                        LogFileStorage.getInstance(context)
                                .deleteUploadLogFile();

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            }
        }).start();
    }

    public static boolean uploadFile(String url, String key, String value)
            throws IOException {

        List<String> backupiplist=new ArrayList<>();

        // Fallbacks come only from urlmap, in a fixed order: the platform log URL first, then its
        // backup. An empty map leaves the list empty.
        if (Constants.urlmap != null && Constants.urlmap.size() > 0) {
            if (Constants.urlmap.containsKey(Constants.PLATFORMLOGUPLOAD_URL)) {
                backupiplist.add(Constants.urlmap.get(Constants.PLATFORMLOGUPLOAD_URL));
            }
            if (Constants.urlmap.containsKey(Constants.PLATFORMLOGUPLOADBKURL)) {
                backupiplist.add(Constants.urlmap.get(Constants.PLATFORMLOGUPLOADBKURL));
            }
        }

        // Connect timeout is 8 s, and read and write are 5 s each. The interceptor receives the
        // primary URL and the fallback list.
        OkHttpClient client=new OkHttpClient.Builder().addInterceptor(new ChangeServerInterceptor(url,backupiplist))
                .retryOnConnectionFailure(true)
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(5,TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder().add(key, value).build();
        Request request=new Request.Builder().url(url).post(formBody).build();
        Response response;
        try{
            response=client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // isSuccessful() covers 200–299, so the extra check accepts exactly 200. A 204, for
        // example, returns false.
        if (response.isSuccessful() && response.code() == 200) {
            return true;
        }
        return false;
    }
}
