/*
 * Shows a TopOn native ad as a banner inside a host-supplied FrameLayout. The banner is placed at
 * the top by default, or at a vertical gravity a subclass passes in. initNativeBanner must run
 * first to record the activity and look up the placement id, and setNativeBannerContainer must
 * supply the container before a render runs, because the render adds views to it. showNativeBanner
 * clears any earlier banner and requests an ad; two seconds later, on the main thread, it renders
 * whatever ad has loaded or hands the render to the load callback. Requests, impressions, clicks
 * and closes are reported through EventUp and passed, with failures, to the optional proxy
 * listener, while hideNativeBanner cancels a waiting render and destroys the current ad.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.oo.sdk.ad.topon.utils.Constant;
import com.oo.sdk.ad.topon.utils.SelfRenderViewUtil;
import com.oo.sdk.ad.topon.utils.ToponNetworkName;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements INativeBannerAd; the protected constructor lets a subclass reuse the whole
 * load-and-render flow with its own placement key and gravity.
 */
public class ProxyNativeBannerTop implements INativeBannerAd {

    /**
     * The ad currently rendered; each new render destroys the previous one before replacing it,
     * and hideNativeBanner destroys and clears it.
     */
    private NativeAd mNativeAd;
    /**
     * Held weakly so this object does not keep the activity alive; every use calls get() afresh.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Set through setNativeBannerContainer and emptied on hide and on every close path; the render
     * adds the ad view to it.
     */
    private FrameLayout bannerContainer;
    private INativeBannerProxyListener nativeBannerProxyListener;
    /**
     * Created on the first successful render and reused afterwards; its children are cleared
     * before each new render, and it is added to the container only while it has no parent.
     */
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Null for template (express) ads, or a fresh ATNativePrepareExInfo filled by
     * SelfRenderViewUtil for self-rendered ones; prepare receives whichever was set.
     */
    private ATNativePrepareInfo mNativePrepareInfo;
    /**
     * Built once by initCloseView and re-attached to the ad view on each render; whether it
     * responds to clicks depends on the mistouch settings.
     */
    ImageView mCloseView;

    //误触点击计数，达到配置次数后关闭按钮可点击
    private long mistouchCount = 0;
    /**
     * Stays null if the "topon" placements have no entry under placementKey.
     */
    private String nativeBannerId = null;

    private FrameLayout.LayoutParams relLayoutParams;

    /**
     * The render that showNativeBanner schedules; renderOnLoad is set when it ran before its ad
     * had loaded.
     */
    private final Handler renderHandler = new Handler(Looper.getMainLooper());
    private Runnable pendingRender;
    private boolean renderOnLoad;

    /**
     * The placement key and the vertical gravity of the ad view; ProxyNativeBanner hands in the
     * bottom ones.
     */
    private final String placementKey;
    private final int verticalGravity;

    /**
     * Default: the top native-banner placement, with the ad view pinned to the top and centred
     * horizontally.
     */
    public ProxyNativeBannerTop() {
        this(Constant.AD_NATIVE_BANNER_TOP, Gravity.TOP);
    }

    /**
     * placementKey selects the id from the "topon" placement map in initNativeBanner;
     * verticalGravity is OR-ed with CENTER_HORIZONTAL when the ad view is added.
     */
    protected ProxyNativeBannerTop(String placementKey, int verticalGravity) {
        this.placementKey = placementKey;
        this.verticalGravity = verticalGravity;
    }

    @Override
    public void initNativeBanner(final Activity activity) {
        // Must run before showNativeBanner, which calls weakReference.get() without checking the
        // reference itself.
        weakReference = new WeakReference<>(activity);
        Map<String, String> placementsMap = PlacementIdUtil.getPlacements(weakReference.get(), "topon");
        nativeBannerId = placementsMap.get(placementKey);
    }

