/*
 * Runs one HTTP request on a new background thread and delivers its result to the callback on the
 * main thread. The constructor fixes the url, the method and the callback. Each executeSafe call
 * starts its own thread, so one instance can be run more than once.
 */
package com.oo.sdk.utils.net;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * 在子线程中请求，响应回到主线程
 */
public class WebAccessThread {

    public interface WebAccessResponse {
        void onResponse(HttpConnectionHelper.ConnectResult response);
    }

    private final String url;
    private final boolean isGet;
    private final WebAccessResponse webAccessResponse;

    public WebAccessThread(String url, boolean isGet, WebAccessResponse webAccessResponse) {
        this.url = url;
        this.isGet = isGet;
        this.webAccessResponse = webAccessResponse;
    }

    /**
     * 请求失败也会回调，响应码为 HttpConnectionHelper.CONNECT_FAILED
     */
    public void executeSafe(Map<String, String> params) {
        // The handler is bound to the main looper rather than the caller's, so onResponse always
        // runs on the main thread, even when executeSafe is called from a worker thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpConnectionHelper.ConnectResult result = HttpConnectionHelper.connect(url, isGet, params);
            mainHandler.post(() -> webAccessResponse.onResponse(result));
        }, "WebAccessThread").start();
    }
}
