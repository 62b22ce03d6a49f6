package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import standin.AdScreen;

/** Stand-in for the TopOn SDK's ATNativeMaterial, written for this project: a plain labelled creative, no images. */
public class ATNativeMaterial {

    private final Context context;
    private final String placementId;

    ATNativeMaterial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** A new labelled view for the placement; the arguments are not used. */
    public View getAdMediaView(Object... args) {
        return AdScreen.label(context, placementId);
    }

    /** "2": an image ad, sized by the main image. */
    public String getAdType() {
        return "2";
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /**
     * Always 1280 by 720 here, whatever the placement; the real material reports the size of the
     * loaded ad's own main image.
     */
    public int getMainImageWidth() {
        return 1280;
    }

    public int getMainImageHeight() {
        return 720;
    }

    public String getMainImageUrl() {
        return "";
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescriptionText() {
        return "Stand-in ad for placement " + placementId;
    }

    public String getIconImageUrl() {
        return "";
    }

    public String getCallToActionText() {
        return "Open";
    }
}
