package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TopOn SDK's ATNative, written for this project: plain, no network. Holds at
 * most one loaded NativeAd until getNativeAd hands it over.
 */
public class ATNative {

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private NativeAd loaded;
    private boolean loading;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Kept; nothing here reads the values. */
    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
    }

    /** Ignored while a request is loading. */
    public void makeAdRequest() {
        if (loading) {
            return;
        }
        loading = true;
        AdError error = AdRequests.check(placementId);
        AdRequests.post(() -> {
            loading = false;
            if (error == null) {
                loaded = new NativeAd(context, placementId);
            }
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onNativeAdLoaded();
            } else {
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    /** Hands over the loaded ad, so this ATNative is not ready afterwards; null if none. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded != null, loading);
    }
}
