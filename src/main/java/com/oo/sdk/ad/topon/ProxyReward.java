/*
 * Wraps the TopOn rewarded-video auto-ad API behind IRewardAd. initReward must run first: it keeps
 * the activity weakly, reads the placement id, builds the single event listener and attaches local
 * extras to that id. isReady and showReward both depend on that id. showReward stores the caller's
 * listener, which the shared event listener forwards each playback event to, while every event is
 * also reported to EventUp tagged with the serving network's name. loadReward does nothing, so
 * this class never issues a load request itself.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.ad.topon.utils.ToponNetworkName;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ProxyReward implements IRewardAd {
    /**
     * Held weakly so this proxy does not keep the activity alive; get() returns null once the
     * activity has been collected, and showReward passes that result on unchecked.
     */
    private WeakReference<Activity> weakReference;
    private String rewardId;
    /**
     * Replaced on every showReward call, so callbacks always go to the listener of the most recent
     * show; null until the first show.
     */
    private IRewardProxyListener mRewardProxyListener;
    /**
     * Created once in initReward and reused for every show, so all plays share the same forwarding
     * and reporting logic.
     */
    private ATRewardVideoAutoEventListener atRewardVideoAutoEventListener;

    @Override
    public void initReward(Activity activity) {

        weakReference = new WeakReference<>(activity);
        // Placement id comes from the "topon" placements under key "ad_reward".
        rewardId = PlacementIdUtil.getPlacements(weakReference.get(), "topon").get("ad_reward");

        atRewardVideoAutoEventListener = new ATRewardVideoAutoEventListener() {

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // The shared counter goes up here and down in onRewardedVideoAdClosed, so it
                // counts reward videos that have started and not yet closed.
                BusinessAd.activeAdCount.getAndIncrement();
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdShow();
                }
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", com.oo.sdk.event.AdType.REWARD.getAdType());

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                // Only the log keeps the network's own error code and full error info.
                YDLog.e(String.format("TopOn激励视频播放失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
                if (mRewardProxyListener != null) {
                    // The caller always receives the fixed code 400 and a generic message,
                    // whatever error the network reported.
                    mRewardProxyListener.onAdShowFailed(400, "reward video show failed");
                }
                EventUp.getInstance().adEvent(AdEventEnum.SHOW_FAIL.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", com.oo.sdk.event.AdType.REWARD.getAdType());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // Balances the increment made in onRewardedVideoAdPlayStart for the same ad.
                BusinessAd.activeAdCount.getAndDecrement();
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdClose();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", com.oo.sdk.event.AdType.REWARD.getAdType());

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdClick();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", com.oo.sdk.event.AdType.REWARD.getAdType());

            }

            @Override
            public void onReward(ATAdInfo entity) {
                if (mRewardProxyListener != null) {
                    // This fires from the onReward callback, independently of close, so the caller
                    // can get onAdReward and onAdClose as separate events.
                    mRewardProxyListener.onAdReward();
                }
                EventUp.getInstance().adEvent(AdEventEnum.REWARD.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", com.oo.sdk.event.AdType.REWARD.getAdType());
            }
        };

        // The extras are bound to this placement id before any show; both values are fixed
        // strings, so every user sends the same ones.
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", "yd_userid");
        extra.put("user_custom_data", "yd_userdata");
        ATRewardVideoAutoAd.setLocalExtra(rewardId, extra);
    }

    @Override
    public boolean isReady() {
        return ATRewardVideoAutoAd.isAdReady(rewardId);
    }

    @Override
    public void showReward(IRewardProxyListener rewardProxyListener) {
        // The listener is stored before the readiness check, so a call made when no ad is ready
        // still replaces the previous listener.
        mRewardProxyListener = rewardProxyListener;
        // When no ad is ready, nothing is shown and no callback fires, so the caller hears nothing
        // back.
        if (ATRewardVideoAutoAd.isAdReady(rewardId)) {
            ATRewardVideoAutoAd.show(weakReference.get(), rewardId, atRewardVideoAutoEventListener);
        }
    }

    @Override
    public void loadReward() {

    }
}
