/*
 * Manages one native placement through a load-then-show cycle. The constructor builds the ATNative
 * loader with a listener that only logs and reports load results, then requests an ad at once.
 * show takes the loaded ad, releases the one shown before, and renders it either as a template or
 * through renderSelf into a reused half-transparent frame. It then prepares the ad and immediately
 * requests the next one, and if no ad was ready it only requests. The method returns the ad's type
 * string, or null when nothing was shown.
 */
package com.oo.sdk.ad.topon.auto;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.oo.sdk.event.AdEventEnum;
import com.oo.sdk.event.AdType;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.YDLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * TopOn 自渲染广告
 */
public class ATNativeWrapper {
    /**
     * The ad currently on screen; null before the first successful show and after destroy.
     */
    private NativeAd mNativeAd;
    private ATNative mNative;
    /**
     * Kept as a plain Context because it is only used to build views and convert dp to px.
     */
    private Context mActivity;
    private String mPlacementId;
    private ATNativeNetworkListener mNativeNetworkListener;
    /**
     * Created on first use and reused by every later self-rendered show, so its old children are
     * removed at the start of each render.
     */
    private FrameLayout selfRenderView;

    public ATNativeWrapper(Activity activity, final String placementId) {
        mActivity = activity;
        mPlacementId = placementId;

        mNativeNetworkListener = new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                YDLog.d("TopOn自渲染加载成功");
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_SUCCESS.getEvent(),"","", AdType.NATIVE_SELF_RENDER.getAdType());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                YDLog.e("自渲染广告加载失败" + adError.getCode() + adError.getPlatformMSG());
                EventUp.getInstance().adEvent(AdEventEnum.REQUEST_FAIL.getEvent(),"","",AdType.NATIVE_SELF_RENDER.getAdType());
            }
        };

        // The loader is assigned before loadAd runs, because loadAd calls it unconditionally after
        // its status check.
        mNative = new ATNative(activity, placementId, mNativeNetworkListener);

        loadAd();
    }

    /**
     * Fills atNativePrepareInfo with the click views, and with the main image view when one is
     * built, so that prepare in show wires clicks to what was actually added.
     */
    private void renderSelf(ATNativePrepareInfo atNativePrepareInfo) {

        if (selfRenderView == null) {
            selfRenderView = new FrameLayout(mActivity);
            selfRenderView.setAlpha(0.5f);
        }

        selfRenderView.removeAllViews();
        // 75 dp converted to pixels for this screen density becomes the length of the longer side
        // of the media.
        int longSideLength = DisplayUtil.dip2px(mActivity, 75);
        ATNativeMaterial nativeMaterial = mNativeAd.getAdMaterial();
        List<View> clickViews = new ArrayList<>();

        View mediaView = nativeMaterial.getAdMediaView(selfRenderView);
        int width;
        int height;
        // An ad type equal to "1" is sized from the video dimensions, and any other type from the
        // main image dimensions.
        if (Objects.equals(nativeMaterial.getAdType(), "1")) {
            width = nativeMaterial.getVideoWidth();
            height = nativeMaterial.getVideoHeight();
        } else {
            width = nativeMaterial.getMainImageWidth();
            height = nativeMaterial.getMainImageHeight();
        }
        // scale so that the longer side becomes longSideLength
        final float ratio = longSideLength / (float) Math.max(width, height);
        // Example: a 1280x720 video with longSideLength 225 px (75 dp at density 3) gives ratio ≈ 0.176
        // and a 225x126 view. If both sizes are 0, the ratio is infinite, 0*ratio is NaN and casts
        // to 0, giving a 0x0 view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (width * ratio), (int) (height * ratio));
        // A media view that already has a parent is detached first, because Android throws when a
        // view with a parent is added to another group.
        if (mediaView != null) {
            //广告view中存在媒体视频
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            lp.gravity = Gravity.CENTER;
            mediaView.setLayoutParams(lp);
            selfRenderView.addView(mediaView, lp);
            clickViews.add(mediaView);
            selfRenderView.setVisibility(View.VISIBLE);

        } else {
            //否则显示大图
            if (!TextUtils.isEmpty(nativeMaterial.getMainImageUrl())) {
                ATNativeImageView mainImageView = new ATNativeImageView(mActivity);
                mainImageView.setImage(nativeMaterial.getMainImageUrl());
                mainImageView.setLayoutParams(lp);
                selfRenderView.addView(mainImageView, lp);
                atNativePrepareInfo.setMainImageView(mainImageView);
                clickViews.add(mainImageView);
                selfRenderView.setVisibility(View.VISIBLE);
            } else {
                // With neither media nor a main image URL, the frame is emptied and hidden, and
                // the click list stays empty.
                selfRenderView.removeAllViews();
                selfRenderView.setVisibility(View.GONE);
            }
        }


        // Holds at most one view: the media view or the main image.
        atNativePrepareInfo.setClickViewList(clickViews);
    }

    public void destroy() {
        // Only the displayed ad is released; the loader and any ad it has loaded stay usable.
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
    }

    public boolean isReady() {
        // Readiness comes from the loader's status, not from mNativeAd, so an ad can be ready
        // while another is still on screen.
        return mNative != null && mNative.checkAdStatus().isReady();
    }

    public void loadAd() {
        // A request already in flight is not repeated, so the loads triggered after every show do
        // not stack up.
        if (mNative != null && mNative.checkAdStatus().isLoading()) {
            return;
        }
        Map<String, Object> localMap = new HashMap<>();
        //针对穿山甲平台单独设置高度
        localMap.put("tt_image_height", 0);
        //针对广点通平台单独设置高度
        localMap.put("gdtad_height", -2);
        // The local extras are set again before every request.
        mNative.setLocalExtra(localMap);
        mNative.makeAdRequest();
        // Reported once for each request actually made; a call skipped by the loading check
        // reports nothing.
        EventUp.getInstance().adEvent(AdEventEnum.REQUEST.getEvent(),"","",AdType.NATIVE_SELF_RENDER.getAdType());
    }

    public void pause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    public void resume() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
    }

    public String show(ATNativeAdView atNativeAdView, ATNativeEventListener eventListener, ATNativeDislikeListener dislikeListener) {
        if (isReady()) {
            ATNativePrepareInfo nativePrepareInfo = null;
            // The ad shown before is released before it is replaced.
            if (mNativeAd != null) {
                // The previous ad is released before its reference is overwritten.
                mNativeAd.destory();
            }
            mNativeAd = mNative.getNativeAd();
            mNativeAd.setNativeEventListener(eventListener);
            mNativeAd.setDislikeCallbackListener(dislikeListener);

            // Template ads render into the given view with no self-render frame, and
            // nativePrepareInfo stays null for prepare.
            if (mNativeAd.isNativeExpress()) {
                //模板渲染
                mNativeAd.renderAdContainer(atNativeAdView, null);

            } else {
                //自渲染
                nativePrepareInfo = new ATNativePrepareInfo();
                renderSelf(nativePrepareInfo);
                // renderSelf must run first so that selfRenderView exists and holds the current
                // material.
                mNativeAd.renderAdContainer(atNativeAdView, selfRenderView);
            }
            mNativeAd.prepare(atNativeAdView, nativePrepareInfo);
            // The next ad is requested right after this one is taken, so a later show can find one
            // ready.
            loadAd();
            // Reports which type of material was shown to the caller.
            return mNativeAd.getAdMaterial().getAdType();
        } else {
            loadAd();
            return null;
        }

    }

}
