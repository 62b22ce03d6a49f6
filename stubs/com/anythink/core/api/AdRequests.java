package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

/** Stand-in helper shared by the TopOn stand-in classes, not part of the SDK: request checks, ad info, posting. */
public final class AdRequests {

    private AdRequests() {
    }

    /** The error a request for this placement fails with, or null when it can load. */
    public static AdError check(String placementId) {
        if (!ATSDK.isInit()) {
            return new AdError("2001", "SDK not initialized");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new AdError("2002", "placement id is empty");
        }
        return null;
    }

    /** The ad info handed to callbacks. */
    public static ATAdInfo info() {
        return new ATAdInfo(66, "Network");
    }

    /** Runs the task on the main looper, after the current call returns. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
