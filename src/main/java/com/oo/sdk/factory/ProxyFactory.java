/*
 * Maps a channel string to that channel's IBaseProxyAd singleton.
 */
package com.oo.sdk.factory;

import com.oo.sdk.proxy.IBaseProxyAd;

/**
 * 按渠道名取广告代理
 */
public class ProxyFactory {

    public enum AdType {
        TOPON("topon"),
        META("meta");

        public final String adType;

        AdType(String adType) {
            this.adType = adType;
        }
    }

    /**
     * @param channel "topon" 或 "meta"
     * @return 该渠道的代理，未知渠道返回 null
     */
    public static IBaseProxyAd getProxy(String channel) {
        // Matching is exact and case-sensitive. A null channel, or a name such as "TopOn", matches
        // nothing and gets null.
        if (AdType.TOPON.adType.equals(channel)) {
            return com.oo.sdk.ad.topon.ProxyAd.getInstance();
        }
        if (AdType.META.adType.equals(channel)) {
            return com.oo.sdk.ad.meta.ProxyAd.getInstance();
        }
        return null;
    }
}
