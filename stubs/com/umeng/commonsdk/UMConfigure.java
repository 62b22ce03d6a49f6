package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the umeng analytics SDK's UMConfigure, written for this project from its callers:
 * it keeps what it is given and sends nothing. (The served umeng AAR is built for Android's
 * runtime only: its classes lack the stack maps the host JVM verifies, so it cannot run here.)
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static boolean logEnabled;

    /**
     * Only the key and the channel are kept here; context, deviceType and pushSecret are ignored
     * and no SDK is started.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** @return the app key given to init, or null before it */
    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }
}
