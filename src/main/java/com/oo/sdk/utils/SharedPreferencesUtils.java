/*
 * Stores daily ad request counters and the first-launch time in the private "oo_sdk" preferences.
 * A counter key k uses two entries: "k_day" holds the date as yyyyMMdd and "k_count" holds the
 * count. A count read on any other date counts as 0.
 */
package com.oo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.oo.sdk.config.ConfigParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK的本地记录：每天的广告请求次数、首次启动时间
 */
public class SharedPreferencesUtils {

    private static final String PREFS_NAME = "oo_sdk";
    private static final String FIRST_LAUNCH_TIME = "first_launch_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        // Uses the device's default time zone, so the day rolls over at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * @return 该类广告今天的请求次数，换天后从0开始
     */
    public static int getAdsRequestCount(Context context, String key) {
        SharedPreferences sp = prefs(context);
        if (!today().equals(sp.getString(key + "_day", ""))) {
            return 0;
        }
        return sp.getInt(key + "_count", 0);
    }

    public static void addAdsRequestCount(Context context, String key) {
        // Reading through getAdsRequestCount makes a new day restart at 1. For example, a stored
        // day of yesterday with count 5 reads as 0, and 0 + 1 = 1 is saved with today's date.
        int count = getAdsRequestCount(context, key) + 1;
        prefs(context).edit().putString(key + "_day", today()).putInt(key + "_count", count).apply();
    }

    /**
     * 是否新用户：尚无首次启动记录，或首次启动距今不到新用户免广告时长
     */
    public static boolean isNewPlayerNoAdsTime(Context context) {
        long firstLaunchTime = prefs(context).getLong(FIRST_LAUNCH_TIME, 0L);
        // The elapsed time is in milliseconds, so getNewPlayerNoAdsTime is read as milliseconds.
        return firstLaunchTime == 0L
                || new Date().getTime() - firstLaunchTime < ConfigParser.getInstance().getNewPlayerNoAdsTime();
    }

    /**
     * 记录首次启动时间，已有记录时不变
     */
    public static void setNewPlayerNoAdsTime(Context context) {
        if (!prefs(context).contains(FIRST_LAUNCH_TIME)) {
            prefs(context).edit().putLong(FIRST_LAUNCH_TIME, new Date().getTime()).apply();
        }
    }

    /**
     * umeng 有 app_key 且配置允许时初始化um
     */
    public static boolean isCanInitUmAnalysis(Context context) {
        return StringUtil.isNotEmpty(PlacementIdUtil.getPlacements(context, "umeng").get("app_key"))
                && ConfigParser.getInstance().isInitUmAnalysis();
    }
}
