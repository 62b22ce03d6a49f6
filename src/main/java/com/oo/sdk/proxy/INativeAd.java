/*
 * Native self-render proxy that needs an Activity and a container with layout params. It is
 * loaded, checked with isReady, shown and torn down via onDestroy. Its listener can be set
 * separately or passed to showNative.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.INativeAdProxyListener;

/**
 * 原生自渲染
 */
public interface INativeAd {

    void initNative(Activity activity);

    void loadNative();

    void showNative(INativeAdProxyListener nativeAdProxyListener);

    boolean isReady();

    void onDestroy();

    void setNativeContainer(ViewGroup nativeAdViewGroup, ViewGroup.LayoutParams layoutParams);

    void setNativeListener(INativeAdProxyListener nativeAdProxyListener);
}
