/*
 * Connects the app to TopOn. applicationInit starts the SDK with the app id and key from the
 * "topon" placements and, inside the testModeDeviceInfo callback, reports success and begins
 * loading a splash ad. initSDK, run with an activity, adds a floating complaint button, starts
 * interstitial, rewarded and native self-render auto-loading, then reports success at once.
 * showSplash displays the splash that initSplash loaded if it is ready and otherwise reports no
 * ad; splash callbacks go to whichever listener setSplashListener last stored and are also
 * reported to EventUp. applicationInit therefore has to run, and the splash load has to finish,
 * before showSplash can display anything.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.utils.BackGroudSeletor;
import com.huxq17.floatball.libarary.utils.DensityUtil;
import com.oo.sdk.ad.topon.auto.ATNativeAuto;
import com.oo.sdk.ad.topon.utils.ToponNetworkName;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.proxy.listener.ISplashProxyListener;
import com.oo.sdk.ui.DialogComplaint;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.util.HashMap;
import java.util.Map;

public class FormProxy implements IFormProxy {

    private FloatBallManager mFloatballManager;

    private ISplashProxyListener splashListener;

    private ATSplashAd loadAndShowSplashAd;

    @Override
    public void applicationInit(Context context, IInitSDKListener initSDKListener) {
        /*
         * 在application中初始化TopOn，初始化后才可以加载广告
         */
        ATSDK.init(context, PlacementIdUtil.getPlacements(context, "topon").get("app_id"), PlacementIdUtil.getPlacements(context, "topon").get("app_key"));
        //在开发环境可开启log，发行版本时关闭
        ATSDK.setNetworkLogDebug(false);
        YDLog.v("TopOn SDK版本: " + ATSDK.getSDKVersionName());
        ATSDK.integrationChecking(context);
        // Success reporting and the splash load both sit inside this callback, so neither happens
        // until the SDK invokes it.
        ATSDK.testModeDeviceInfo(context, adDebuggerDeviceInfo -> {
            YDLog.d("TopOn SDK初始化成功");
            if (initSDKListener != null) {
                initSDKListener.onInitSuccess();
            }
            // The splash is built with the same context passed to applicationInit.
            this.initSplash(context);
        });

    }

    @Override
    public void initSDK(Activity activity, IInitSDKListener initSDKListener) {
        addGameBtn(activity);

        //插屏、激励预加载
        AutoAdHelp.insertAutoInit(activity.getApplicationContext());
        AutoAdHelp.rewardAutoInit(activity.getApplicationContext());

        //自渲染预加载
        ATNativeAuto.init(activity, new String[]{PlacementIdUtil.getPlacements(activity, "topon").get("ad_native_self_render")});

        // Success is reported right after the preloads are started, without waiting for any of
        // them to finish loading.
        if (initSDKListener != null){
            initSDKListener.onInitSuccess();
        }

    }

    private void addGameBtn(final Activity activity) {
        // Sizes are given in dp and converted to pixels: a 45 dp ball, and a menu 180 dp wide and
        // 40 dp tall.
        int width = DensityUtil.dip2px(activity, 45);
        Drawable drawable = BackGroudSeletor.getdrawble("complaint", activity);
        final FloatBallCfg ballCfg = new FloatBallCfg(width, drawable, FloatBallCfg.Gravity.RIGHT_CENTER);
        int menuWidth = DensityUtil.dip2px(activity, 180);
        int menuHeight = DensityUtil.dip2px(activity, 40);
        FloatMenuCfg menuCfg = new FloatMenuCfg(menuWidth, menuHeight);

        mFloatballManager = new FloatBallManager(activity, ballCfg, menuCfg);
        addFloatMenuItem(activity);
        // 三秒后就可以屏幕上显示出来了，
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mFloatballManager.show();
        }, 3000);
    }

    private void addFloatMenuItem(final Activity activity) {
        mFloatballManager.setOnFloatBallClickListener(new FloatBallManager.OnFloatBallClickListener() {
            @Override
            public void onFloatBallClick() {
                // A tap opens the complaint dialog with a fixed page and title, then closes the
                // float menu.
                DialogComplaint.show(activity, "http://feedback.example/photo.html", "投诉");

                mFloatballManager.closeMenu();
            }
        });
    }

    private void initSplash(Context context){

        String placementId = PlacementIdUtil.getPlacements(context, "topon").get("ad_splash");
        loadAndShowSplashAd = new ATSplashAd(context, placementId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                // When isTimeout is true the load is only logged: the listener is not told and no
                // REQUEST_SUCCESS event is sent.
                YDLog.e("开屏isTimeout：" + isTimeout);
                YDLog.e("TopOn开屏请求成功");
                if (isTimeout) {
                    YDLog.e("TopOn开屏请求成功, 但是没有返回广告");
                }else {
                    if (splashListener != null) {
                        splashListener.onAdLoaded();
                    }
                    EventUp.getInstance().adEvent(AdEventEnum.REQUEST_SUCCESS.getEvent(), "", "", AdType.SPLASH.getAdType());
                }
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout is reported as REQUEST_FAIL, the same event used by onNoAdError.
                YDLog.d("TopOn开屏请求超时");
                if (splashListener != null) {
                    splashListener.onAdLoadTimeout();
                }
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_FAIL.getEvent(), "", "", AdType.SPLASH.getAdType());
            }

            @Override
            public void onNoAdError(AdError adError) {
                YDLog.e(String.format("TopOn开屏加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
                if (splashListener != null) {
                    splashListener.onNoAdError();
                }
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_FAIL.getEvent(), "", "", AdType.SPLASH.getAdType());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                YDLog.d("TopOn开屏展示成功");
                if (splashListener != null) {
                    splashListener.onAdShow();
                }
                // From showing onward the platform name is taken from the ad's network firm id;
                // request-stage events pass an empty name.
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), ToponNetworkName.getAdPlatformName(atAdInfo.getNetworkFirmId()), "", AdType.SPLASH.getAdType());
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                YDLog.d("TopOn开屏点击");
                if (splashListener != null) {
                    splashListener.onAdClick();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), ToponNetworkName.getAdPlatformName(atAdInfo.getNetworkFirmId()), "", AdType.SPLASH.getAdType());
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                YDLog.d("TopOn开屏关闭");
                if (splashListener != null) {
                    splashListener.onAdDismiss();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), ToponNetworkName.getAdPlatformName(atAdInfo.getNetworkFirmId()), "", AdType.SPLASH.getAdType());
            }
        });

        // The extras are set before loadAd so they apply to this load: a 1080 by 1920 size and
        // ad_click_confirm_status set to false.
        Map<String, Object> localExtraMap = new HashMap<>();
        localExtraMap.put("key_width", 1080);
        localExtraMap.put("key_height", 1920);
        localExtraMap.put("ad_click_confirm_status", false);
        loadAndShowSplashAd.setLocalExtra(localExtraMap);
        loadAndShowSplashAd.loadAd();
        // The REQUEST event is sent after loadAd has been called.
        EventUp.getInstance().adEvent(AdEventEnum.REQUEST.getEvent(), "", "", AdType.SPLASH.getAdType());
    }

    public boolean splashIsReady() {
        // The null check covers showSplash being called before the testModeDeviceInfo callback has
        // run initSplash.
        return loadAndShowSplashAd != null && loadAndShowSplashAd.isAdReady();
    }

    @Override
    public void showSplash(Activity activity, ViewGroup viewGroup) {
        if (splashIsReady()) {
            loadAndShowSplashAd.show(activity, viewGroup);
        }else{
            // When no splash is ready the listener gets the same onNoAdError used for load
            // failures, so callers can treat both cases alike.
            YDLog.e("开屏未加载好");
            if (splashListener != null) {
                splashListener.onNoAdError();
            }
        }
    }

    @Override
    public void setSplashListener(ISplashProxyListener splashListener) {
        // Replacing the listener also redirects callbacks from a splash load that is already under
        // way.
        this.splashListener = splashListener;
    }

}
