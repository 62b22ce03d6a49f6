/*
 * Interstitial callbacks; load and show failures carry an error code and message.
 */
package com.oo.sdk.proxy.listener;

/**
 * 插屏回调
 */
public interface IInsertProxyListener {

    void onAdLoadFailed(int errCode, String errMsg);

    void onInsertShow();

    void onInsertShowFailed(int errCode, String errMsg);

    void onInsertClick();

    void onInsertClose();
}
