/*
 * Wraps one lazily created OkHttpClient (8 s connect, 5 s read and write timeouts, retry on
 * connection failure) and offers asynchronous GET and form POST calls that report through
 * ResultCallback. Requests are enqueued on OkHttp's dispatcher, so callbacks run on a background
 * thread, not the main thread, and code that touches views must switch threads itself.
 */
package com.lanberio.util;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUtils {

    private OkHttpClient mOkHttpClient;
    private static OkhttpUtils mInstance;

    private OkhttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(8, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    public static OkhttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkhttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkhttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 对外的结果返回接口
     */
    public interface ResultCallback<T> {

        void onSuccess(T data);

        void onFail(Exception e);
    }


    /**
     * get 请求
     **/
    public void get(String url, final ResultCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        doResult(callback, request);
    }

    /**
     * post 请求
     **/
    public void post(String url, FormBody body, final ResultCallback callback) {
        Request request;
        // A null body produces a plain GET to url, since Request.Builder defaults to GET.
        if (body == null) {
            request = new Request.Builder()
                    .url(url)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

        }
        doResult(callback, request);

    }

    private void doResult(final ResultCallback callback, Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                failcallback(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message = response.message();
                // Only status 200 counts as success. Other codes, including 204, go to onFail with
                // an IOException whose text reads like "404 Not Found".
                if (response.code() == 200) {
                    // body().string() reads the whole response into memory as text and closes the
                    // body.
                    successCallback(callback, message, response.body().string());
                } else {
                    failcallback(callback, new IOException(response.code() + " " + message));
                }
            }
        });
    }


    private void failcallback(final ResultCallback callback, final Exception e) {

        // callback is used without a null check, so every caller must pass a ResultCallback.
        callback.onFail(e);


    }

    private void successCallback(final ResultCallback callback, String msg, final String body) {
        Log.e("success", msg);
        callback.onSuccess(body);

    }


}
