/*
 * Plays the same Meta video placement as ProxyFullVideo and sends the same FULL_VIDEO events. It
 * records no show time and never chains an interstitial after closing. In most callbacks the
 * listener is notified before the analytics event is sent. activeAdCount is kept in step on show
 * and close.
 */
package com.oo.sdk.ad.meta;

import android.app.Activity;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.YDLog;

/**
 * 无冷却全屏视频广告管理者
 */
public class ProxyFullVideoNoCD implements IFullVideoAd {
	

    /**
     * Replaced on each showFullVideo call; null-checked before every use.
     */
    private IFullVideoProxyListener mFullVideoProxyListener;

	
	@Override
	public void initFullVideo(Activity activity) {
	}
	
	@Override
	public boolean isReady() {
		// Always true; failures come back through onAdShowFailed.
		return true;
	}

	@Override
	public void loadFullVideo() {

	}
	
	
	/**
	 * 展示全屏视频
	 */
	@Override
	public void showFullVideo(final IFullVideoProxyListener proxyListener) {
        this.mFullVideoProxyListener = proxyListener;
		// This uses the same placement id as the cooldown variant, so both draw from one Meta ad
		// slot.
		MetaAdApi.get().showVideoAd(999000001, new IAdCallback.IVideoIAdCallback() {
			@Override
			public void onAdShow() {
				// Balanced by the decrement in the no-argument onAdClose below.
				BusinessAd.activeAdCount.getAndIncrement();
				YDLog.d("MetaAdApi FullVideo onAdShow");
				EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), "meta", "",AdType.FULL_VIDEO.getAdType());
			}

			@Override
			public void onAdShowFailed(int code, String msg) {
				YDLog.e(String.format("233无冷却全屏视频展示失败，渠道错误码：%1d,渠道错误信息: %2s",code,msg));
				if (mFullVideoProxyListener != null) {
					mFullVideoProxyListener.onAdShowFailed(code, msg);
				}
				if ("version not support".equals(msg)) {
				}
				if ("uninitialized verification".equals(msg)) {
				}
				if ("ad load timeout".equals(msg)) {
				}
				// SHOW_FAIL is sent after the listener, so if the listener throws, the event is
				// not sent.
				EventUp.getInstance().adEvent(AdEventEnum.SHOW_FAIL.getEvent(), "meta", "",AdType.FULL_VIDEO.getAdType());
			}

			@Override
			public void onAdClick() {
				YDLog.d("233无冷却全屏视频被点击");
				if (mFullVideoProxyListener != null) {
					mFullVideoProxyListener.onAdClick();
				}
				EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), "meta", "",AdType.FULL_VIDEO.getAdType());
			}

			@Override
			public void onAdClose() {
				BusinessAd.activeAdCount.getAndDecrement();
				YDLog.d("233无冷却全屏视频关闭");
				if (mFullVideoProxyListener != null) {
					mFullVideoProxyListener.onAdClose();
				}
				EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), "meta", "",AdType.FULL_VIDEO.getAdType());
			}

			// The Boolean overload is left empty, so the counter and listener depend on the
			// no-argument onAdClose.
			@Override
			public void onAdClose(Boolean aBoolean) {

			}

			@Override
			public void onAdReward() {
				if (mFullVideoProxyListener != null) {
					mFullVideoProxyListener.onAdReward();
				}
				EventUp.getInstance().adEvent(AdEventEnum.REWARD.getEvent(), "meta", "",AdType.FULL_VIDEO.getAdType());
			}

			@Override
			public void onAdClickSkip() {
				// A skip is logged and forwarded without an analytics event.
				YDLog.d("233无冷却全屏视频跳过");
				if (mFullVideoProxyListener != null) {
					mFullVideoProxyListener.onAdClickSkip();
				}
			}
		});
	}
}
