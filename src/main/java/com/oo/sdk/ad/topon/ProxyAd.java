/*
 * Gives the rest of the SDK one access point to the TopOn ad implementations: a singleton whose
 * getters each return a field of a single enum constant. That constant holds one instance per ad
 * kind, all created together the first time the enum is used, so every caller shares the same
 * objects. The insert-video slot and the account slot are filled with null, and
 * getFullVideoNoCDProxyAd returns null without consulting the holder. The ProxyReward used here is
 * resolved in this package, since no other ProxyReward is imported.
 */
package com.oo.sdk.ad.topon;

import com.oo.sdk.proxy.IAccount;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFormProxy;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.IInsertVideoAd;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.ISplashAd;

public class ProxyAd implements IBaseProxyAd {

    private enum ProxyAdHolder {
        /**
         * Arguments are positional and follow the constructor's parameter order, not the field
         * order: the seventh, null, fills insertVideoAd and the tenth, null, fills account.
         */
        PROXYADHOLDER(new FormProxy(),
                new ProxyBanner(),
                new ProxyBannerTop(),
                new ProxyInsert(),
                new ProxyReward(),
                new ProxyFullVideo(),
                null,
                new ProxyNativeAd(),
                new ProxySplash(),
                null,
                new ProxyNativeBanner(),
                new ProxyNativeBannerTop(),
                new ProxyNativeInsert());
        /**
         * The fields are public and not final, but the shown code assigns them only in the
         * constructor.
         */
        public IFormProxy formProxy;
        public IBannerAd bannerAd;
        public IBannerAd bannerTopAd;
        public IInsertAd insertAd;
        public IInsertVideoAd insertVideoAd;
        public IRewardAd rewardAd;
        public IFullVideoAd fullVideoAd;
        public INativeAd nativeAd;
        public ISplashAd splashAd;
        public IAccount account;
        public INativeBannerAd nativeBannerAd;
        public INativeBannerAd nativeBannerTopAd;

        public INativeInsertAd nativeInsertAd;

        /**
         * In this parameter list insertVideoAd comes after fullVideoAd, while the fields declare
         * it before rewardAd; a new argument must match this order.
         */
        ProxyAdHolder(IFormProxy formProxy, IBannerAd bannerAd, IBannerAd bannerTopAd, IInsertAd insertAd, IRewardAd rewardAd, IFullVideoAd fullVideoAd, IInsertVideoAd insertVideoAd, INativeAd nativeAd, ISplashAd splashAd, IAccount account, INativeBannerAd nativeBannerAd, INativeBannerAd nativeBannerTopAd, INativeInsertAd nativeInsertAd) {
            this.formProxy = formProxy;
            this.bannerAd = bannerAd;
            this.bannerTopAd = bannerTopAd;
            this.insertAd = insertAd;
            this.insertVideoAd = insertVideoAd;
            this.rewardAd = rewardAd;
            this.fullVideoAd = fullVideoAd;
            this.nativeAd = nativeAd;
            this.splashAd = splashAd;
            this.account = account;
            this.nativeBannerAd = nativeBannerAd;
            this.nativeBannerTopAd = nativeBannerTopAd;
            this.nativeInsertAd = nativeInsertAd;
        }
    }


    /**
     * The ProxyAd instance is created eagerly; the ad objects are created only when ProxyAdHolder
     * is first touched.
     */
    private static final ProxyAd PROXY_AD = new ProxyAd();

    private ProxyAd() {

    }

    public static ProxyAd getInstance() {
        return PROXY_AD;
    }

    @Override
    public IBannerAd getBannerProxyAd() {
        // The first getter call initializes the enum, which builds every proxy in the constant at
        // once, including FormProxy.
        return ProxyAdHolder.PROXYADHOLDER.bannerAd;
    }

    @Override
    public IBannerAd getBannerTopProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.bannerTopAd;
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeBannerAd;
    }

    @Override
    public INativeBannerAd getNativeBannerTopProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeBannerTopAd;
    }

    @Override
    public IInsertAd getInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.insertAd;
    }

    @Override
    public IInsertVideoAd getInsertVideoProxyAd() {
        // Returns null, because the holder is built with null in this slot.
        return ProxyAdHolder.PROXYADHOLDER.insertVideoAd;
    }

    @Override
    public IRewardAd getRewardProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.rewardAd;
    }

    @Override
    public ISplashAd getSplashProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.splashAd;
    }

    @Override
    public IFullVideoAd getFullVideoProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.fullVideoAd;
    }

    @Override
    public IFormProxy getFormProxy() {
        return ProxyAdHolder.PROXYADHOLDER.formProxy;
    }

    @Override
    public IFullVideoAd getFullVideoNoCDProxyAd() {
        // Always null; this getter is not backed by the holder.
        return null;
    }

    @Override
    public INativeInsertAd getNativeInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeInsertAd;
    }

    @Override
    public INativeAd getNativeProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.nativeAd;
    }


    @Override
    public IAccount getAccountProxy() {


        // Returns null, because the holder is built with null for account.
        return ProxyAdHolder.PROXYADHOLDER.account;
    }
}
