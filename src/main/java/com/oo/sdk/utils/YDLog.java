/*
 * Thin wrappers over android.util.Log, so every SDK message can be filtered by the single tag
 * "OOSDK".
 */
package com.oo.sdk.utils;

import android.util.Log;

/**
 * SDK日志，统一使用一个TAG
 */
public class YDLog {

    public static final String TAG = "OOSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