    /**
     * The order matters: the previous banner is torn down first, the close view exists before any
     * render can attach it, and the render is scheduled only after the request has been made.
     */
    @Override
    public void showNativeBanner() {

        // Mode "2" means only the ordinary top banner is shown.
        final String bannerShowMode = ConfigParser.getInstance().getBannerShowMode();
        YDLog.d("当前banner展示方式：" + bannerShowMode);

        //只展示普通banner
        if ("2".equals(bannerShowMode)) {
            YDLog.e("不展示顶部原生banner，只展示顶部普通banner");
            if (nativeBannerProxyListener != null) {
                nativeBannerProxyListener.skipNativeBanner();
            }
            return;
        }

        YDLog.d("使用原生顶部BannerId为:" + nativeBannerId);
        // This also cancels any render still pending from an earlier call, so two calls in a row
        // leave only the newer request's render queued.
        hideNativeBanner();

        initCloseView(weakReference.get());

        // The listener only signals; the actual rendering happens in pendingRender, which pulls
        // the ad from this ATNative through getNativeAd.
        final ATNative atNative = new ATNative(weakReference.get(), nativeBannerId,
                new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        YDLog.d("TopOn原生顶部banner加载");
                        // An ad that arrives after the 2 s wait is rendered as soon as it loads.
                        if (renderOnLoad) {
                            renderOnLoad = false;
                            renderHandler.post(pendingRender);
                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        YDLog.e(String.format("TopOn原生顶部banner加载失败，渠道错误码：%1s,渠道错误信息: %2s",
                                adError.getCode(),
                                adError.getFullErrorInfo()));
                        // A load failure is reported here, but the scheduled render still runs
                        // after the delay; finding no ad, it sets renderOnLoad.
                        if (nativeBannerProxyListener != null) {
                            nativeBannerProxyListener.failedNativeBanner();
                        }
                    }
                });

        Map<String, Object> localParams = new HashMap<>();

        // The requested size is 380 x 80 dp converted to pixels; the same pixel values size the ad
        // view in the container and feed the main-image width below.
        int adViewWidth = DisplayUtil.dip2px(weakReference.get(), 380);
        int adViewHeight = DisplayUtil.dip2px(weakReference.get(), 80);

        // key_width and key_height carry the pixel size of the slot to the SDK along with the
        // request.
        localParams.put("key_width", adViewWidth);
        localParams.put("key_height", adViewHeight);
        atNative.setLocalExtra(localParams);

        // The request event goes out with empty network fields, unlike the show, click and close
        // events, which read the network firm id from ATAdInfo.
        atNative.makeAdRequest();
        //事件上传
        EventUp.getInstance().adEvent(AdEventEnum.REQUEST.getEvent(), "","",AdType.NATIVE_BANNER.getAdType());

