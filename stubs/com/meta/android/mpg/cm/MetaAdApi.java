package com.meta.android.mpg.cm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import java.lang.ref.WeakReference;

import standin.AdScreen;

/** Stand-in for the 233 ad SDK's MetaAdApi, written for this project: plain, no network. */
public class MetaAdApi {

    private static final int CODE_INIT_FAILED = 1001;
    private static final int CODE_UNINITIALIZED = 1002;
    private static final int CODE_NO_ACTIVITY = 1003;

    private static final MetaAdApi INSTANCE = new MetaAdApi();

    private Application application;
    private Application.ActivityLifecycleCallbacks lifecycle;
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private boolean initialized;

    private MetaAdApi() {
    }

    public static MetaAdApi get() {
        return INSTANCE;
    }

    /** Replaces any earlier state: a non-empty key succeeds, an empty or null key fails. */
    public void init(Application app, String appKey, final InitCallback callback) {
        if (application != null && lifecycle != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        application = null;
        lifecycle = null;
        resumed = new WeakReference<>(null);
        initialized = false;
        // Only an empty or null key fails here; any other key succeeds at once, with no check
        // against the 233 service.
        if (appKey == null || appKey.isEmpty()) {
            post(() -> {
                if (callback != null) {
                    callback.onInitFailed(CODE_INIT_FAILED, "appKey is empty");
                }
            });
            return;
        }
        application = app;
        lifecycle = new Tracker();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(lifecycle);
        }
        initialized = true;
        post(() -> {
            if (callback != null) {
                callback.onInitSuccess();
            }
        });
    }

    public void showVideoAd(final int pos, final IAdCallback.IVideoIAdCallback callback) {
        show(pos, callback, true);
    }

    public void showInterstitialAd(final int pos, final IAdCallback callback) {
        show(pos, callback, false);
    }

    private void show(final int pos, final IAdCallback callback, final boolean video) {
        onMain(() -> {
            if (!initialized) {
                callback.onAdShowFailed(CODE_UNINITIALIZED, "uninitialized verification");
                return;
            }
            Activity activity = resumed.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                callback.onAdShowFailed(CODE_NO_ACTIVITY, "no activity");
                return;
            }
            AdScreen.show(activity, "233 ad " + pos, new AdScreen.Listener() {
                @Override
                public void onClick() {
                    callback.onAdClick();
                }

                @Override
                public void onClose() {
                    // Every close of a video ad gives the reward here, however soon Close is
                    // pressed; this stub never calls onAdClose(Boolean) or onAdClickSkip.
                    if (video) {
                        ((IAdCallback.IVideoIAdCallback) callback).onAdReward();
                    }
                    callback.onAdClose();
                }
            });
            callback.onAdShow();
        });
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Keeps the resumed activity, dropping it when it pauses or is destroyed. */
    private class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            forget(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            forget(activity);
        }

        private void forget(Activity activity) {
            if (resumed.get() == activity) {
                resumed = new WeakReference<>(null);
            }
        }
    }
}
