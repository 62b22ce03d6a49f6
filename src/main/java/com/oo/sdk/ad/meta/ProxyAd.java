/*
 * Hands out the proxies that ProxyFactory.getProxy returns for the "meta" channel. The single
 * ProxyAd instance holds no state of its own. The five working proxies live in the enum constant
 * ProxyAdHolder.PROXYADHOLDER, and each supported getter reads one field from it. Getters for ad
 * types the channel lacks return null, so callers must null-check a getter's result before using
 * it.
 */
package com.oo.sdk.ad.meta;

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

/**
 * Process-wide access point for the 233 proxies. 233 offers insert, reward and full video only;
 * every other getter returns null.
 */
public class ProxyAd implements IBaseProxyAd {

    /**
     * Enum singleton that holds the proxies. The JVM builds PROXYADHOLDER, and all five proxies
     * with it, the first time a getter touches the holder. Class initialisation makes this happen
     * exactly once, even under concurrent calls. Getters that return null never trigger it.
     */
    private enum ProxyAdHolder {
        PROXYADHOLDER(new FormProxy(),
                new ProxyInsert(),
                new ProxyReward(),
                new ProxyFullVideo(),
                new ProxyFullVideoNoCD());
        public IFormProxy formProxy;
        public IInsertAd insertAd;
        public IRewardAd rewardAd;
        public IFullVideoAd fullVideoAd;
        public IFullVideoAd fullVideoNoCDAd;

        ProxyAdHolder(IFormProxy formProxy, IInsertAd insertAd, IRewardAd rewardAd, IFullVideoAd fullVideoAd, IFullVideoAd fullVideoNoCDAd) {
            this.formProxy = formProxy;
            this.insertAd = insertAd;
            this.rewardAd = rewardAd;
            this.fullVideoAd = fullVideoAd;
            this.fullVideoNoCDAd = fullVideoNoCDAd;
        }
    }

    /**
     * Created eagerly with the class; the private constructor keeps this the only instance.
     */
    private static final ProxyAd PROXY_AD = new ProxyAd();

    private ProxyAd() {

    }

    public static ProxyAd getInstance() {
        return PROXY_AD;
    }

    @Override
    public IBannerAd getBannerProxyAd() {
        return null;
    }

    @Override
    public IBannerAd getBannerTopProxyAd() {
        return null;
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return null;
    }

    @Override
    public INativeBannerAd getNativeBannerTopProxyAd() {
        return null;
    }

    @Override
    public IInsertAd getInsertProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.insertAd;
    }

    @Override
    public IInsertVideoAd getInsertVideoProxyAd() {
        return null;
    }

    @Override
    public IRewardAd getRewardProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.rewardAd;
    }

    @Override
    public ISplashAd getSplashProxyAd() {
        return null;
    }

    @Override
    public IFullVideoAd getFullVideoProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.fullVideoAd;
    }

    @Override
    public IFormProxy getFormProxy() {
        return ProxyAdHolder.PROXYADHOLDER.formProxy;
    }

    /**
     * Returns a different object from getFullVideoProxyAd, one built from ProxyFullVideoNoCD.
     */
    @Override
    public IFullVideoAd getFullVideoNoCDProxyAd() {
        return ProxyAdHolder.PROXYADHOLDER.fullVideoNoCDAd;
    }

    @Override
    public INativeInsertAd getNativeInsertProxyAd() {
        return null;
    }

    @Override
    public INativeAd getNativeProxyAd() {
        return null;
    }

    @Override
    public IAccount getAccountProxy() {
        return null;
    }
}
