package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the TopOn SDK's ATSDK, written for this project: plain, no network. Keeps the app id and key. */
public final class ATSDK {

    private static final String TAG = "ATSDK";

    private static boolean initialized;
    private static String appId;
    private static String appKey;
    private static boolean logDebug;

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        initialized = true;
        log("init, app id " + appId);
    }

    /** True once init has been called; the other stand-in classes refuse requests before that. */
    public static boolean isInit() {
        return initialized;
    }

    public static void setNetworkLogDebug(boolean debug) {
        logDebug = debug;
    }

    /**
     * Always returns this fixed string, whereas the real SDK reports the version name of the SDK
     * it is linked with.
     */
    public static String getSDKVersionName() {
        return "standin-1.0";
    }

    public static void integrationChecking(Context context) {
        log("integration check: initialized " + initialized + ", app key set " + (appKey != null && !appKey.isEmpty()));
    }

    /** Answers on the main looper with a small JSON string naming the device model and app id. */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL);
            info.put("app_id", appId == null ? JSONObject.NULL : appId);
        } catch (JSONException e) {
            // put only throws for non-finite numbers, which are never passed here.
        }
        String text = info.toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.deviceInfo(text));
    }

    private static void log(String message) {
        if (logDebug) {
            Log.d(TAG, message);
        }
    }
}
