/*
 * Full-screen video callbacks. Load and show failures carry an error code and message, alongside
 * click, skip, close and reward.
 */
package com.oo.sdk.proxy.listener;

/**
 * 全屏视频回调
 */
public interface IFullVideoProxyListener {

    void onAdLoadFailed(int errCode, String errMsg);

    void onAdShow();

    void onAdShowFailed(int errCode, String errMsg);

    void onAdClick();

    void onAdClose();

    void onAdClickSkip();

    void onAdReward();
}
