package com.huxq17.floatball.libarary.utils;

import android.content.Context;

/** Stand-in for the floating-ball library's DensityUtil, written for this project: dp to pixels. */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