        //延迟2秒后取已加载的广告进行渲染
        pendingRender = new Runnable() {
            @Override
            public void run() {
                // getNativeAd gives null while nothing has loaded; the else branch then sets
                // renderOnLoad, and onNativeAdLoaded posts this same Runnable again.
                NativeAd nativeAd = atNative.getNativeAd();
                if (nativeAd != null) {
                    // The ad from a previous render is destroyed before replacement, so only one
                    // NativeAd is held at a time.
                    if (mNativeAd != null) {
                        mNativeAd.destory();
                    }
                    mNativeAd = nativeAd;

                    mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                            YDLog.d("Topon原生顶部banner展示");

                            EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "",AdType.NATIVE_BANNER.getAdType());
                            if (nativeBannerProxyListener != null) {
                                nativeBannerProxyListener.showNativeBanner();
                            }
                        }

                        @Override
                        public void onAdClicked(ATNativeAdView atNativeAdView, final ATAdInfo entity) {
                            YDLog.d("TopOn原生顶部banner点击");
                            EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "",AdType.NATIVE_BANNER.getAdType());
                            // The count persists across renders and is reset only once it reaches
                            // the configured threshold.
                            mistouchCount++;

                            final long bannerMistouchCloseCnt = ConfigParser.getInstance().getBannerMistouchCloseCnt();

                            YDLog.d(":" + bannerMistouchCloseCnt + "，当前次数：" + mistouchCount);

                            // With a configured count of 3, the first two clicks only count; the
                            // third makes the close button clickable, gives it a listener and
                            // resets the count to 0. A count of 0 or less enables it on the first
                            // click.
                            if (mistouchCount >= bannerMistouchCloseCnt) {

                                mCloseView.setClickable(true);
                                mCloseView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        YDLog.d("====================关闭按钮被点击============================");
                                        // This close path reports the network of the clicked ad,
                                        // whereas the listener attached during rendering reports
                                        // an empty network name.
                                        EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "",AdType.NATIVE_BANNER.getAdType());
                                        if (nativeBannerProxyListener != null) {
                                            nativeBannerProxyListener.closeNativeBanner();
                                        }
                                        bannerContainer.removeAllViews();

                                    }
                                });
                                mistouchCount = 0;
                            }

                        }

                        // Deeplink and video events are received but not acted on.
                        @Override
                        public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo entity,
                                                       boolean success) {
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView atNativeAdView) {

                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

                        }
                    });

                    //关闭按钮的监听（可选）
                    mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        // The SDK's own close button: the listener is notified, the ad view is
                        // detached from its parent and emptied, and the container is cleared.
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                            YDLog.d("TopOn原生顶部banner关闭");
                            EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "",AdType.NATIVE_BANNER.getAdType());
                            //关闭
                            if (nativeBannerProxyListener != null) {
                                nativeBannerProxyListener.closeNativeBanner();
                            }
                            // The parent check skips the detach when the view was already removed
                            // from its parent.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                                view.removeAllViews();
                            }
                            bannerContainer.removeAllViews();
                        }
                    });

                    //如果当前示例的原生广告配置有下载类的资源时，建议添加该监听
                    mNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                        // Every download callback is empty; the listener is registered but reacts
                        // to nothing.
                        @Override
                        public void onDownloadStart(ATAdInfo entity, long totalBytes, long currBytes,
                                                    String fileName,
                                                    String appName) {
                        }

                        @Override
                        public void onDownloadUpdate(ATAdInfo entity, long totalBytes,
                                                     long currBytes, String fileName,
                                                     String appName) {
                        }

                        @Override
                        public void onDownloadPause(ATAdInfo entity, long totalBytes, long currBytes,
                                                    String fileName,
                                                    String appName) {
                        }

                        @Override
                        public void onDownloadFinish(ATAdInfo entity, long totalBytes,
                                                     String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFail(ATAdInfo entity, long totalBytes, long currBytes,
                                                   String fileName,
                                                   String appName) {
                        }

                        @Override
                        public void onInstalled(ATAdInfo entity, String fileName, String appName) {
                        }
                    });

                    // The ad view is reused across renders, so its old children are cleared
                    // instead of building a new view.
                    if (anyThinkNativeAdView == null) {
                        anyThinkNativeAdView = new ATNativeAdView(weakReference.get());
                    } else {
                        anyThinkNativeAdView.removeAllViews();
                    }
                    anyThinkNativeAdView.setBackgroundColor(Color.TRANSPARENT);

                    FrameLayout.LayoutParams layoutParams;
                    // showNativeBanner first calls hideNativeBanner, which empties the container,
                    // so the reused ad view is normally parentless here and is added again with
                    // fresh layout params.
                    if (anyThinkNativeAdView.getParent() == null) {
                        layoutParams = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
                        layoutParams.gravity = verticalGravity | Gravity.CENTER_HORIZONTAL;
                        bannerContainer.addView(anyThinkNativeAdView, layoutParams);
                    }

                    // The main image is 600/1024 of the ad width, using integer division. For
                    // example, 1140 * 600 / 1024 = 667. A non-positive result falls back to
                    // WRAP_CONTENT.
                    int mainImageWidth = adViewWidth * 600 / 1024;
                    if (mainImageWidth <= 0) {
                        mainImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    // Reset so that a template render passes null to prepare rather than a
                    // previous self-render's info.
                    mNativePrepareInfo = null;
                    // A render exception hides the ad view and is reported as a failed banner.
                    try {
                        // isNativeExpress decides the path: either the SDK renders its own
                        // template into the ad view, or the new_native_ad_item layout is inflated,
                        // bound to the ad material and rendered.
                        if (mNativeAd.isNativeExpress()) {
                            //模板渲染
                            YDLog.d("======TopOn原生顶部banner模板渲染======");
                            mNativeAd.renderAdContainer(anyThinkNativeAdView, null);
                        } else {
                            YDLog.d("======TopOn原生顶部banner自渲染======");
                            //自渲染
                            View selfRenderView = LayoutInflater.from(weakReference.get())
                                    .inflate(IdentifierGetter.getLayoutIndentifier(
                                            weakReference.get(), "new_native_ad_item"), null);
                            // Filled by bindSelfRenderView together with the inflated view, then
                            // handed to prepare after rendering.
                            mNativePrepareInfo = new ATNativePrepareExInfo();

                            SelfRenderViewUtil.bindSelfRenderView(weakReference.get(),
                                    mNativeAd.getAdMaterial(),
                                    selfRenderView, mNativePrepareInfo, mainImageWidth);

                            mNativeAd.renderAdContainer(anyThinkNativeAdView, selfRenderView);
                        }
                    } catch (Exception e) {
                        YDLog.e("TopOn原生顶部banner渲染失败：" + e);
                        anyThinkNativeAdView.setVisibility(View.GONE);
                        if (nativeBannerProxyListener != null) {
                            nativeBannerProxyListener.failedNativeBanner();
                        }
                        // Returning here skips prepare and the close button, so a failed view gets
                        // neither.
                        return;
                    }
                    // Reached only after a successful render, with the self-render info or null
                    // for templates.
                    mNativeAd.prepare(anyThinkNativeAdView, mNativePrepareInfo);

                    anyThinkNativeAdView.setVisibility(View.VISIBLE);

                    if (mCloseView != null) {
                        // The button is detached from the previous ad view first, because adding a
                        // view that still has a parent throws IllegalStateException.
                        if (mCloseView.getParent() != null) {
                            ((ViewGroup) mCloseView.getParent()).removeView(mCloseView);
                        }
                        anyThinkNativeAdView.addView(mCloseView);
                        // With mistouch on and outside review, the button starts unclickable and
                        // only the click counting in onAdClicked enables it; otherwise it closes
                        // the banner on the first tap.
                        if (ConfigParser.getInstance().isOpenBannerMistouch()
                                && !ConfigParser.getInstance().isReview()) { //开启误触且非审核状态时，关闭按钮不可点击
                            YDLog.d("Banner误触开启");
                            mCloseView.setClickable(false);

                        } else {
                            YDLog.d("Banner误触关闭");
                            mCloseView.setClickable(true);
                            mCloseView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    YDLog.d("====================关闭按钮被点击============================");
                                    EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), "", "",AdType.NATIVE_BANNER.getAdType());
                                    if (nativeBannerProxyListener != null) {
                                        nativeBannerProxyListener.closeNativeBanner();
                                    }
                                    bannerContainer.removeAllViews();
                                }
                            });
                        }
                    }

                } else {
                    renderOnLoad = true;
                }
            }
        };
        // The delay gives the request up to 2000 ms to load before the first render attempt on the
        // main thread.
        renderHandler.postDelayed(pendingRender, 2000);

    }


    /**
     * Builds the close button only once per instance; later calls keep the first view, whatever
     * context they pass.
     */
    private void initCloseView(Context activity) {
        if (mCloseView == null) {
            mCloseView = new ImageView(activity);
            mCloseView
                    .setImageResource(IdentifierGetter
                            .getDrawableIdentifier(activity, "native_ad_close_btn"));
            // The button is a 35 dp square with 3 dp padding, placed top-right with a 2 dp top
            // margin and a 10 dp right margin inside the ad view.
            int p = DisplayUtil.dip2px(activity, 3);
            mCloseView.setPadding(p, p, p, p);
            int closeSize = DisplayUtil.dip2px(activity, 35);
            int marginTop = DisplayUtil.dip2px(activity, 2);
            int marginRight = DisplayUtil.dip2px(activity, 10);


            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(closeSize,
                    closeSize);
            layoutParams.topMargin = marginTop;
            layoutParams.rightMargin = marginRight;
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            mCloseView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void hideNativeBanner() {
        // A render that is still waiting for its delay or its ad is cancelled too.
        renderHandler.removeCallbacks(pendingRender);
        renderOnLoad = false;
        // The ad is destroyed and nulled so the next render has no old ad to destroy;
        // anyThinkNativeAdView is kept for reuse.
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    @Override
    public void setNativeBannerContainer(ViewGroup container,
                                         ViewGroup.LayoutParams layoutParams) {
        // Both casts throw ClassCastException unless a FrameLayout and FrameLayout.LayoutParams
        // are passed.
        bannerContainer = (FrameLayout) container;
        relLayoutParams = (FrameLayout.LayoutParams)layoutParams;
    }

    @Override
    public void setNativeBannerListener(INativeBannerProxyListener iNativeBannerProxyListener) {
        // The listener may be null; every callback in this class checks it before use.
        nativeBannerProxyListener = iNativeBannerProxyListener;
    }
}
