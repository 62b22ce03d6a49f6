/*
 * Shows rewarded video from two proxies, TOPON and META, through a shared singleton. init gets
 * each proxy's reward ad and initializes it, and load asks both ads to load. show checks the
 * stored Video request count against the configured limit, then uses config to pick which source
 * shows first. The first source's listener is wrapped so that every event is forwarded to the
 * caller except a show failure. A show failure instead hands off to the other source, passing the
 * caller's listener directly, so that second attempt has no further fallback.
 */
package com.oo.sdk.business;

import android.app.Activity;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.SharedPreferencesUtils;
import com.oo.sdk.utils.StringUtil;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;
import java.util.Map;

public class RewardAdBusiness {

    private IBaseProxyAd toponProxy;
    private IBaseProxyAd metaProxy;

    private IRewardAd toponRewardProxyAd;
    private IRewardAd metaRewardProxyAd;

    private static RewardAdBusiness rewardAdBusiness = new RewardAdBusiness();

    private WeakReference<Activity> weakReference;

    private RewardAdBusiness(){}

    public static RewardAdBusiness getInstance(){
        return rewardAdBusiness;
    }

    /**
     * The two sources are set up independently. A null proxy or null reward ad leaves that field
     * with its previous value, and later calls on that source are then skipped.
     */
    public void init(Activity activity){
        weakReference = new WeakReference<>(activity);
        toponProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        metaProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.META.adType);
        if (toponProxy != null){
            toponRewardProxyAd = toponProxy.getRewardProxyAd();
            if (toponRewardProxyAd != null){
                toponRewardProxyAd.initReward(activity);
            }
        }
        if (metaProxy != null){
            metaRewardProxyAd = metaProxy.getRewardProxyAd();
            if (metaRewardProxyAd != null){
                metaRewardProxyAd.initReward(activity);
            }
        }
    }

    public void load(){
        if (toponRewardProxyAd != null){
            toponRewardProxyAd.loadReward();
        }
        if (metaRewardProxyAd != null){
            metaRewardProxyAd.loadReward();
        }
    }

    /**
     * weakReference must already have been set by init. The count goes up once the show has been
     * started, not after the ad plays. It also goes up when the chosen source has no ad and
     * nothing is shown.
     */
    public void show(IRewardProxyListener rewardProxyListener){
        //判断视频请求上限次数是否达上限
        if(SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Video") >= ConfigParser.getInstance().getVideoLimitRequestCnt()){
            YDLog.e("视频请求次数达上限，屏蔽请求");
            return;
        }

        showRandomAd(rewardProxyListener);

        //请求次数+1
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Video");
    }

    /**
     * Readiness is not checked here. If the configured source's ad is null, nothing is shown and
     * the caller gets no callback.
     */
    private void showRandomAd(IRewardProxyListener rewardProxyListener) {
        if(ConfigParser.getInstance().isUse233RewardAd()){
            showM233(rewardProxyListener);
        }else{
            showTopon(rewardProxyListener);
        }
    }

    private void showM233(IRewardProxyListener rewardProxyListener){
        if (metaRewardProxyAd != null){
            YDLog.d("使用233激励视频");
            // The wrapper checks the caller's listener for null on each event. A show failure
            // never reaches the caller; it starts the TOPON fallback instead.
            metaRewardProxyAd.showReward(new IRewardProxyListener() {
                @Override
                public void onAdShow() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdClose();
                    }
                }

                @Override
                public void onAdClickSkip() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdClickSkip();
                    }
                }

                @Override
                public void onAdReward() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdReward();
                    }
                }

                @Override
                public void onAdShowFailed(int errCode, String errMsg) {
                    YDLog.e("233激励视频展示失败,展示topon兜底激励");
                    showToponAd(rewardProxyListener);
                }

                @Override
                public void onAdLoadFailed(int errCode, String errMsg) {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdLoadFailed(errCode, errMsg);
                    }
                }
            });
        }
    }

    private void showTopon(IRewardProxyListener rewardProxyListener){
        if (toponRewardProxyAd != null){
            YDLog.d("使用topon激励视频");
            toponRewardProxyAd.showReward(new IRewardProxyListener() {
                @Override
                public void onAdShow() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdClose();
                    }
                }

                @Override
                public void onAdClickSkip() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdClickSkip();
                    }
                }

                @Override
                public void onAdReward() {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdReward();
                    }
                }

                @Override
                public void onAdShowFailed(int errCode, String errMsg) {
                    YDLog.e("topon激励视频展示失败，展示233兜底激励");
                    // The fallback to 233 happens only when the m233 placement has an app_key. The
                    // negated isNotEmpty means an empty key ends the method here, and the caller
                    // is never told that the show failed.
                    Map<String, String> m233 = PlacementIdUtil.getPlacements(weakReference.get(), "m233");
                    if(!StringUtil.isNotEmpty(m233.get("app_key"))){
                        YDLog.e("233参数是空的,不启用激励兜底");
                        return;
                    }
                    showM233Ad(rewardProxyListener);
                }

                @Override
                public void onAdLoadFailed(int errCode, String errMsg) {
                    if (rewardProxyListener != null){
                        rewardProxyListener.onAdLoadFailed(errCode, errMsg);
                    }
                }
            });
        }
    }

    /**
     * There is no wrapping here, so a failure at this stage is not retried.
     */
    private void showToponAd(IRewardProxyListener rewardProxyListener){
        if (toponRewardProxyAd != null){
            YDLog.d("使用topon兜底激励");
            toponRewardProxyAd.showReward(rewardProxyListener);
        }
    }

    private void showM233Ad(IRewardProxyListener rewardProxyListener){
        if (metaRewardProxyAd != null){
            YDLog.d("使用233兜底激励");
            metaRewardProxyAd.showReward(rewardProxyListener);
        }
    }

    /**
     * Reports readiness only for TOPON, and returns false when init never obtained a TOPON reward
     * ad.
     */
    public boolean toponIsReady(){
        if (toponRewardProxyAd != null){
            return toponRewardProxyAd.isReady();
        }else {
            return false;
        }
    }

}
