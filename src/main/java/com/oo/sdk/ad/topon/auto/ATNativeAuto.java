/*
 * Static registry of self-render native ad wrappers keyed by placement id. init builds one
 * ATNativeWrapper per id, and each wrapper starts loading as soon as it is constructed. isReady,
 * pause, resume and show look up that wrapper and pass the call on, treating an unknown id as no
 * ad.
 */
package com.oo.sdk.ad.topon.auto;

import android.app.Activity;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TopOn自渲染广告
 * 用法:
 * ATNativeAuto.init(Activity activity, String[] adPlaceIds)
 * 根据广告位个数自渲染广告加载及渲染;
 * onResume
 * ATNativeAuto.resume(String adPlaceId);
 * onPause
 * ATNativeAuto.pause(String adPlaceId);
 * isReady
 * if (ATNativeAuto.isReady(String placeId)){
 * 显示
 * }
 * show(String adPlaceId, ATNativeAdView atNativeAdView, ATNativeEventListener eventListener, ATNativeDislikeListener atNativeDislikeListener)
 * 显示广告，需要先检查isReady;
 * destroy
 * ATNativeAuto.destroy();
 */
public class ATNativeAuto {

    /**
     * A concurrent map, so lookups and the iteration in destroy do not throw when other threads
     * modify the map.
     */
    private static final Map<String, ATNativeWrapper> AD_MAPS = new ConcurrentHashMap<>();

    /**
     * Releases each wrapper's current ad and empties the map, so every later call misses until
     * init runs again.
     */
    public static void destroy() {
        for (Map.Entry<String, ATNativeWrapper> entry : AD_MAPS.entrySet()) {
            entry.getValue().destroy();
        }
        AD_MAPS.clear();

    }

    public static void init(Activity activity, String[] adPlaceIds) {
        for (String adPlaceId : adPlaceIds) {
            // A placement id seen again replaces the earlier wrapper in the map.
            AD_MAPS.put(adPlaceId, new ATNativeWrapper(activity, adPlaceId));
        }
    }

    public static boolean isReady(String adPlaceId) {
        ATNativeWrapper atNativeWrapper = AD_MAPS.get(adPlaceId);
        return atNativeWrapper != null && atNativeWrapper.isReady();
    }

    public static void pause(String adPlaceId) {
        ATNativeWrapper atNativeWrapper = AD_MAPS.get(adPlaceId);
        if (atNativeWrapper != null) {
            atNativeWrapper.pause();
        }

    }

    public static void resume(String adPlaceId) {
        ATNativeWrapper atNativeWrapper = AD_MAPS.get(adPlaceId);
        if (atNativeWrapper != null) {
            atNativeWrapper.resume();
        }
    }

    public static String show(String adPlaceId, ATNativeAdView atNativeAdView, ATNativeEventListener eventListener, ATNativeDislikeListener atNativeDislikeListener) {
        ATNativeWrapper atNativeWrapper = AD_MAPS.get(adPlaceId);
        if (atNativeWrapper != null) {
            return atNativeWrapper.show(atNativeAdView,eventListener,atNativeDislikeListener);
        }
        // Null means the id was never registered; a registered id can also return null when its
        // wrapper has no ad ready.
        return null;

    }

}
