/*
 * Interstitial proxy: init, load, an isReady check, then show with a listener passed on each call.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IInsertProxyListener;

/**
 * 插屏
 */
public interface IInsertAd {

    void initInsert(Activity activity);

    boolean isReady();

    void loadInsert();

    void showInsert(IInsertProxyListener insertProxyListener);
}
