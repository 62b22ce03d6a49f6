/*
 * Standard banner callbacks: ready, shown, clicked, closed, failed and skipped.
 */
package com.oo.sdk.proxy.listener;

/**
 * 普通banner回调
 */
public interface IBannerProxyListener {

    void readyBanner();

    void showBanner();

    void clickBanner();

    void closeBanner();

    void failedBanner();

    /**
     * 按banner展示方式跳过普通banner
     */
    void skipBanner();
}
