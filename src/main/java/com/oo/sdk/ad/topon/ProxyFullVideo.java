/*
 * Shows a full-screen AnyThink auto-loaded interstitial for the "ad_full_video" placement and
 * relays its events. initFullVideo must run first: it stores the Activity, reads the placement id
 * and builds the one event listener reused for every show. showFullVideo records the caller's
 * listener and shows only when the SDK reports an ad ready. Show and close adjust the shared
 * BusinessAd.activeAdCount and report to EventUp, and a close can chain an insert ad when the
 * config allows it.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.ad.topon.utils.ToponNetworkName;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;

public class ProxyFullVideo implements IFullVideoAd {
    /**
     * Weak so this proxy does not keep the Activity alive.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Read once in initFullVideo; isReady and showFullVideo both query ATInterstitialAutoAd with
     * this id.
     */
    private String fullId;
    /**
     * Replaced on every showFullVideo call; the shared event listener reads this field when
     * callbacks arrive, so callbacks go to the most recent caller.
     */
    private IFullVideoProxyListener mFullVideoProxyListener;

    @Override
    public void initFullVideo(Activity activity) {
        weakReference = new WeakReference<>(activity);
        fullId = PlacementIdUtil.getPlacements(weakReference.get(), "topon").get("ad_full_video");
        // Built once here rather than per show; since it reads mFullVideoProxyListener at callback
        // time, it needs no rebuilding when the caller changes.
        atInterstitialAutoEventListener = new ATInterstitialAutoEventListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                YDLog.d("TopOn全屏视频点击");
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdClick();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", AdType.FULL_VIDEO.getAdType());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                // Raised on show and lowered on close, so while this ad is on screen the shared
                // count is one higher, e.g. 0 to 1 on show and back to 0 on close.
                BusinessAd.activeAdCount.getAndIncrement();
                YDLog.d("TopOn全屏视频展示");
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdShow();
                }
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", AdType.FULL_VIDEO.getAdType());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {

                BusinessAd.activeAdCount.getAndDecrement();
                YDLog.d("TopOn全屏视频关闭");
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdClose();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", AdType.FULL_VIDEO.getAdType());

                //全屏视频关闭后，是否展示插屏
                if (ConfigParser.getInstance().isFullScreenCloseShowInsert()) {
                    // The insert ad is requested only after the close has been counted, relayed
                    // and reported.
                    YDLog.d("全屏视频关闭，展示插屏命中");
                    BusinessAd.getInstance().showInsertNoCD();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError error) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }
        };
    }

    /**
     * Assigned only in initFullVideo and then passed to every show call.
     */
    private ATInterstitialAutoEventListener atInterstitialAutoEventListener;

    @Override
    public void loadFullVideo() {

    }

    @Override
    public boolean isReady() {
        // Readiness is decided by the SDK for this placement id; this class never loads the ad
        // itself.
        return ATInterstitialAutoAd.isAdReady(fullId);
    }

    @Override
    public void showFullVideo(IFullVideoProxyListener mFullVideoProxyListener) {
        // Stored even when no ad is ready; then nothing is shown and no callback fires, so a
        // caller that needs a result can check isReady first.
        this.mFullVideoProxyListener = mFullVideoProxyListener;
        if (ATInterstitialAutoAd.isAdReady(fullId)) {
            ATInterstitialAutoAd.show(weakReference.get(), fullId, atInterstitialAutoEventListener);
        }
    }
}
