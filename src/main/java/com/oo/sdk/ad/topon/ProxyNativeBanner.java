/*
 * Has no code beyond its constructor, so any change to ProxyNativeBannerTop changes this bottom
 * banner too.
 */
package com.oo.sdk.ad.topon;

import android.view.Gravity;

import com.oo.sdk.ad.topon.utils.Constant;

/**
 * TopOn-backed bottom native banner: the top one's behaviour with the "ad_native_banner_bottom"
 * placement, rendered at the bottom of its container.
 */
public class ProxyNativeBanner extends ProxyNativeBannerTop {

    public ProxyNativeBanner() {
        super(Constant.AD_NATIVE_BANNER_BOTTOM, Gravity.BOTTOM);
    }
}
