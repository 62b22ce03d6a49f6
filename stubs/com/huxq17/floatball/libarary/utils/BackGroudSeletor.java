package com.huxq17.floatball.libarary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Stand-in for the floating-ball library's BackGroudSeletor, written for this project: a drawable by name. */
public class BackGroudSeletor {

    /** The app's drawable resource with this name, or null when there is none. */
    public static Drawable getdrawble(String name, Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try {
            return res.getDrawable(id, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
