/*
 * Contract a channel implements to expose one proxy per ad type. ProxyFactory.getProxy returns
 * implementations of it, and each getter's result needs a null check before use.
 */
package com.oo.sdk.proxy;

/**
 * 一个广告渠道的全部代理，取不到的类型返回 null
 */
public interface IBaseProxyAd {

    IBannerAd getBannerProxyAd();

    IBannerAd getBannerTopProxyAd();

    INativeBannerAd getNativeBannerProxyAd();

    INativeBannerAd getNativeBannerTopProxyAd();

    IInsertAd getInsertProxyAd();

    IInsertVideoAd getInsertVideoProxyAd();

    IRewardAd getRewardProxyAd();

    ISplashAd getSplashProxyAd();

    IFullVideoAd getFullVideoProxyAd();

    IFormProxy getFormProxy();

    IFullVideoAd getFullVideoNoCDProxyAd();

    INativeInsertAd getNativeInsertProxyAd();

    INativeAd getNativeProxyAd();

    IAccount getAccountProxy();
}
