package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the TopOn SDK's ATNativeImageView, written for this project: no network, a solid colour stands in for the image. */
public class ATNativeImageView extends ImageView {

    private static final int PLACEHOLDER_COLOR = 0xFF90A4AE;

    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the placeholder when there is a url, nothing when there is none. */
    public void setImage(String url) {
        setImageDrawable(url == null || url.isEmpty() ? null : new ColorDrawable(PLACEHOLDER_COLOR));
    }
}
