/*
 * Fills a self-rendered native ad layout from an ATNativeMaterial. It records in the
 * ATNativePrepareInfo which views count as clickable and which view closes the ad. Text fields are
 * always filled; the icon and main media are added only when the material has them.
 */
package com.oo.sdk.ad.topon.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.oo.sdk.utils.IdentifierGetter;
import com.oo.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 把自渲染素材填进 new_native_ad_item 布局，并登记点击和关闭视图
 */
public class SelfRenderViewUtil {

    /**
     * mainImageWidth is the main image width in px. Every view looked up by name is used without a
     * null check, so the layout must contain all six ids.
     */
    public static void bindSelfRenderView(Context context, ATNativeMaterial adMaterial, View selfRenderView,
                                          ATNativePrepareInfo nativePrepareInfo, int mainImageWidth) {
        TextView titleView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_title"));
        TextView descView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_desc"));
        TextView ctaView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_install_btn"));
        ATNativeImageView iconView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_image"));
        FrameLayout contentArea = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_content_image_area"));
        View closeView = selfRenderView.findViewById(IdentifierGetter.getIDIndentifier(context, "native_ad_close"));

        List<View> clickViews = new ArrayList<>();
        titleView.setText(adMaterial.getTitle());
        descView.setText(adMaterial.getDescriptionText());
        ctaView.setText(adMaterial.getCallToActionText());
        clickViews.add(titleView);
        clickViews.add(descView);
        clickViews.add(ctaView);
        if (StringUtil.isNotEmpty(adMaterial.getIconImageUrl())) {
            iconView.setImage(adMaterial.getIconImageUrl());
            clickViews.add(iconView);
        } else {
            // Without an icon URL, the icon is hidden and left out of the click list.
            iconView.setVisibility(View.GONE);
        }

        // 主图宽度为 mainImageWidth，高度按素材比例
        int mainImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (mainImageWidth > 0 && adMaterial.getMainImageWidth() > 0) {
            // Integer arithmetic keeps the material's aspect ratio, multiplying before dividing so
            // the ratio isn't truncated to 0. For example, width 600 with a 1280x720 material
            // gives 600 * 720 / 1280 = 337 px.
            mainImageHeight = mainImageWidth * adMaterial.getMainImageHeight() / adMaterial.getMainImageWidth();
        }
        FrameLayout.LayoutParams mainImageParams = new FrameLayout.LayoutParams(mainImageWidth, mainImageHeight);
        // Clears any ad bound earlier, so rebinding the same view never stacks media.
        contentArea.removeAllViews();
        View mediaView = adMaterial.getAdMediaView(contentArea);
        if (mediaView != null) {
            // addView throws for a child that already has a parent, so the media view is detached
            // first.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            contentArea.addView(mediaView, mainImageParams);
            clickViews.add(mediaView);
        } else if (StringUtil.isNotEmpty(adMaterial.getMainImageUrl())) {
            ATNativeImageView mainImageView = new ATNativeImageView(context);
            mainImageView.setImage(adMaterial.getMainImageUrl());
            contentArea.addView(mainImageView, mainImageParams);
            nativePrepareInfo.setMainImageView(mainImageView);
            clickViews.add(mainImageView);
        }

        nativePrepareInfo.setClickViewList(clickViews);
        // The close view is registered on its own and is not part of the click list.
        nativePrepareInfo.setCloseView(closeView);
    }
}
