package com.anythink.banner.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdRequests;

import standin.AdScreen;

/**
 * Stand-in for the TopOn SDK's ATBannerView, written for this project: plain, no network. A
 * loaded banner is a labelled view with a small "×" close button.
 */
public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerExListener listener;
    private ATAppDownloadListener downloadListener;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /** Kept but never called: there are no downloads. */
    public void setAdDownloadListener(ATAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Loads once and never refreshes, so onBannerAutoRefreshed and onBannerAutoRefreshFail are
     * never called here; the real banner view can refresh on its own at an interval set for the
     * placement.
     */
    public void loadAd() {
        String id = placementId;
        AdError error = AdRequests.check(id);
        AdRequests.post(() -> {
            if (destroyed) {
                return;
            }
            if (error != null) {
                if (listener != null) {
                    listener.onBannerFailed(error);
                }
                return;
            }
            ATAdInfo info = AdRequests.info();
            render(id, info);
            if (listener != null) {
                listener.onBannerLoaded();
            }
            if (listener != null) {
                listener.onBannerShow(info);
            }
        });
    }

    /** Removes the banner and stops all callbacks, including those of a load still posted. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
        listener = null;
        downloadListener = null;
    }

    private void render(String id, ATAdInfo info) {
        removeAllViews();
        View ad = AdScreen.label(getContext(), id);
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClicked(info);
            }
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setContentDescription("close");
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> {
            removeAllViews();
            if (listener != null) {
                listener.onBannerClose(info);
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }
}
