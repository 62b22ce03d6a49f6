package com.meta.android.mpg.cm.api;

/** Stand-in for the 233 ad SDK's IAdCallback, written for this project: events of one ad show. */
public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int errorCode, String errorMsg);

    void onAdClick();

    void onAdClose();

    /** Events of a video ad show, which can also reward and be skipped. */
    interface IVideoIAdCallback extends IAdCallback {
        void onAdClose(Boolean closed);

        void onAdReward();

        void onAdClickSkip();
    }
}
