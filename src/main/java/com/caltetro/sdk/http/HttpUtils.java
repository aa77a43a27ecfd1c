/*
 * Runs a GET on a new thread per call and delivers the body, decoded as UTF-8, through Callback on
 * that thread.
 */
package com.caltetro.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 说明：网络请求，在子线程中执行
 */
public class HttpUtils {

    public static void get(final String url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception, including connection and read errors, goes to onFailure with
                    // the URL wrapped in a Request.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // getInputStream throws for HTTP status 400 and above, so such responses reach
                    // onFailure and onResponse sees only lower codes.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            body.write(buffer, 0, len);
                        }
                    }
                    // The body is fully buffered before decoding, so a multi-byte character split
                    // across 4096-byte reads still decodes correctly.
                    callback.onResponse(new Response(connection.getResponseCode(), body.toString("UTF-8")));
                } catch (Exception e) {
                    callback.onFailure(new Request(url), e);
                }
            }
        }).start();
    }
}
