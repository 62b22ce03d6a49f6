/*
 * Native interstitial proxy: init with an Activity, a FrameLayout container with params, load, an
 * isReady check, and show with a listener passed on each call.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.widget.FrameLayout;

import com.oo.sdk.proxy.listener.INativeInsertProxyListener;

/**
 * 原生插屏
 */
public interface INativeInsertAd {

    void initNativeInsert(Activity activity);

    void loadNativeInsert();

    void showNativeInsert(INativeInsertProxyListener nativeInsertProxyListener);

    boolean isReady();

    void setContainer(FrameLayout container, FrameLayout.LayoutParams layoutParams);
}
