/*
 * Shows a Meta interstitial ad and passes each SDK callback on as a log line, an insert listener
 * call and an INSERT analytics event. The shared BusinessAd.activeAdCount rises on show and falls
 * on close. There is no preloading: isReady is always true and loadInsert is empty.
 */
package com.oo.sdk.ad.meta;

import android.app.Activity;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;

/**
 * 插屏广告管理者
 */
public class ProxyInsert implements IInsertAd {
	
	/**
	 * Holds the activity weakly so this proxy does not keep it alive after it is destroyed.
	 */
	private WeakReference<Activity> weakReference;
	private IInsertProxyListener mInsertProxyListener;
	
	
	/**
	 * 初始化相关变量
	 */
	@Override
	public void initInsert(Activity activity) {
		weakReference = new WeakReference<Activity>(activity);
	}

	@Override
	public boolean isReady() {
		// Availability is only known when showInterstitialAd reports back through onAdShow or
		// onAdShowFailed.
		return true;
	}
	
	@Override
	public void loadInsert() {
	}
	
	
	/**
	 * 展示插屏
	 */
	@Override
	public void showInsert(final IInsertProxyListener proxyListener) {
		// Each call replaces the stored listener; the latest caller receives all later callbacks.
		mInsertProxyListener = proxyListener;

        // This interstitial placement id is separate from the video id used by the full-video
        // proxies.
        MetaAdApi.get().showInterstitialAd(999000003, new IAdCallback() {
            @Override
            public void onAdShow() {
                // Paired with the decrement in onAdClose, so a show followed by a close leaves the
                // count unchanged.
                BusinessAd.activeAdCount.getAndIncrement();
                YDLog.d("233插屏展示成功");
                if (mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertShow();
                }
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), "meta", "",AdType.INSERT.getAdType());
            }

            @Override
            public void onAdShowFailed(int code, String msg) {
                YDLog.e(String.format("233插屏展示失败，渠道错误码：%1d,渠道错误信息: %2s",code,msg));
                if (mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertShowFailed(code, msg);
                }
                EventUp.getInstance().adEvent(AdEventEnum.SHOW_FAIL.getEvent(), "meta", "",AdType.INSERT.getAdType());
            }

            @Override
            public void onAdClick() {
                YDLog.d("233插屏视频被点击");

                if (mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertClick();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), "meta", "",AdType.INSERT.getAdType());
            }

            @Override
            public void onAdClose() {
                // A close brings the count back down; a show that fails never changes it.
                BusinessAd.activeAdCount.getAndDecrement();
                YDLog.d("233插屏视频关闭");

                if (mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertClose();
                }
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), "meta", "",AdType.INSERT.getAdType());
            }
        });
    }
}
