package com.anythink.core.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.AdScreen;

/**
 * Stand-in helper, not part of the TopOn SDK: the auto-load logic shared by the interstitial and
 * reward video stand-ins. Loads each placement id, keeps which are ready, and loads an id again
 * after its ad is closed.
 */
public final class AutoLoader {

    /** Told how a load ended. */
    public interface LoadListener {
        void onLoaded(String placementId);

        void onFailed(String placementId, AdError error);
    }

    /** Told of the shown ad's events. */
    public interface ShowListener {
        void onShow(ATAdInfo info);

        void onClick(ATAdInfo info);

        void onClose(ATAdInfo info);

        void onShowFailed(AdError error, ATAdInfo info);
    }

    private final Set<String> ready = new HashSet<>();
    private final Map<String, LoadListener> loadListeners = new HashMap<>();

    public void init(String[] placementIds, LoadListener listener) {
        if (placementIds == null) {
            return;
        }
        for (String id : placementIds) {
            loadListeners.put(id, listener);
            load(id);
        }
    }

    public boolean isAdReady(String placementId) {
        return placementId != null && ready.contains(placementId);
    }

    public void show(Activity activity, String placementId, ShowListener listener) {
        ATAdInfo info = AdRequests.info();
        if (!isAdReady(placementId) || activity == null) {
            if (listener != null) {
                listener.onShowFailed(new AdError("4001", "ad not ready"), info);
            }
            return;
        }
        ready.remove(placementId);
        AdScreen.show(activity, placementId, new AdScreen.Listener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick(info);
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose(info);
                }
                load(placementId);
            }
        });
        if (listener != null) {
            listener.onShow(info);
        }
    }

    /**
     * Unlike the SDK's auto-load, no network request is made: the outcome is only the init and
     * placement-id check from AdRequests.check, reported by a task posted to the main looper.
     */
    private void load(String placementId) {
        AdError error = AdRequests.check(placementId);
        AdRequests.post(() -> {
            LoadListener listener = loadListeners.get(placementId);
            if (error == null) {
                ready.add(placementId);
            }
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onLoaded(placementId);
            } else {
                listener.onFailed(placementId, error);
            }
        });
    }
}
