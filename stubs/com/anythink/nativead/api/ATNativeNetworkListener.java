package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Stand-in for the TopOn SDK's ATNativeNetworkListener, written for this project. */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
