/*
 * Native interstitial callbacks; load and show failures carry an error code and message.
 */
package com.oo.sdk.proxy.listener;

/**
 * 原生插屏回调
 */
public interface INativeInsertProxyListener {

    void onNativeInsertLoadFailed(int errCode, String errMsg);

    void onNativeInsertShow();

    void onNativeInsertShowFailed(int errCode, String errMsg);

    void onNativeInsertClick();

    void onNativeInsertClose();
}
