/*
 * Shows one native self-render ad taken from the TOPON proxy and keeps refreshing it. init
 * attaches a listener and a container layout to that proxy ad and then initializes it. show
 * displays the ad, counts the request, and queues a delayed REFRESH_NATIVE_AD_MSG on YDHandler;
 * closing the ad queues that message again. The shared singleton holds the activity weakly, the
 * proxy ad, and the layout values from setNativeAdParms. Those values are applied inside init, so
 * setNativeAdParms has to be called before init to have any effect. show does nothing for shielded
 * new players, or once the stored NativeSelfRender request count reaches the configured limit.
 */
package com.oo.sdk.business;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.handler.YDHandler;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.listener.INativeAdProxyListener;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.SharedPreferencesUtils;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;

public class NativeSelfRenderAdBusiness {

    private final static NativeSelfRenderAdBusiness instance = new NativeSelfRenderAdBusiness();

    private WeakReference<Activity> weakReference;

    private INativeAd nativeProxyAd;
    private IBaseProxyAd toponProxy;

    private NativeSelfRenderAdBusiness(){}

    public static NativeSelfRenderAdBusiness getInstance(){
        return instance;
    }

    /**
     * Each call replaces the weak activity reference. If the proxy lookup or getNativeProxyAd
     * returns null, nativeProxyAd keeps whatever value it had before. The listener and container
     * are attached before initNative runs.
     */
    public void init(Activity activity){
        weakReference = new WeakReference<>(activity);
        toponProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        if (toponProxy != null){
            nativeProxyAd = toponProxy.getNativeProxyAd();
            if (nativeProxyAd != null){
                setNativeListener(nativeProxyAd);
                setNativeContainer();
                nativeProxyAd.initNative(activity);
            }
        }
    }

    public void load(){
        if (nativeProxyAd != null){
            nativeProxyAd.loadNative();
        }
    }

    /**
     * The current ad is destroyed first, and then init runs again with the activity from the
     * earlier init. If that activity has been garbage-collected, init receives null.
     */
    public void refreshNativeAd(){
        hideNativeSelfRenderAd();

        init(weakReference.get());

        show();
    }

    public void show(){
        if (BusinessAd.getInstance().isNewPlayerShieldAds()){
            YDLog.e("新用户前期屏蔽广告");
            return;
        }

        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "NativeSelfRender") >= ConfigParser.getInstance().getNativeSelfRenderLimitRequestCnt()){
            YDLog.e("原生自渲染请求次数达上限，屏蔽请求");
            return;
        }

        if (nativeProxyAd != null){
            nativeProxyAd.showNative(null);
        }

        // The count goes up after the show attempt even when nativeProxyAd is null, so a call with
        // no ad still uses up one request of the limit.
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "NativeSelfRender");

        refreshPollNativeAd();
    }


    private int adViewWidth;
    private int adViewHeight;
    private int[] gravitys;
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Sizes and margins are in dp. The array is stored as the same reference, not copied. None of
     * these values is applied until setNativeContainer runs again, which init does.
     */
    public void setNativeAdParms(int adViewWidth, int adViewHeight, int[] gravitys, int left, int top, int right, int bottom){
        this.adViewWidth = adViewWidth;
        this.adViewHeight = adViewHeight;
        this.gravitys = gravitys;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setNativeContainer(){
        // A size of zero (never set) falls back to 65 by 95. Sizes are in dp, like the margins.
        if (adViewWidth == 0){
            adViewWidth = 65;
        }
        if (adViewHeight == 0){
            adViewHeight = 95;
        }
        // dip2px converts each dp value using the weakly held activity. For example, the default
        // 65 by 95 dp becomes 130 by 190 px on a screen at twice the base density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(weakReference.get(), adViewWidth), DisplayUtil.dip2px(weakReference.get(), adViewHeight));
        // Default gravity unless explicit gravities were given
        int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // Example: {Gravity.BOTTOM, Gravity.RIGHT} is ORed into BOTTOM|RIGHT and replaces the
        // default completely. A null or empty array keeps LEFT|CENTER_VERTICAL.
        if (gravitys != null && gravitys.length != 0){
            gravity = 0;
            for (int i : gravitys) {
                gravity |= i;
            }
        }
        layoutParams.gravity = gravity;
        layoutParams.setMargins(DisplayUtil.dip2px(weakReference.get(), left), DisplayUtil.dip2px(weakReference.get(), top), DisplayUtil.dip2px(weakReference.get(), right), DisplayUtil.dip2px(weakReference.get(), bottom));
        if (nativeProxyAd != null){
            nativeProxyAd.setNativeContainer(null, layoutParams);
        }
    }

    /**
     * Only the close event does anything: it restarts the refresh timer, so the next refresh is
     * timed from the moment of closing.
     */
    public void setNativeListener(INativeAd nativeProxyAd) {
        nativeProxyAd.setNativeListener(new INativeAdProxyListener() {
            @Override
            public void onNativeShow() {
                
            }

            @Override
            public void onNativeClose() {
                refreshPollNativeAd();
            }

            @Override
            public void onNativeClick() {
                
            }

            @Override
            public void onNativeLoadFailed(int errCode, String message) {
                
            }

            @Override
            public void onNativeShowFailed(int errCode, String message) {

            }
        });
    }

    private void refreshPollNativeAd(){
        // Removing first keeps at most one pending REFRESH_NATIVE_AD_MSG, so repeated show and close calls
        // do not stack refreshes.
        removeNativeAdMsg();
        // The configured native self-render time is passed to send as the delay for the message.
        long nativeSelfRenderTime = ConfigParser.getInstance().getNativeSelfRenderTime();
        YDHandler.getInstance().send(YDHandler.REFRESH_NATIVE_AD_MSG, nativeSelfRenderTime);
    }

    /**
     * 移除消息
     */
    private void removeNativeAdMsg(){
        YDHandler.getInstance().removeMessages(YDHandler.REFRESH_NATIVE_AD_MSG);
    }

    /**
     * This only destroys the ad. The field still points at it until init assigns it again.
     */
    private void hideNativeSelfRenderAd() {
        if (nativeProxyAd != null){
            nativeProxyAd.onDestroy();
        }
    }
}
