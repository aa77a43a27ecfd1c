/*
 * Downloads game resources with OkHttp and writes them under UpdateProxy.rootPath, reporting
 * success or failure through a ResCallback. download keys each request by its relative path,
 * stores the callback in a synchronized map and tags the request with that key. The shared async
 * callback looks the key up and removes it, and on status 200 it saves the body with saveFile
 * before calling back. Because the entry is removed before the callback runs, the same path can be
 * requested again afterwards.
 */
package com.quavodor.qm;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class ResourceUtils {
    private static String TAG = "ResourceUtils";

    private static OkHttpClient httpClient = new OkHttpClient();
    private static Map<String, ResCallback> callbackMap = Collections.synchronizedMap(new HashMap<String, ResCallback>());

    public static void download(String aURL, ResCallback callback ) {
        String relativURL = ComConst.getRelativURL(aURL);
        // While a download for the same relative path is pending, a second call returns here and
        // its callback is never invoked; only the first caller hears the result.
        ResCallback callBk = callbackMap.get(relativURL);
        if ( callBk != null ) {
            return;
        }

        callbackMap.put(relativURL, callback);
        String url = "https://cdn.game.example/" + relativURL;
        Request req = new Request.Builder().url(url).tag(relativURL).build();
        httpClient.newCall(req).enqueue(httpCallback);
    }

    private static Callback httpCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // On a network failure the pending entry is removed and its callback gets false.
            String request_url = (String) call.request().tag();
            ResCallback callBk = ResourceUtils.callbackMap.get(request_url);
            if ( callBk != null ) {
                ResourceUtils.callbackMap.remove(request_url);
                callBk.callback(request_url, false);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String request_url = (String) call.request().tag();
            ResCallback callBk = ResourceUtils.callbackMap.get(request_url);
            if ( callBk != null ) {
                ResourceUtils.callbackMap.remove(request_url);
                Boolean isOk = false;
                //获取返回的状态码
                int statusCode = response.code();
                // Any status other than 200, or a body cut off while it is read, reports failure
                // without writing a file.
                if ( statusCode == 200 ) {
                    try {
                        isOk = ResourceUtils.saveFile(request_url, response.body().bytes());
                    } catch (IOException e) {
                        Log.d(TAG, "下载失败:" + request_url);
                    }
                }
                callBk.callback(request_url, isOk);
            }
            // Closes the response on every path, including when no callback was waiting.
            response.close();
        }
    };

    /**
     * 将byte数组写入文件
     */
    public static Boolean saveFile(String url, byte[] bytes) {
        Boolean isOk = false;
        // A null url or an empty body counts as failure and writes nothing.
        if ( url == null || bytes == null || bytes.length == 0) {
            return isOk;
        }
        String relativURL = ComConst.getRelativURL(url);
        String filePth = UpdateProxy.rootPath + relativURL;
        try {
           File file = new File(filePth);
            // An existing file is deleted and rewritten; for a new file, missing parent folders
            // are created first. Any error calls UpdateProxy.saveFileError and returns false.
            if(file.exists()){
                file.delete();
            } else {
                String fileParent = file.getParent();
                File fileParentPth = new File(fileParent);
                if (!fileParentPth.exists()) {
                    fileParentPth.mkdirs();
                }
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes);
                fos.flush();
            }
            isOk = true;
        } catch (Exception e) {
            Log.d(TAG,"保存文件失败:" + filePth);
            UpdateProxy.saveFileError(); /** 保存 失败出错处理 */
            isOk = false;
        }
        return isOk;
    }
}
