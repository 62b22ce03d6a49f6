/*
 * Shows a bottom banner ad through the AnyThink banner API and reports its lifecycle to EventUp
 * and to an optional IBannerProxyListener. A caller must run initBanner, which reads the placement
 * id, and setBannerContainer, which supplies the FrameLayout host, before showBanner, since
 * showBanner dereferences both. showBanner either skips when the configured banner show mode is
 * "3", or replaces any current banner view with a fresh ATBannerView, attaches its listeners and
 * starts a load. SDK callbacks then drive the rest: a failure or a close destroys the view and
 * notifies the listener, while hideBanner and destroyBannerAd tear it down on demand.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.oo.sdk.ad.topon.utils.ToponNetworkName;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;

public class ProxyBanner implements IBannerAd {
    /**
     * Held weakly so this proxy does not keep the Activity alive; get() returns null once the
     * Activity has been collected.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Host set by setBannerContainer; showBanner adds each new banner view here with
     * relLayoutParams.
     */
    private FrameLayout bannerContainer;
    private FrameLayout.LayoutParams relLayoutParams;
    /**
     * Null until initBanner runs; whatever the placement lookup returns for the key is passed
     * unchanged to setPlacementId.
     */
    private String bottomBannerId = null;
    /**
     * The single live banner view, or null when none exists; each teardown path destroys it and
     * resets it to null, so a second teardown does nothing.
     */
    private ATBannerView mBannerView;
    /**
     * Optional callback; every notification checks it for null first.
     */
    private IBannerProxyListener mBannerLister;

    @Override
    public void initBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
        // Placement id comes from the "topon" placements under "ad_banner_bottom".
        bottomBannerId = PlacementIdUtil.getPlacements(weakReference.get(), "topon").get("ad_banner_bottom");
    }

    @Override
    public void showBanner() {
        //banner展示方式
        String bannerShowMode = ConfigParser.getInstance().getBannerShowMode();
        // Only the exact string "3" takes the skip path; any other mode, including null, falls
        // through to load a normal banner, because "3".equals(null) is false.
        YDLog.d("当前banner展示方式：" + bannerShowMode);
        // "3": only the native bottom banner is shown
        if ("3".equals(bannerShowMode)) {
            YDLog.e("不展示底部普通banner，只展示底部原生banner");
            // In skip mode no view is created and no request is made; the listener, if set, gets
            // skipBanner, and the method returns either way.
            if (mBannerLister != null) {
                mBannerLister.skipBanner();
            }
            return;
        }
        YDLog.d("使用普通底部BannerId为:" + bottomBannerId);
        // Destroys any previous banner and clears the container first, so repeated showBanner
        // calls leave at most one banner view in the host.
        hideBanner();
        // Throws NullPointerException if initBanner was never called, because weakReference is
        // still null.
        mBannerView = new ATBannerView(weakReference.get());

        // 设置展示的广告的广告位ID
        mBannerView.setPlacementId(bottomBannerId);
        // 添加广告view到展示位置
        bannerContainer.addView(mBannerView, relLayoutParams);
        // 设置Banner的事件监听
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {

                YDLog.d("TopOn普通banner加载成功");
                // A successful load only reports REQUEST_SUCCESS; the proxy listener hears nothing
                // until the SDK calls onBannerShow.
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_SUCCESS.getEvent(), "", "", AdType.BANNER.getAdType());
            }
            @Override
            public void onBannerFailed(AdError adError) {
                YDLog.e(String.format("TopOn普通banner加载失败，渠道错误码：%1s,渠道错误信息: %2s",
                        adError.getCode(),adError.getFullErrorInfo()));
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_FAIL.getEvent(), "", "", AdType.BANNER.getAdType());
                // Destroys the view and nulls the field but, unlike hideBanner, does not remove it
                // from bannerContainer.
                destroyBannerAd();
                if (mBannerLister != null) {
                    mBannerLister.failedBanner();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                YDLog.d("TopOn普通banner点击");
                // The platform name comes from the network firm id of the ad that served; request
                // events pass an empty name because no ATAdInfo exists at that point.
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), ToponNetworkName.getAdPlatformName(atAdInfo.getNetworkFirmId()), "", AdType.BANNER.getAdType());
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                YDLog.d("TopOn普通banner展示");
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), ToponNetworkName.getAdPlatformName(atAdInfo.getNetworkFirmId()), "", AdType.BANNER.getAdType());
                if (mBannerLister != null) {
                    mBannerLister.showBanner();
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                YDLog.d("TopOn普通banner关闭");
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), ToponNetworkName.getAdPlatformName(atAdInfo.getNetworkFirmId()), "", AdType.BANNER.getAdType());
                // Detaches the view from whatever parent holds it, then clears the whole container
                // too, so any other views added there are removed as well.
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
                bannerContainer.removeAllViews();
                // Destroyed after detaching, so mBannerView is already null when closeBanner runs
                // and a following showBanner starts from a clean state.
                destroyBannerAd();
                if (mBannerLister != null) {
                    mBannerLister.closeBanner();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                // Auto refresh is only logged; no event or listener call is made.
                YDLog.d("TopOn普通banner自动刷新");
            }
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                YDLog.e(String.format("TopOn普通banner自动刷新失败，渠道错误码：%1s,渠道错误信息: %2s",
                        adError.getCode(),adError.getFullErrorInfo()));
            }
            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });

        mBannerView.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long l, String s, String s1) {

            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {

            }
        });
        // Both listeners are set before loadAd, so callbacks from this load reach them; the
        // REQUEST event is then reported once the load has been started.
        mBannerView.loadAd();
        EventUp.getInstance().adEvent(AdEventEnum.REQUEST.getEvent(), "", "", AdType.BANNER.getAdType());
    }

    @Override
    public void hideBanner() {
        // Both steps are null-guarded, so repeated calls, or calls before setBannerContainer, do
        // nothing extra.
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    @Override
    public void setBannerContainer(ViewGroup viewGroup, ViewGroup.LayoutParams relLayoutParams) {
        // Throws ClassCastException unless the group is a FrameLayout and the params are
        // FrameLayout.LayoutParams.
        bannerContainer = (FrameLayout) viewGroup;
        this.relLayoutParams = (FrameLayout.LayoutParams) relLayoutParams;
    }

    @Override
    public void setBannerListener(IBannerProxyListener mBannerLister) {
        this.mBannerLister = mBannerLister;
    }

    /**
     * Used by the failure and close callbacks; it leaves the container's children untouched.
     */
    public void destroyBannerAd() {
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }
}
