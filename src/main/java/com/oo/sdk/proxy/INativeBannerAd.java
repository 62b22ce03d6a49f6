/*
 * Native banner proxy with the same shape as IBannerAd: init with an Activity, a container with
 * params, show, hide, and a listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.INativeBannerProxyListener;

/**
 * 原生banner
 */
public interface INativeBannerAd {

    void initNativeBanner(Activity activity);

    void showNativeBanner();

    void hideNativeBanner();

    void setNativeBannerContainer(ViewGroup container, ViewGroup.LayoutParams layoutParams);

    void setNativeBannerListener(INativeBannerProxyListener nativeBannerListener);
}
