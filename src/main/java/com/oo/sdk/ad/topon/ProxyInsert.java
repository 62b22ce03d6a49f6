/*
 * Wraps the TopOn auto-loading interstitial behind IInsertAd. initInsert must run first: it holds
 * the Activity weakly, reads the "ad_inter" placement from the "topon" placements and builds one
 * event listener. That listener forwards clicks, shows and closes to whatever IInsertProxyListener
 * the latest showInsert call stored, and reports each event to EventUp. Show and close also raise
 * and lower the shared BusinessAd.activeAdCount; loadInsert does nothing.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.ad.topon.utils.ToponNetworkName;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;

/**
 * 插屏
 */
public class ProxyInsert implements IInsertAd {

    /**
     * Built once in initInsert and reused by every show; it reads mInsertProxyListener when an
     * event fires, so a later showInsert also redirects callbacks of an ad still on screen.
     */
    private ATInterstitialAutoEventListener atInterstitialAutoEventListener;
    private String insertId;
    /**
     * If the Activity has been collected, get() yields null and that null is what showInsert hands
     * to show.
     */
    private WeakReference<Activity> weakReference;
    private IInsertProxyListener mInsertProxyListener;

    @Override
    public void loadInsert() {

    }

    @Override
    public void initInsert(Activity context) {
        weakReference = new WeakReference<>(context);
        insertId = PlacementIdUtil.getPlacements(weakReference.get(), "topon").get("ad_inter");
        atInterstitialAutoEventListener = new ATInterstitialAutoEventListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                YDLog.d("TopOn插屏点击");
                //广告被点击
                if (mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertClick();
                }
                // The platform name comes from the network firm id of the shown ad; the third
                // argument is always an empty string here.
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", AdType.INSERT.getAdType());
            }

            // The increment here and the decrement in onInterstitialAdClose keep activeAdCount
            // equal to the open interstitials, as long as each show is followed by a close.
            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                //广告展示
                BusinessAd.activeAdCount.getAndIncrement();
                YDLog.d("TopOn插屏展示");
                if (mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertShow();
                }
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", AdType.INSERT.getAdType());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                BusinessAd.activeAdCount.getAndDecrement();
                YDLog.e("TopOn普通插屏关闭");
                //广告关闭
                if (mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertClose();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", AdType.INSERT.getAdType());
            }

            // The three video callbacks are left empty, so video events are neither forwarded nor
            // reported.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }
        };
    }

    @Override
    public void showInsert(IInsertProxyListener insertProxyListener) {
        mInsertProxyListener = insertProxyListener;
        // With no ready ad nothing is shown and no callback fires, but the passed listener has
        // still replaced the earlier one.
        if (ATInterstitialAutoAd.isAdReady(insertId)) {
            ATInterstitialAutoAd.show(weakReference.get(), insertId, atInterstitialAutoEventListener);
        }
    }

    @Override
    public boolean isReady() {
        // Asks the auto-ad API directly; before initInsert insertId is null.
        return ATInterstitialAutoAd.isAdReady(insertId);
    }

}
