/*
 * Shows a TopOn auto-loaded self-rendered native ad in a FrameLayout laid over the Activity's
 * content. setNativeContainer should come before initNative, because initContainer reads
 * contentParams. initNative reads the "ad_native_self_render" placement, creates the listeners and
 * attaches the container; showNative renders the ready ad into the ATNativeAdView and adds a close
 * button. Clicks, the dislike button and the close button all hide the container and have
 * YDHandler send REFRESH_NATIVE_AD_MSG after the configured self-render time. destroy detaches the
 * views and clears isInitial, which gates pause, resume and both show methods.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.oo.sdk.ad.topon.auto.ATNativeAuto;
import com.oo.sdk.ad.topon.utils.ToponNetworkName;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.handler.YDHandler;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.listener.INativeAdProxyListener;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ProxyNativeAd implements INativeAd {

    /**
     * Placement id passed to every ATNativeAuto call; it stays null until initNative has run.
     */
    private String mAdUnitId;
    private ATNativeEventListener mNativeEventListener;
    private ATNativeDislikeListener mNativeDislikeListener;
    private INativeAdProxyListener iNativeAdProxyListener;
    /**
     * The view ATNativeAuto.show renders into, sized wrap-content inside mNativeContainer.
     */
    private ATNativeAdView mNativeAdView;
    private FrameLayout.LayoutParams contentParams;
    private FrameLayout mNativeContainer;
    private WeakReference<Activity> weakReference;
    /**
     * Close button from the latest show, kept so the next show can remove it before adding its
     * own.
     */
    private ImageView mCloseView;

    /**
     * Set in initLoader and cleared in destroy.
     */
    private boolean isInitial;

    @Override
    public void initNative(Activity context) {
        weakReference = new WeakReference<>(context);
        HashMap<String, String> map = PlacementIdUtil.getPlacements(context, "topon");
        mAdUnitId = map.get("ad_native_self_render");
        this.initLoader();
        //创建自渲染容器
        initContainer(weakReference.get());
    }

    /**
     * The container starts visible and is attached with addContentView, so it draws above the
     * Activity's content view using contentParams for both its own and the added layout.
     */
    private void initContainer(Activity context) {
        mNativeContainer = new FrameLayout(context);
        mNativeContainer.setLayoutParams(contentParams);
        mNativeAdView = new ATNativeAdView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mNativeAdView.setLayoutParams(lp);
        mNativeContainer.addView(mNativeAdView);
        context.addContentView(mNativeContainer, contentParams);
    }

    /**
     * Listeners are created once per initNative and passed to every show call, so they capture
     * this instance rather than a specific ad.
     */
    private void initLoader() {
        isInitial = true;
        mNativeEventListener = new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                YDLog.d("TopOn自渲染展示");
                EventUp.getInstance().adEvent(AdEventEnum.SHOW.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", AdType.NATIVE_SELF_RENDER.getAdType());
                if (iNativeAdProxyListener != null) {
                    iNativeAdProxyListener.onNativeShow();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                YDLog.d("TopOn自渲染点击");
                // A click hides the container and schedules REFRESH_NATIVE_AD_MSG, as the close button and
                // dislike paths do.
                ProxyNativeAd.this.closeNativeAd();
                EventUp.getInstance().adEvent(AdEventEnum.CLICK.getEvent(), ToponNetworkName.getAdPlatformName(entity.getNetworkFirmId()), "", AdType.NATIVE_SELF_RENDER.getAdType());
                if (iNativeAdProxyListener != null) {
                    iNativeAdProxyListener.onNativeClick();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                // Sends message code 17 after a fixed 15000 ms; unlike closeNativeAd it neither
                // hides the container nor uses the configured delay.
                YDHandler.getInstance().send(17, 15000L);
            }
        };

        // Optional
        mNativeDislikeListener = new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                ProxyNativeAd.this.closeNativeAd();
            }
        };
    }

    /**
     * After destroy the container is null and nothing happens; otherwise every call, even a
     * repeated one, hides the container and schedules one more REFRESH_NATIVE_AD_MSG, delayed by
     * ConfigParser's self-render time.
     */
    private void closeNativeAd() {
        if (mNativeContainer != null) {
            mNativeContainer.setVisibility(View.GONE);
            long nativeSelfRenderTime = ConfigParser.getInstance().getNativeSelfRenderTime();
            YDHandler.getInstance().send(YDHandler.REFRESH_NATIVE_AD_MSG, nativeSelfRenderTime);
        }
    }

    /**
     * Clears isInitial, so pause, resume and showNativeAd do nothing afterwards; showNative falls
     * through to its delayed message. The container leaves the screen, as initNative adds a new one.
     */
    public void destroy() {
        if (mNativeAdView != null) {
            mNativeAdView.removeAllViews();
            mNativeAdView = null;
        }
        if (mNativeContainer != null) {
            mNativeContainer.removeAllViews();
            if (mNativeContainer.getParent() != null) {
                ((ViewGroup) mNativeContainer.getParent()).removeView(mNativeContainer);
            }
            mNativeContainer = null;
        }
        isInitial = false;
    }

    public boolean isInitial() {
        return isInitial;
    }

    /**
     * pause and resume forward to ATNativeAuto only while isInitial is true.
     */
    public void pause() {
        if (isInitial) {
            ATNativeAuto.pause(mAdUnitId);
        }
    }

    public void resume() {
        if (isInitial) {
            ATNativeAuto.resume(mAdUnitId);
        }
    }

    /**
     * Only makes the existing container visible again when an ad is ready; it renders nothing,
     * which is left to showNative.
     */
    public void showNativeAd() {
        if (isInitial) {
            if (ATNativeAuto.isReady(mAdUnitId)) {
                YDLog.e("展示自渲染广告");
                mNativeContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loadNative() {
        // Loading here means re-showing the hidden container through showNativeAd; no request is
        // started.
        showNativeAd();
    }

    @Override
    public void showNative(INativeAdProxyListener nativeAdProxyListener) {
        if (isInitial) {
            if (ATNativeAuto.isReady(mAdUnitId)) {
                ATNativeAuto.show(mAdUnitId, mNativeAdView, mNativeEventListener, mNativeDislikeListener);
                // A close button is added on every successful show, in place of an earlier one.
                this.addCloseView(weakReference.get());
                return;
            }
        }
        //如果失败
        long nativeSelfRenderTime = ConfigParser.getInstance().getNativeSelfRenderTime();
        // When not initialized or no ad is ready, the same delayed REFRESH_NATIVE_AD_MSG as after a close
        // is scheduled.
        YDHandler.getInstance().send(YDHandler.REFRESH_NATIVE_AD_MSG, nativeSelfRenderTime);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 2.75, 15 dip gives 15 *
     * 2.75 + 0.5 = 41.75, so 41 px.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public boolean isReady() {
        return ATNativeAuto.isReady(mAdUnitId);
    }

    @Override
    public void onDestroy() {
        // Same teardown as destroy, reached through the INativeAd interface.
        ProxyNativeAd.this.destroy();
    }

    @Override
    public void setNativeContainer(ViewGroup nativeAdViewGroup, ViewGroup.LayoutParams layoutParams) {
        // Only the layout params are kept, cast to FrameLayout.LayoutParams, so params of any
        // other class fail here with ClassCastException.
        contentParams = (FrameLayout.LayoutParams) layoutParams;
    }

    @Override
    public void setNativeListener(INativeAdProxyListener nativeAdProxyListener) {
        // Receives onNativeShow on impression and onNativeClick after a click has already hidden
        // the container.
        this.iNativeAdProxyListener = nativeAdProxyListener;
    }

    private void addCloseView(Activity context) {
        // The button is a 15 dp square pinned to the container's top-end corner.
        int width = DisplayUtil.dip2px(context, 15f);
        int height = DisplayUtil.dip2px(context, 15f);
        ImageView closeView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.END);
        // The drawable is looked up by the name "ad_close" at run time.
        closeView.setImageResource(IdentifierGetter.getDrawableIdentifier(context, "ad_close"));
        //延迟1.5秒再加
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDLog.d("自渲染关闭按钮点击");
                ProxyNativeAd.this.closeNativeAd();
            }
        });
        // The view is posted to the main looper and added 1500 ms after the show, so the button
        // cannot be tapped before then; a container destroyed or replaced meanwhile gets none.
        FrameLayout container = this.mNativeContainer;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(()->{
            // The older button is removed first, so each container holds at most the latest close
            // button.
            if (container == this.mNativeContainer) {
                container.removeView(mCloseView);
                mCloseView = closeView;
                container.addView(closeView, params);
            }
        },1500);
    }
}
