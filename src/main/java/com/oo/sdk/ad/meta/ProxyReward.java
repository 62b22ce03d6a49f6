/*
 * Shows a rewarded video through MetaAdApi and passes each playback callback on to the listener
 * given to showReward. Along the way it tracks shown ads in BusinessAd.activeAdCount and reports
 * show, click, reward, close and show-failure events to EventUp under the platform name "meta".
 * initReward only keeps the activity in a weak reference, loadReward does nothing and isReady
 * always returns true, so whether an ad can play is only learned when showVideoAd calls back. The
 * callback object reads the listener field rather than a captured copy, so callbacks from an
 * earlier show reach whichever listener the latest showReward stored.
 */
package com.oo.sdk.ad.meta;

import android.app.Activity;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;

public class ProxyReward implements IRewardAd {

    /**
     * Holds the activity without keeping it from being garbage collected; assigned by initReward.
     */
    private WeakReference<Activity> weakReference;

    private IRewardProxyListener mRewardProxyListener;


    @Override
    public void initReward(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void loadReward() {

    }

    @Override
    public boolean isReady() {
        // Reports ready without asking the Meta SDK, so callers go straight to showReward and a
        // missing ad surfaces as onAdShowFailed instead.
        return true;
    }

    @Override
    public void showReward(IRewardProxyListener listener) {
        this.mRewardProxyListener = listener;
        // The numeric argument is passed to showVideoAd unchanged; every callback below comes from
        // the Meta SDK for this one show request.
        MetaAdApi.get().showVideoAd( 999000000, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdClose() {
                // Undoes the increment made in onAdShow, so the shared counter returns to its
                // earlier value once a shown ad closes.
                BusinessAd.activeAdCount.getAndDecrement();
                YDLog.d("233激励视频关闭");
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdClose();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), "meta", "", AdType.REWARD.getAdType());
            }

            @Override
            public void onAdClickSkip() {
                YDLog.d("233激励视频跳过");
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdClickSkip();
                }
            }

            @Override
            public void onAdClose(Boolean used) {

            }

            @Override
            public void onAdReward() {
                YDLog.d("233激励视频播放完成，可发放奖励");
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdReward();
                }
                // The reward event is reported after the listener has been told, with an empty
                // third argument like the other events in this class.
                EventUp.getInstance().adEvent(AdEventEnum.REWARD.getEvent(), "meta", "", AdType.REWARD.getAdType());
            }

            @Override
            public void onAdShow() {
                // Incremented before the listener runs, so code reacting to onAdShow already sees
                // the raised count.
                BusinessAd.activeAdCount.getAndIncrement();
                YDLog.d("233激励视频展示成功");
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdShow();
                }
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), "meta", "", AdType.REWARD.getAdType());
            }

            /**
             * @param errorCode 错误码
             * @param errorMsg 错误原因
             */
            @Override
            public void onAdShowFailed(int errorCode, String errorMsg) {
                YDLog.e(String.format("233激励视频展示失败，渠道错误码：%1d,渠道错误信息: %2s", errorCode, errorMsg));
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdShowFailed(errorCode, errorMsg);
                }
                if("uninitialized verification".equals(errorMsg)){
                }else if("version not support".equals(errorMsg)){
                }else if("ad load timeout".equals(errorMsg)){
                }
                // Each failure is reported as the same SHOW_FAIL event; the error code and message
                // reach only the log and the listener.
                EventUp.getInstance().adEvent(AdEventEnum.SHOW_FAIL.getEvent(), "meta", "", AdType.REWARD.getAdType());
            }

            @Override
            public void onAdClick() {
                YDLog.d("233激励视频被点击");
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onAdClick();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), "meta", "", AdType.REWARD.getAdType());
            }
        });

    }
}
