package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AutoLoader;

/** Stand-in for the TopOn SDK's ATInterstitialAutoAd, written for this project: plain, no network. */
public final class ATInterstitialAutoAd {

    private static final AutoLoader LOADER = new AutoLoader();

    private ATInterstitialAutoAd() {
    }

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        LOADER.init(placementIds, new AutoLoader.LoadListener() {
            @Override
            public void onLoaded(String placementId) {
                if (listener != null) {
                    listener.onInterstitialAutoLoaded(placementId);
                }
            }

            @Override
            public void onFailed(String placementId, AdError error) {
                if (listener != null) {
                    listener.onInterstitialAutoLoadFail(placementId, error);
                }
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        return LOADER.isAdReady(placementId);
    }

    /**
     * onInterstitialAdVideoStart and onInterstitialAdVideoEnd are never called here, and a failed
     * show is reported through onInterstitialAdVideoError; the real SDK calls the video callbacks
     * for video interstitials.
     */
    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        LOADER.show(activity, placementId, listener == null ? null : new AutoLoader.ShowListener() {
            @Override
            public void onShow(ATAdInfo info) {
                listener.onInterstitialAdShow(info);
            }

            @Override
            public void onClick(ATAdInfo info) {
                listener.onInterstitialAdClicked(info);
            }

            @Override
            public void onClose(ATAdInfo info) {
                listener.onInterstitialAdClose(info);
            }

            @Override
            public void onShowFailed(AdError error, ATAdInfo info) {
                listener.onInterstitialAdVideoError(error);
            }
        });
    }
}
