/*
 * Looks up layout, id and drawable resource ids by name through Resources.getIdentifier in the
 * context's own package. The named resources must therefore exist in the app package.
 */
package com.oo.sdk.utils;

import android.content.Context;

/**
 * 按名称取应用包内的资源id，找不到时为0
 */
public class IdentifierGetter {

    public static int getLayoutIndentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIDIndentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableIdentifier(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
