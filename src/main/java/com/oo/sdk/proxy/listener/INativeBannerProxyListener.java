/*
 * Native banner callbacks: ready, shown, clicked, closed, failed and skipped, matching
 * IBannerProxyListener one for one.
 */
package com.oo.sdk.proxy.listener;

/**
 * 原生banner回调
 */
public interface INativeBannerProxyListener {

    void readyNativeBanner();

    void showNativeBanner();

    void clickNativeBanner();

    void closeNativeBanner();

    void failedNativeBanner();

    /**
     * 按banner展示方式跳过原生banner
     */
    void skipNativeBanner();
}
