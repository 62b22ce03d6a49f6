/*
 * Chooses between the topon and 233 full-screen video proxies and shows one of them, using the
 * other once as a fallback when showing fails. A single shared instance holds both proxies, the
 * activity reference and the last-show time. init must run before any show method, because each
 * show method reads the activity through weakReference. The three public show paths all check the
 * new-player shield, the open switch and the stored "Video" request cap. showFullVideo also
 * enforces a cooldown and may route to the reward ad instead. Every path that passes its checks
 * adds one to the "Video" count, whether or not an ad actually appears.
 */
package com.oo.sdk.business;

import android.app.Activity;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.SharedPreferencesUtils;
import com.oo.sdk.utils.StringUtil;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 全屏业务类
 */
public class FullVideoAdBusiness {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share the proxies and timing state below.
     */
    private static FullVideoAdBusiness fullVideoAdBusiness = new FullVideoAdBusiness();
    private IBaseProxyAd toponProxy;//topon sdk代理
    private IBaseProxyAd metaProxy;//233 sdk代理
    private IFullVideoAd toponFullVideoProxyAd;//topon全屏
    private IFullVideoAd metaFullVideoProxyAd;//233全屏
    /**
     * Weak so the singleton does not keep the activity alive. Once the activity is collected,
     * get() returns null, and that null is what the request-count helpers receive.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Milliseconds from Date.getTime. init overwrites the zero, so the cooldown counts from init
     * rather than from the epoch.
     */
    private long lastShowFullTime = 0; //全屏播放时间

    private FullVideoAdBusiness() {

    }

    public static FullVideoAdBusiness getInstance(){
        return fullVideoAdBusiness;
    }

    /**
     * Starts the cooldown clock, then resolves each network's full-video proxy. A network whose
     * proxy or full-video ad is missing keeps a null field, and load and every show path skip it.
     * Calling init again replaces the activity and restarts the cooldown.
     */
    public void init(Activity activity){
        weakReference = new WeakReference<>(activity);
        setShowFull();//设置全屏时间
        toponProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        metaProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.META.adType);

