/*
 * Fixed ad type names. getAdType returns each one's lowercase string, which is the value to report
 * rather than the constant's name().
 */
package com.oo.sdk.event;

/**
 * 广告类型，作为事件属性上报
 */
public enum AdType {
    SPLASH("splash"),
    BANNER("banner"),
    NATIVE_BANNER("native_banner"),
    INSERT("insert"),
    NATIVE_INSERT("native_insert"),
    FULL_VIDEO("full_video"),
    REWARD("reward"),
    NATIVE_SELF_RENDER("native_self_render");

    private final String adType;

    AdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}
