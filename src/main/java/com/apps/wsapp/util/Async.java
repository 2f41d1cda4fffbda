package com.apps.wsapp.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The app's calls to its server. Paths are relative to the server's root, and the parameters go
 * out as the caller built them (callers add token and userId themselves).
 */
public class Async {
    // The one setting that names the server; it defaults to this machine.
    public static final String SERVER_PROPERTY = "wsapp.server";
    private static final String DEFAULT_SERVER = "http://localhost:8080/";
    /**
     * One client is shared by every call.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /** The server's root, ending in "/". */
    public static String baseUrl() {
        // The property is read on every call, so setting it later takes effect.
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // A trailing slash is added if missing, so path must not start with "/".
        return base.endsWith("/") ? base : base + "/";
    }

    public static void get(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(baseUrl() + path, params, handler);
    }

    public static void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(baseUrl() + path, params, handler);
    }
}
