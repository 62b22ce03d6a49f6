/*
 * Reports the current screen orientation as an ActivityInfo orientation constant.
 */
package com.oo.sdk.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class PhoneInfoGetter {

    /**
     * @return 0 横屏（ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE），1 竖屏
     */
    public static int getOrientation(Context context) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        // Every non-landscape configuration, including undefined, is reported as portrait.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
