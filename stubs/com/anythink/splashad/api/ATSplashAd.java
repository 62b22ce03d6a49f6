package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdRequests;

import java.util.HashMap;
import java.util.Map;

import standin.AdScreen;

/**
 * Stand-in for the TopOn SDK's ATSplashAd, written for this project: plain, no network. Shows a
 * labelled view in the container and dismisses it after five seconds.
 */
public class ATSplashAd {

    private static final long SHOW_MILLIS = 5000;

    private final String placementId;
    private final ATSplashExListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Kept; nothing here reads the values. */
    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
    }

    public void loadAd() {
        AdError error = AdRequests.check(placementId);
        AdRequests.post(() -> {
            if (error == null) {
                ready = true;
            }
            if (listener == null) {
                return;
            }
            if (error == null) {
                // isTimeout is always false and onAdLoadTimeout is never called, because this stub
                // sets no load timeout, unlike TopOn, which reports a load that finishes past its
                // timeout.
                listener.onAdLoaded(false);
            } else {
                listener.onNoAdError(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Does nothing unless an ad is ready and there is a container to show it in. */
    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        ATAdInfo info = AdRequests.info();
        View ad = AdScreen.label(activity != null ? activity : container.getContext(), placementId);
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(info);
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow(info);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            if (listener != null) {
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        }, SHOW_MILLIS);
    }
}
