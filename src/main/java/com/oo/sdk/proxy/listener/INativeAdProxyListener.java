/*
 * Native self-render callbacks; load and show failures carry an error code and message.
 */
package com.oo.sdk.proxy.listener;

/**
 * 原生自渲染回调
 */
public interface INativeAdProxyListener {

    void onNativeShow();

    void onNativeClose();

    void onNativeClick();

    void onNativeLoadFailed(int errCode, String message);

    void onNativeShowFailed(int errCode, String message);
}