        if (toponProxy != null) {
            toponFullVideoProxyAd = toponProxy.getFullVideoProxyAd();
            if (toponFullVideoProxyAd != null) {
                toponFullVideoProxyAd.initFullVideo(activity);
            }
        }
        if (metaProxy != null) {
            metaFullVideoProxyAd = metaProxy.getFullVideoProxyAd();
            if (metaFullVideoProxyAd != null) {
                metaFullVideoProxyAd.initFullVideo(activity);
            }
        }
    }

    /**
     * Asks each available network to load; nothing here waits for or checks the load result.
     */
    public void load(){
        if (toponFullVideoProxyAd != null) {
            toponFullVideoProxyAd.loadFullVideo();
        }

        if (metaFullVideoProxyAd != null) {
            metaFullVideoProxyAd.loadFullVideo();
        }
    }

    /**
     * 定时全屏展示
     */
    public void showTimingFullVideo(){
        // Unlike showFullVideo, this path neither checks nor resets the cooldown and never
        // switches to the reward ad. It shows with no listener, so no result comes back to any
        // caller.
        if (BusinessAd.getInstance().isNewPlayerShieldAds()){
            YDLog.e("新用户前期屏蔽广告");
            return;
        }
        if (!ConfigParser.getInstance().isOpenFullScreen()){
            YDLog.e("全屏视频暂未开放");
            return;
        }
        // Example: with a limit of 10 and a stored count of 10, 10 >= 10 blocks the request. At a
        // count of 9 the ad is requested and the count becomes 10.
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Video") >=
            ConfigParser.getInstance().getVideoLimitRequestCnt()) {
            YDLog.e("视频请求次数达上限，屏蔽请求");
            return;
        }

        showRandomAd(null);
        // The count goes up once per call that passed the checks, even when neither proxy exists
        // and nothing is shown.
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Video");//视频请求次数加一
    }

    /**
     * 根据配置选择在topon或233展示广告
     */
    private void showRandomAd(IFullVideoProxyListener listener){
        // isUse233FullscreenAd rolls the configured 233 probability when one is set.
        if (ConfigParser.getInstance().isUse233FullscreenAd()){
            showM233(listener);
        }else {
            showTopon(listener);
        }
    }

    /**
     * Shows the 233 ad and forwards each callback to listener when listener is non-null. The
     * exception is a show failure, which hands over to topon instead of reaching the caller. With
     * no 233 proxy nothing is shown and listener hears nothing at all.
     */
    private void showM233(IFullVideoProxyListener listener){
        if (metaFullVideoProxyAd!= null) {
            YDLog.d("使用233全屏视频");
            metaFullVideoProxyAd.showFullVideo(new IFullVideoProxyListener() {
                @Override
                public void onAdLoadFailed(int errCode, String errMsg) {
                    if (listener != null){
                        listener.onAdLoadFailed(errCode, errMsg);
                    }
                }

                @Override
                public void onAdShow() {
                    if (listener != null){
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdShowFailed(int errCode, String errMsg) {
                    YDLog.e( "233全屏展示失败,展示topon兜底全屏");
                    // The fallback gets the caller's listener directly, so a topon failure here
                    // reaches the caller instead of bouncing back to 233. There is at most one
                    // fallback.
                    showToponAd(listener);//失败再次调用topon
                }

                @Override
                public void onAdClick() {
                    if (listener != null){
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (listener != null){
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdClickSkip() {
                    if (listener != null){
                        listener.onAdClickSkip();
                    }
                }

                @Override
                public void onAdReward() {
                    if (listener != null){
                        listener.onAdReward();
                    }
                }
            });
        }
    }

    /**
     * Mirrors showM233 for topon, except that its show-failure fallback to 233 depends on the m233
     * placement key. With no topon proxy nothing is shown and listener is never called.
     */
    private void showTopon(IFullVideoProxyListener listener){
        if(toponFullVideoProxyAd != null) {
            YDLog.d("使用topon全屏视频");
            toponFullVideoProxyAd.showFullVideo(new IFullVideoProxyListener() {
                @Override
                public void onAdLoadFailed(int errCode, String errMsg) {
                    if (listener != null){
                        listener.onAdLoadFailed(errCode, errMsg);
                    }
                }

                @Override
                public void onAdShow() {
                    if (listener != null){
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdShowFailed(int errCode, String errMsg) {
                    YDLog.d( "topon全屏展示失败,展示兜底233全屏");
                    // The 233 fallback runs only when the "m233" placement has a non-empty
                    // app_key; otherwise the caller is told of the failure. The fallback gets the
                    // caller's listener directly, which also ends the chain after one retry.
                    String appKey = PlacementIdUtil.getPlacements(weakReference.get(), "m233").get("app_key");
                    if (StringUtil.isNotEmpty(appKey)){
                        showM233Ad(listener);//失败再次调用233
                    }else {
                        YDLog.e("233参数是空的,不启用全屏兜底");
                        if (listener != null){
                            // Without the fallback, the caller gets topon's original error code
                            // and message.
                            listener.onAdShowFailed(errCode, errMsg);
                        }
                    }
                }

                @Override
                public void onAdClick() {
                    if (listener != null){
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() {
                    if (listener != null){
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdClickSkip() {
                    if (listener != null){
                        listener.onAdClickSkip();
                    }
                }

                @Override
                public void onAdReward() {
                    if (listener != null){
                        listener.onAdReward();
                    }
                }
            });
        }
    }

    /**
     * The fully gated show. It checks the shield, the request cap, the open switch and the
     * cooldown in that order, and any failed check returns without calling listener and without
     * updating the count or the time.
     */
    public void showFullVideo(IFullVideoProxyListener listener){
        if (BusinessAd.getInstance().isNewPlayerShieldAds()){
            YDLog.e("新用户前期屏蔽广告");
            return;
        }
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Video") >=
                ConfigParser.getInstance().getVideoLimitRequestCnt()) {
            YDLog.e("视频请求次数达上限，屏蔽请求");
            return;
        }
        if (!ConfigParser.getInstance().isOpenFullScreen()){
            YDLog.e("全屏视频暂未开放");
            return;
        }
        // Example: with a cool time of 30000 and the last show 20000 ms ago, 20000 > 30000 is
        // false, so the call is dropped.
        if(!isCanPlayFull()){
            YDLog.e("全屏视频冷却中");
            return;
        }

        // In reward mode the cooldown and the "Video" count below are still updated, just as for a
        // full-screen show, and the caller's listener hears the reward ad's callbacks.
        if (ConfigParser.getInstance().isSwitchFullRewardAD()){
            YDLog.d("全屏切换激励已开启，播放激励广告");
            // A null listener is passed on as null; otherwise each reward callback is forwarded
            // one-to-one to the same method on listener.
            RewardAdBusiness.getInstance().show(listener == null ? null : new IRewardProxyListener() {
                @Override
                public void onAdShow() {
                    listener.onAdShow();
                }

                @Override
                public void onAdClick() {
                    listener.onAdClick();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }

                @Override
                public void onAdClickSkip() {
                    listener.onAdClickSkip();
                }

                @Override
                public void onAdReward() {
                    listener.onAdReward();
                }

                @Override
                public void onAdShowFailed(int errCode, String errMsg) {
                    listener.onAdShowFailed(errCode, errMsg);
                }

                @Override
                public void onAdLoadFailed(int errCode, String errMsg) {
                    listener.onAdLoadFailed(errCode, errMsg);
                }
            });
        }else {
            showRandomAd(listener);
        }

        // Stamped right after the show is requested, not when the ad appears or closes, so the
        // cooldown starts at the request.
        setShowFull();
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Video");// 视频请求次数
    }

    /**
     * 不受冷却时间限制的全屏展示
     */
    public void showNoCDFullVideo(){
        // Uses the same gates as showFullVideo minus the cooldown and the reward switch. It leaves
        // lastShowFullTime untouched, so it does not delay the next showFullVideo.
        if (BusinessAd.getInstance().isNewPlayerShieldAds()){
            YDLog.e("新用户前期屏蔽广告");
            return;
        }
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Video") >=
                ConfigParser.getInstance().getVideoLimitRequestCnt()) {
            YDLog.e("视频请求次数达上限，屏蔽请求");
            return;
        }
        if (!ConfigParser.getInstance().isOpenFullScreen()){
            YDLog.e("全屏视频暂未开放");
            return;
        }

        showRandomAd(null);
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Video");//视频请求次数加一
    }

    /**
     * Used only as the 233 fallback. The caller's listener goes straight to topon, so a second
     * failure triggers no further fallback.
     */
    private void showToponAd(IFullVideoProxyListener listener){
        if(toponFullVideoProxyAd != null) {
            YDLog.d( "使用topon兜底全屏");
            toponFullVideoProxyAd.showFullVideo(listener);
        }
    }

    /**
     * Used only as the topon fallback, with the same single-retry rule as showToponAd.
     */
    private void showM233Ad(IFullVideoProxyListener listener){
        if(metaFullVideoProxyAd != null) {
            YDLog.d("使用233兜底全屏");
            metaFullVideoProxyAd.showFullVideo(listener);
        }
    }

    /**
     * The comparison is strictly greater, so a gap exactly equal to the cool time still blocks.
     * getFullVideoCoolTime is compared against a difference in milliseconds.
     */
    private boolean isCanPlayFull(){
        long currentTime = new Date().getTime();
        long space = currentTime - lastShowFullTime;
        return space > ConfigParser.getInstance().getFullVideoCoolTime();
    }

    private void setShowFull(){
        lastShowFullTime = new Date().getTime();
    }
}
