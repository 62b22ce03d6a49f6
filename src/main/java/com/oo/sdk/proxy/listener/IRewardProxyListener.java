/*
 * Rewarded video callbacks: the same set as IFullVideoProxyListener in a different order, with
 * failures carrying a code and message.
 */
package com.oo.sdk.proxy.listener;

/**
 * 激励视频回调
 */
public interface IRewardProxyListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdClickSkip();

    void onAdReward();

    void onAdShowFailed(int errCode, String errMsg);

    void onAdLoadFailed(int errCode, String errMsg);
}
