package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdRequests;

import standin.AdScreen;

/** Stand-in for the TopOn SDK's NativeAd, written for this project: a self-render ad with a plain labelled creative. */
public class NativeAd {

    private final String placementId;
    private final ATNativeMaterial material;
    private final ATAdInfo adInfo = AdRequests.info();
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATAppDownloadListener downloadListener;

    NativeAd(Context context, String placementId) {
        this.placementId = placementId;
        this.material = new ATNativeMaterial(context, placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    /** Kept but never called: there are no downloads. */
    public void setAdDownloadListener(ATAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Always false here, so callers always take the self-render path; the real NativeAd reports
     * whether the loaded ad is an express (template) ad.
     */
    public boolean isNativeExpress() {
        return false;
    }

    /** Adds selfRenderView (or, when null, a labelled view) into view. */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (view == null) {
            return;
        }
        View content = selfRenderView != null ? selfRenderView : AdScreen.label(view.getContext(), placementId);
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    /** Wires the click and close views (or view itself when info is null), then posts the impression. */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        if (view == null) {
            return;
        }
        if (info == null) {
            view.setOnClickListener(v -> click(view));
        } else {
            for (View clickView : info.getClickViewList()) {
                if (clickView != null) {
                    clickView.setOnClickListener(v -> click(view));
                }
            }
            if (info.getCloseView() != null) {
                info.getCloseView().setOnClickListener(v -> {
                    if (dislikeListener != null) {
                        dislikeListener.onAdCloseButtonClick(view, adInfo);
                    }
                });
            }
        }
        AdRequests.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, adInfo);
            }
        });
    }

    /** Drops the listeners; the spelling is the one the app calls. */
    public void destory() {
        eventListener = null;
        dislikeListener = null;
        downloadListener = null;
    }

    /** Nothing plays, so there is nothing to pause. */
    public void onPause() {
    }

    /** Nothing plays, so there is nothing to resume. */
    public void onResume() {
    }

    private void click(ATNativeAdView view) {
        if (eventListener != null) {
            eventListener.onAdClicked(view, adInfo);
        }
    }
}
