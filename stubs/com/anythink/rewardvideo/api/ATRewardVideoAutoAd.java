package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AutoLoader;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the TopOn SDK's ATRewardVideoAutoAd, written for this project: plain, no network. */
public final class ATRewardVideoAutoAd {

    private static final AutoLoader LOADER = new AutoLoader();
    private static final Map<String, Map<String, Object>> LOCAL_EXTRAS = new HashMap<>();

    private ATRewardVideoAutoAd() {
    }

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        LOADER.init(placementIds, new AutoLoader.LoadListener() {
            @Override
            public void onLoaded(String placementId) {
                if (listener != null) {
                    listener.onRewardVideoAutoLoaded(placementId);
                }
            }

            @Override
            public void onFailed(String placementId, AdError error) {
                if (listener != null) {
                    listener.onRewardVideoAutoLoadFail(placementId, error);
                }
            }
        });
    }

    /** Kept per placement id; nothing here reads the values. */
    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        LOCAL_EXTRAS.put(placementId, localExtra == null ? null : new HashMap<>(localExtra));
    }

    public static boolean isAdReady(String placementId) {
        return LOADER.isAdReady(placementId);
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        LOADER.show(activity, placementId, listener == null ? null : new AutoLoader.ShowListener() {
            @Override
            public void onShow(ATAdInfo info) {
                listener.onRewardedVideoAdPlayStart(info);
            }

            @Override
            public void onClick(ATAdInfo info) {
                listener.onRewardedVideoAdPlayClicked(info);
            }

            @Override
            public void onClose(ATAdInfo info) {
                // Play end, reward and close all fire together when the ad is closed, so every
                // shown ad rewards here; the real SDK calls onReward only when the ad network
                // grants the reward.
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }

            @Override
            public void onShowFailed(AdError error, ATAdInfo info) {
                listener.onRewardedVideoAdPlayFailed(error, info);
            }
        });
    }
}
