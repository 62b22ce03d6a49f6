/*
 * Activity that loads and shows a full-screen splash ad in the "splash_container" view, then
 * finishes itself. It finishes when the ad is dismissed, when the load times out, when no ad is
 * returned, or when the load completes with the timeout flag set. Each step reports request,
 * success, failure, show, click and close events under the splash ad type.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.oo.sdk.ad.topon.utils.ToponNetworkName;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.util.HashMap;
import java.util.Map;

public class ProxyOpenSplash extends Activity {

    private ATSplashAd loadAndShowSplashAd = null;
    private String splashId;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById, or the container lookup returns null.
        setContentView(IdentifierGetter.getLayoutIndentifier(this, "ty_activity_splash"));
        // Reads the "ad_splash" placement under "topon"; it must be set before loadSplash builds
        // the ad.
        splashId = PlacementIdUtil.getPlacements(this, "topon").get("ad_splash");
        adContainer = findViewById(IdentifierGetter.getIDIndentifier(this, "splash_container"));
        loadSplash();
    }

    private void loadSplash() {
        loadAndShowSplashAd = new ATSplashAd(this, splashId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_SUCCESS.getEvent(), "", "", AdType.SPLASH.getAdType());
                // A load that arrives after the timeout is still counted as a request success, but
                // the Activity finishes instead of showing the ad.
                if (isTimeout) {
                    YDLog.e("TopOn开屏请求成功, 但是没有返回广告");
                    //没有展示开屏广告需finish我们的页面
                    actionHome();
                    return;
                }
                YDLog.e("TopOn开屏请求成功");
                // The ad is shown only from this callback, into the container found in onCreate.
                loadAndShowSplashAd.show(ProxyOpenSplash.this, adContainer);
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout and a no-fill error both end the splash and record a request failure.
                YDLog.d("TopOn开屏请求超时");
                //没有展示开屏广告需finish我们的页面
                actionHome();
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_FAIL.getEvent(), "", "", AdType.SPLASH.getAdType());
            }

            @Override
            public void onNoAdError(AdError adError) {
                YDLog.e(String.format("TopOn开屏加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
                //没有展示开屏广告需finish我们的页面
                actionHome();
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_FAIL.getEvent(), "", "", AdType.SPLASH.getAdType());
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                YDLog.d("TopOn开屏展示成功");
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), ToponNetworkName.getAdPlatformName(atAdInfo.getNetworkFirmId()), "", AdType.SPLASH.getAdType());
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                YDLog.d("TopOn开屏点击");
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), ToponNetworkName.getAdPlatformName(atAdInfo.getNetworkFirmId()), "", AdType.SPLASH.getAdType());
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                YDLog.d("TopOn开屏关闭");
                //开屏广告展示关闭时需finish我们的页面
                actionHome();
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), ToponNetworkName.getAdPlatformName(atAdInfo.getNetworkFirmId()), "", AdType.SPLASH.getAdType());
            }
        });

        // Fixed request size of 1080x1920, with the SDK's click confirmation disabled.
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", 1080);
        map.put("key_height", 1920);
        map.put("ad_click_confirm_status", false);

        loadAndShowSplashAd.setLocalExtra(map);
        // The request event is recorded right after loading starts.
        loadAndShowSplashAd.loadAd();
        EventUp.getInstance().adEvent(AdEventEnum.REQUEST.getEvent(), "", "", AdType.SPLASH.getAdType());
    }


    /**
     * Finishing is the only action taken when the splash ends.
     */
    private void actionHome() {
        finish();
    }

}
