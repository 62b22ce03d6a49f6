/*
 * Shows a native interstitial ad in a centered overlay on the host Activity, using the ad SDK's
 * ATNative loader. The required call order is initNativeInsert, then loadNativeInsert, then
 * showNativeInsert. initNativeInsert builds the overlay container, either as a separate
 * application window or as an extra content view. loadNativeInsert sizes the ad and requests it,
 * and showNativeInsert renders the loaded ad, binds events and adds a custom close button. Every
 * close path clears the container, notifies the listener and starts the next load, so one instance
 * cycles through load, show and close repeatedly.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.anythink.nativead.api.NativeAd;
import com.oo.sdk.ad.topon.utils.SelfRenderViewUtil;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyNativeInsert implements INativeInsertAd {

    /**
     * Overlay that holds the ad view; its Context is reused for every later inflate and size
     * calculation, so initNativeInsert must run before load or show.
     */
    private FrameLayout container;

    ATNative atNative;
    /**
     * After each successful load this holds exactly one entry, the current loader, because it is
     * cleared before adding.
     */
    List<ATNative> adList = new ArrayList<>();

    public INativeInsertProxyListener listener;
    private WeakReference<Activity> weakReference;
    /**
     * Counts ad clicks since the last reset and lives across shows; it is reset only once it
     * reaches the configured threshold.
     */
    private long mistouchCount = 0;
    ImageView mCloseView;
    /**
     * Ad view size in pixels, computed by loadNativeInsert and read by showNativeInsert when
     * laying out and sizing the media.
     */
    int adViewWidth = 0;
    int adViewHeight = 0;
    private String nativeInsertId = null;

    @Override
    public void initNativeInsert(Activity context) {
        // Only a weak reference to the Activity is kept; later calls dereference it without a null
        // check and so depend on the Activity still being alive.
        weakReference = new WeakReference<>(context);
        // Looks up the placement id under the "ad_native_inter" key of the "topon" placements; a
        // missing key leaves the id null.
        nativeInsertId = PlacementIdUtil.getPlacements(weakReference.get(), "topon").get("ad_native_inter");
        FrameLayout.LayoutParams relLayoutParams;
        // In landscape the box is a fixed 400x320 dp. In portrait it fills the screen width minus
        // 10 dp on each side, so at density 3 on a 1080 px screen that is 1020x900 px.
        if (isLandscape(context)) {
            int width = DisplayUtil.dip2px(context, 400);
            int height = DisplayUtil.dip2px(context, 320);
            relLayoutParams = new FrameLayout.LayoutParams(width, height);
        } else {
            int margin = DisplayUtil.dip2px(context, 10);
            int height = DisplayUtil.dip2px(context, 320);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            relLayoutParams = new FrameLayout.LayoutParams(width - margin * 2, height - margin * 2);
        }
        //居中
        relLayoutParams.gravity = Gravity.CENTER;
        // A window that an earlier init added is removed before its container is replaced.
        if (container != null && container.getParent() != null && !(container.getParent() instanceof ViewGroup)) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(container);
        }
        // A fresh container is created on every init, so views attached to an older container are
        // not carried over.
        container = new FrameLayout(context);
        // Mode "2" adds the container as its own window, sized WRAP_CONTENT. Every other value,
        // including a missing one, attaches it with addContentView and the centered
        // relLayoutParams, which only that branch uses.
        if ("2".equals(PlacementIdUtil.getOtherPlacements(weakReference.get()).get("insert_show_mode"))) {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams windowParmas = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            windowParmas.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParmas.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParmas.gravity = Gravity.CENTER; // 调整悬浮窗显示的停靠位置为横向居中、竖直居中
            // 悬浮框不获取焦点，悬浮框以外区域的触摸交给下层窗口，悬浮框窗口半透明
            windowParmas.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            windowParmas.format = PixelFormat.TRANSLUCENT;
            // NOT_TOUCH_MODAL together with NOT_FOCUSABLE lets touches outside the ad and key
            // input reach the Activity underneath.
            windowParmas.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Because this view's parent is then a window root and not a ViewGroup, the removal
            // check before the container is replaced can detect it.
            windowManager.addView(container, windowParmas);
        } else {
            context.addContentView(container, relLayoutParams);
        }
    }

    @Override
    public void loadNativeInsert() {
        // Sizes are a little larger here than in init. In portrait, at density 3 on a 1080 px
        // screen, the margin is 24 px, giving a width of 1080-48=1032 and a height of 960-48=912.
        if (isLandscape(container.getContext())) {
            adViewWidth = DisplayUtil.dip2px(container.getContext(), 405);
            adViewHeight = DisplayUtil.dip2px(container.getContext(), 325);
        } else {
            int margin = DisplayUtil.dip2px(weakReference.get(), 8);
            int adViewHeightDp = 320;
            adViewHeight = DisplayUtil.dip2px(weakReference.get(), adViewHeightDp);
            int screenWidthPx = weakReference.get().getResources().getDisplayMetrics().widthPixels;
            adViewWidth = screenWidthPx - margin * 2;
            adViewHeight = adViewHeight - margin * 2;
        }
        YDLog.d("使用原生插屏Id为:" + nativeInsertId);
        // Each call builds a new ATNative, replacing the previous one, so showNativeInsert always
        // reads the most recent request.
        atNative = new ATNative(weakReference.get().getApplicationContext(), nativeInsertId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                YDLog.d("TopOn原生插屏加载");
                // Only the load outcome is reported here; a successful load does not notify the
                // listener, and callers poll isReady() instead.
                adList.clear();
                adList.add(atNative);
                isReady = true;
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_SUCCESS.getEvent(), "", "", AdType.NATIVE_INSERT.getAdType());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                YDLog.e(String.format("TopOn原生插屏加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
                isReady = false;
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_FAIL.getEvent(), "", "", AdType.NATIVE_INSERT.getAdType());
                if (listener != null) {
                    listener.onNativeInsertLoadFailed(-400, "TopOn原生插屏加载失败");
                }
            }
        });
        // localMap is static, so all instances share it; these two keys are overwritten on every
        // load before being passed to the SDK as local extras.
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        atNative.setLocalExtra(localMap);
        atNative.makeAdRequest();
        EventUp.getInstance().adEvent(AdEventEnum.REQUEST.getEvent(), "", "", AdType.NATIVE_INSERT.getAdType());
    }

    @Override
    public void showNativeInsert(final INativeInsertProxyListener listener) {
        this.listener = listener;
        // Returns the ad that the latest load obtained, or null when nothing is available yet.
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd == null) {
            YDLog.e("TopOn原生插屏展示失败，平台未返回原生插屏广告");
            // An empty show starts a fresh load and then reports a show failure with code -400.
            loadNativeInsert();
            if (listener != null) {
                listener.onNativeInsertShowFailed(-400, "native insert show failed");
            }
            return;
        }
        // Creates the close button once; later shows reuse the same ImageView.
        initCloseView(container.getContext());
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                YDLog.d("Topon原生插屏展示");
                //展示回传
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), atAdInfo.getAdNetworkType(), "", AdType.NATIVE_INSERT.getAdType());
                if (listener != null) {
                    listener.onNativeInsertShow();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                YDLog.d("TopOn原生插屏点击");
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), atAdInfo.getAdNetworkType(), "", AdType.NATIVE_INSERT.getAdType());
                // With a threshold of 2, the first click leaves the count at 1, and the second
                // reaches 2, arms the close button and resets the count to 0.
                mistouchCount++;
                long insertMistouchCloseCnt = ConfigParser.getInstance().getInsertMistouchCloseCnt();
                YDLog.d("误触插屏开关后台配置次数:" + insertMistouchCloseCnt + "，当前次数：" + mistouchCount);
                if (mistouchCount >= insertMistouchCloseCnt) {
                    // Setting an OnClickListener makes the view clickable again, which is what
                    // turns a close button disabled by the mistouch setting back on.
                    mCloseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YDLog.e("====================原生插屏自定义关闭按钮被点击============================");
                            EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), atAdInfo.getAdNetworkType(), "", AdType.NATIVE_INSERT.getAdType());
                            isReady = false;
                            if (listener != null) {
                                listener.onNativeInsertClose();
                            }
                            if (container != null) {
                                container.removeAllViews();
                            }
                            loadNativeInsert();
                        }
                    });
                    mistouchCount = 0;
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {

            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isDeeplinkOpen) {

            }
        });
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                YDLog.d("TopOn原生插屏关闭");
                EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), atAdInfo.getAdNetworkType(), "", AdType.NATIVE_INSERT.getAdType());
                isReady = false;
                if (listener != null) {
                    listener.onNativeInsertClose();
                }
                // The SDK's own close button detaches and empties the ad view before the container
                // is cleared, so the next show sees no parent and adds it again.
                if (view.getParent() != null) {
                    ((ViewGroup) (view.getParent())).removeView(view);
                    view.removeAllViews();
                }
                if (container != null) {
                    container.removeAllViews();
                }
                // Each close path reloads right away, so a new ad is fetched without the caller
                // asking.
                loadNativeInsert();
            }
        });
        nativeAd.setAdDownloadListener(new ATAppDownloadListener() {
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

        // The ad view is reused between shows and emptied first, so old creative content does not
        // stack up.
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(container.getContext());
        } else {
            anyThinkNativeAdView.removeAllViews();
        }

        anyThinkNativeAdView.setBackgroundColor(Color.TRANSPARENT);//数据容器背景色

        // The ad view is added only when detached, which happens after the container has been
        // cleared on close.
        if (anyThinkNativeAdView.getParent() == null) {
            FrameLayout.LayoutParams alp = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
            alp.gravity = Gravity.CENTER;
            container.addView(anyThinkNativeAdView, alp);
        }

        // The media width is 600/1024 of the ad width, so 1032 px gives 604 px after integer
        // division. A non-positive result falls back to WRAP_CONTENT.
        int mediaWidth = adViewWidth * 600 / 1024;
        if (mediaWidth <= 0) {
            mediaWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ATNativePrepareExInfo prepareInfoForIntegration = null;
        // 渲染失败时仍继续 prepare 并显示关闭按钮
        try {
            // Express ads render themselves and leave the prepare info null. Self-rendered ads
            // inflate "new_native_ad_item", bind the creative into it and collect the clickable
            // views in the prepare info.
            if (nativeAd.isNativeExpress()) {
                YDLog.d("TopOn原生插屏模板渲染");
                nativeAd.renderAdContainer(anyThinkNativeAdView, null);
            } else {
                YDLog.d("TopOn原生插屏自渲染");
                View adView = LayoutInflater.from(container.getContext()).inflate(IdentifierGetter.getLayoutIndentifier(container.getContext(), "new_native_ad_item"), null);
                prepareInfoForIntegration = new ATNativePrepareExInfo();
                try {
                    SelfRenderViewUtil.bindSelfRenderView(container.getContext(), nativeAd.getAdMaterial(), adView, prepareInfoForIntegration, mediaWidth);
                    nativeAd.renderAdContainer(anyThinkNativeAdView, adView);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        // prepare runs even when rendering threw, because the exceptions are swallowed, so click
        // and impression tracking are still attached to the ad view.
        nativeAd.prepare(anyThinkNativeAdView, prepareInfoForIntegration);

        anyThinkNativeAdView.setVisibility(View.VISIBLE);

        // A view with a parent cannot be added to another ViewGroup, so the close button is
        // detached first. It is then added last, which draws it above the rendered ad.
        if (mCloseView != null) {
            if (mCloseView.getParent() != null) {
                ((ViewGroup) (mCloseView.getParent())).removeView(mCloseView);
            }
            anyThinkNativeAdView.addView(mCloseView);
            //代表开启误触概率
            if (ConfigParser.getInstance().isOpenInterMistouch() && !ConfigParser.getInstance().isReview()) {
                YDLog.d("插屏误触开启");
                // While mistouch mode is on, outside review, the close button starts unclickable
                // and is only armed by the click threshold in onAdClicked.
                mCloseView.setClickable(false);
            } else {
                YDLog.d("插屏误触关闭");
                mCloseView.setClickable(true);
                mCloseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YDLog.e("====================原生插屏自定义关闭按钮被点击============================");
                        EventUp.getInstance().adEvent(AdEventEnum.CLOSE.getEvent(), "", "", AdType.NATIVE_INSERT.getAdType());
                        isReady = false;
                        if (container != null) {
                            container.removeAllViews();
                        }
                        if (listener != null) {
                            listener.onNativeInsertClose();
                        }
                        loadNativeInsert();
                    }
                });
            }
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the SDK's ad status, not from the local isReady field; it is false
        // before the first load.
        return atNative != null && atNative.checkAdStatus().isReady();
    }

    @Override
    public void setContainer(FrameLayout container, FrameLayout.LayoutParams relLayoutParams) {

    }

    public static Map<String, Object> localMap = new HashMap<>();

    /**
     * Only ORIENTATION_LANDSCAPE counts as landscape; portrait and undefined orientations both
     * return false.
     */
    public boolean isLandscape(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            return false;
        }
        return false;
    }

    private void initCloseView(Context context) {
        // Size, padding and top-right placement are set only when the button is first created.
        if (mCloseView == null) {
            mCloseView = new ImageView(context);
            mCloseView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "native_ad_close_btn"));
            int padding = DisplayUtil.dip2px(context, 5);
            mCloseView.setPadding(padding, padding, padding, padding);
            int size = DisplayUtil.dip2px(context, 45);
            int margin = DisplayUtil.dip2px(context, 6);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            mCloseView.setLayoutParams(layoutParams);
        }
    }

    ATNativeAdView anyThinkNativeAdView;
    private boolean isReady = false;

}
