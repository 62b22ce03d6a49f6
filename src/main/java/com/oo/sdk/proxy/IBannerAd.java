/*
 * Standard banner proxy. It is initialised with an Activity, placed into a caller-supplied
 * container with layout params, shown and hidden, and reports through IBannerProxyListener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.IBannerProxyListener;

/**
 * 普通banner
 */
public interface IBannerAd {

    void initBanner(Activity activity);

    void showBanner();

    void hideBanner();

    void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);

    void setBannerListener(IBannerProxyListener bannerListener);
}
