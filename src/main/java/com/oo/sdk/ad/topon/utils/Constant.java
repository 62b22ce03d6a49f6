/*
 * Holds only public string constants, each equal to its own name in lowercase, grouped by ad
 * format: app credentials, an alias, banner, native banner, interstitial and native, reward,
 * splash and full-screen video keys.
 */
package com.oo.sdk.ad.topon.utils;

public class Constant {

    public final static String APP_ID = "app_id";
    public final static String APP_KEY = "app_key";

    /**
     * The only constant whose value does not repeat its name.
     */
    public final static String AD_ALIAS = "topon";


    public final static String AD_BANNER_TOP = "ad_banner_top";
    public final static String AD_BANNER_BOTTOM = "ad_banner_bottom";
    /**
     * Sits beside the two banner keys but names a display mode rather than a banner position.
     */
    public final static String BANNER_SHOW_MODE = "banner_show_mode";

    public final static String AD_NATIVE_BANNER_TOP = "ad_native_banner_top";
    public final static String AD_NATIVE_BANNER_BOTTOM = "ad_native_banner_bottom";

    public final static String AD_INTER = "ad_inter";
    public final static String AD_NATIVE_INTER = "ad_native_inter";
    public final static String AD_NATIVE_SELF_RENDER = "ad_native_self_render";
    /**
     * Closes the interstitial and native group, which lists three ad keys before this mode key.
     */
    public final static String INSERT_SHOW_MODE = "insert_show_mode";

    public final static String AD_REWARD = "ad_reward";

    public final static String AD_SPLASH = "ad_splash";

    public final static String AD_FULL_VIDEO = "ad_full_video";


}
