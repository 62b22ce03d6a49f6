/*
 * Initializes the Meta (233) ad SDK with the "app_key" from the "m233" placements and reports the
 * outcome to an IInitSDKListener. initSDK reports success at once without doing any work. The
 * splash methods are empty, so this provider shows no splash ad.
 */
package com.oo.sdk.ad.meta;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.InitCallback;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.proxy.listener.ISplashProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.StringUtil;
import com.oo.sdk.utils.YDLog;

import java.util.Map;

public class FormProxy implements IFormProxy {

    public FormProxy() {
    }

    /**
     * @param applicationContext 上下文
     * @param iInitSDKListener   初始化完成回调
     */
    @Override
    public void applicationInit(Context applicationContext, IInitSDKListener iInitSDKListener) {
        Map<String, String> placements = PlacementIdUtil.getPlacements(applicationContext, "m233");
        String app_key = placements.get("app_key");
        // With no app key the SDK is not initialized and the listener is never called on this
        // path.
        if (!StringUtil.isNotEmpty(app_key)) {
            YDLog.e("233参数是空的,不启用 233广告");
            return;
        }
        // The context must be the Application object itself, because it is cast to Application; an
        // ordinary Activity context throws ClassCastException.
        MetaAdApi.get().init((Application) applicationContext, app_key, new InitCallback() {
            @Override
            public void onInitSuccess() {
                YDLog.d("233SDK初始化成功");
                if (iInitSDKListener != null) {
                    iInitSDKListener.onInitSuccess();
                }
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {
                YDLog.e(String.format("233SDK初始化失败，渠道错误码：%1d,渠道错误信息: %2s",errorCode,errorMsg));
                if (iInitSDKListener != null) {
                    iInitSDKListener.onInitFailed(errorCode, errorMsg);
                }
            }

        });
    }

    @Override
    public void initSDK(Activity activity, IInitSDKListener initSDKListener) {
        // Success is reported synchronously on the caller's thread.
        if (initSDKListener != null) {
            initSDKListener.onInitSuccess();
        }
    }

    @Override
    public void showSplash(Activity activity, ViewGroup adContainer) {
    }

    @Override
    public void setSplashListener(ISplashProxyListener splashListener) {
    }
}
