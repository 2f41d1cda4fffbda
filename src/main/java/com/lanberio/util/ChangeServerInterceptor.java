/*
 * Retries a request against backup servers when the request's own server fails or answers
 * unsuccessfully. It returns the first successful response, or else the last backup response or
 * the last exception.
 */
package com.lanberio.util;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the request to its own host first and, when that fails, to each backup URL in turn.
 */
public class ChangeServerInterceptor implements Interceptor {
    private final String url;
    private final List<String> backups;

    public ChangeServerInterceptor(String url, List<String> backups) {
        this.url = url;
        this.backups = backups;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException failure = null;
        try {
            Response response = chain.proceed(request);
            // When there are no backups, the first response is returned even if it is
            // unsuccessful.
            if (response.isSuccessful() || backups == null || backups.isEmpty()) {
                return response;
            }
            // The response is closed before any retry, which frees its connection.
            response.close();
        } catch (IOException e) {
            failure = e;
        }
        Response response = null;
        for (int i = 0; backups != null && i < backups.size(); i++) {
            HttpUrl backup = HttpUrl.parse(backups.get(i));
            // Entries that fail to parse, and the entry equal to url, are skipped.
            if (backup == null || backups.get(i).equals(url)) {
                continue;
            }
            if (response != null) {
                response.close();
            }
            try {
                // Only the URL changes, so the method, headers and body stay the same.
                response = chain.proceed(request.newBuilder().url(backup).build());
                if (response.isSuccessful()) {
                    return response;
                }
            } catch (IOException e) {
                failure = e;
                response = null;
            }
        }
        // If A answers 500 and B answers 503, B's 503 is returned. If A answers 500 and B throws,
        // A was already closed, so B's exception is thrown instead.
        if (response != null) {
            return response;
        }
        // The fallback exception covers an unsuccessful first response when every backup was
        // skipped.
        throw failure != null ? failure : new IOException("no server answered " + url);
    }
}
