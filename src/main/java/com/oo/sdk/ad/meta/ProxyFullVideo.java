/*
 * Plays a Meta full-screen video ad and turns each SDK callback into a log line, an analytics
 * event of type FULL_VIDEO and a call on the caller's listener. The shared
 * BusinessAd.activeAdCount goes up on show and down on close. After a close, the config may chain
 * an interstitial with no cooldown.
 */
package com.oo.sdk.ad.meta;

import android.app.Activity;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.YDLog;

import java.util.Date;

public class ProxyFullVideo implements IFullVideoAd {


    /**
     * Wall-clock milliseconds recorded when initFullVideo runs.
     */
    private long lastShowFullVideoTime = 0L;
    private IFullVideoProxyListener mFullVideoProxyListener;

    /**
     * 行为：初始化整屏
     */
    @Override
    public void initFullVideo(Activity activity) {
        //上次展示时间
        lastShowFullVideoTime = new Date().getTime();
    }

    @Override
    public boolean isReady() {
        // There is no preloading here; whether an ad is available is only known when showVideoAd
        // reports onAdShow or onAdShowFailed.
        return true;
    }

    @Override
    public void loadFullVideo() {

    }

    /**
     * 行为：显示整屏
     */
    @Override
    public void showFullVideo(final IFullVideoProxyListener proxyListener) {
        // Each call replaces the listener, so callbacks from an earlier show that is still running
        // reach the newest listener.
        mFullVideoProxyListener = proxyListener;
        // The same placement id is used by ProxyFullVideoNoCD.
        MetaAdApi.get().showVideoAd(999000001, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                // This increment is matched by the decrement in the no-argument onAdClose; a
                // failed show changes neither.
                BusinessAd.activeAdCount.getAndIncrement();
                YDLog.d("233全屏视频展示成功");
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), "meta", "", AdType.FULL_VIDEO.getAdType());
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
                YDLog.e(String.format("233全屏视频展示失败，渠道错误码：%1d,渠道错误信息: %2s",code,msg));

                EventUp.getInstance().adEvent(AdEventEnum.SHOW_FAIL.getEvent(), "meta", "", AdType.FULL_VIDEO.getAdType());
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdShowFailed(code, msg);
                }
                if ("version not support".equals(msg)) {
                }
                if ("uninitialized verification".equals(msg)) {
                }

                if ("ad load timeout".equals(msg)) {
                }
            }

            @Override
            public void onAdClose() {
                BusinessAd.activeAdCount.getAndDecrement();
                YDLog.d("233全屏视频关闭");
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), "meta", "", AdType.FULL_VIDEO.getAdType());

                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdClose();
                }
                // The interstitial is requested only after the listener has handled the close.
                // showInsertNoCD is used so any interstitial cooldown is skipped.
                if (ConfigParser.getInstance().isFullScreenCloseShowInsert()) {
                    //全屏关闭展示插屏
                    BusinessAd.getInstance().showInsertNoCD();
                }
            }

            // This overload neither changes activeAdCount nor notifies the listener; only the
            // no-argument onAdClose does.
            @Override
            public void onAdClose(Boolean aBoolean) {

            }

            @Override
            public void onAdClick() {
                YDLog.d("233全屏视频被点击");
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), "meta", "", AdType.FULL_VIDEO.getAdType());

                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdClick();
                }
            }

            @Override
            public void onAdReward() {
                // The reward event is sent before the listener is told, so analytics records it
                // even if the listener throws.
                EventUp.getInstance().adEvent(AdEventEnum.REWARD.getEvent(), "meta", "", AdType.FULL_VIDEO.getAdType());

                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdReward();
                }
            }

            @Override
            public void onAdClickSkip() {
                // A skip is logged and forwarded but sends no analytics event.
                YDLog.d("233全屏视频跳过");

                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onAdClickSkip();
                }
            }
        });

    }
}
