/*
 * Channel-level setup. It has an application-scope init with a Context and an SDK init with an
 * Activity, both reporting through IInitSDKListener. It also shows a splash into a given
 * ViewGroup, with its own listener.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.proxy.listener.ISplashProxyListener;

/**
 * 渠道SDK初始化与开屏
 */
public interface IFormProxy {

    void applicationInit(Context context, IInitSDKListener initSDKListener);

    void initSDK(Activity activity, IInitSDKListener initSDKListener);

    void showSplash(Activity activity, ViewGroup viewGroup);

    void setSplashListener(ISplashProxyListener splashListener);
}
