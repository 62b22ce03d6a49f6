/*
 * Splash callbacks, with no-fill and load timeout reported separately from dismissal.
 */
package com.oo.sdk.proxy.listener;

/**
 * 开屏回调
 */
public interface ISplashProxyListener {

    void onAdLoaded();

    void onAdShow();

    void onAdClick();

    void onNoAdError();

    void onAdLoadTimeout();

    void onAdDismiss();
}
