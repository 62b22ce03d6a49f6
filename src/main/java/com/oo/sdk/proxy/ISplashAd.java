/*
 * Splash proxy driven by its host Activity. Set a container and a listener, then init, load and
 * show. The Activity's resume, pause, destroy and permission-result calls are forwarded to it.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.ISplashProxyListener;

/**
 * 开屏，跟随启动页的生命周期
 */
public interface ISplashAd {

    void initSplash(Activity activity);

    void loadSplash();

    void showSplash();

    void setSplashContainer(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams);

    void setSplashListener(ISplashProxyListener splashListener);

    void onResume();

    void onPause();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
