package com.oo.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.oo.sdk.business.BannerAdBusiness;
import com.oo.sdk.business.FullVideoAdBusiness;
import com.oo.sdk.business.InsertAdBusiness;
import com.oo.sdk.business.NativeSelfRenderAdBusiness;
import com.oo.sdk.business.RewardAdBusiness;
import com.oo.sdk.business.TouchEventBusiness;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.event.EventUp;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInitSDKListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.AppUtils;
import com.oo.sdk.utils.LoadingUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.SharedPreferencesUtils;
import com.oo.sdk.utils.YDLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 业务接口
 */
public class BusinessAd {

    // SDK版本号
    public static final String SDK_VERSION = "1.1.5";
    private static final BusinessAd BUSINESS_AD = new BusinessAd();
    private static boolean isApplicationInit = false;
    public static AtomicInteger activeAdCount = new AtomicInteger(0);

    private BusinessAd() {
    }

    Context mContext;

    public static BusinessAd getInstance()//单例模式返回本身
    {
        return BUSINESS_AD;
    }

    public static final Handler mHandler = new Handler(Looper.getMainLooper());

    private WeakReference<Activity> weakReference;

    private IBaseProxyAd metaProxyAd;
    private IBaseProxyAd toponProxyAd;

    public void applicationInit(final Context context, final IInitSDKListener initSDKListener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //初始化ConfigParser和EventUp
                YDLog.d("*********************当前SDK版本为：" + SDK_VERSION + "*********************");
                if (!isApplicationInit) {
                    isApplicationInit = true;
                    mContext = context;
                    ConfigParser.getInstance().init(context);
                    EventUp.getInstance().init(context);
                    metaProxyAd = ProxyFactory.getProxy("meta");
                    toponProxyAd = ProxyFactory.getProxy("topon");
                    if (metaProxyAd != null) {
                        metaProxyAd.getFormProxy().applicationInit(context, initSDKListener);
                    }
                    if (toponProxyAd != null) {
                        toponProxyAd.getFormProxy().applicationInit(context, initSDKListener);
                    }
                    // 延迟3秒初始化um组件
                    mHandler.postDelayed(() -> {
                        delayInitUmAnalysis(context);
                    }, 3000);
                }

            }
        });

    }

    public static void delayInitUmAnalysis(Context context) {
        String channel;
        String appkey;
        boolean isCanInitUmAnalysis = SharedPreferencesUtils.isCanInitUmAnalysis(context);
        YDLog.d("是否需要初始化um：" + isCanInitUmAnalysis);
        // 判断是否需要初始化um组件
        if (isCanInitUmAnalysis) {
            appkey = PlacementIdUtil.getPlacements(context, "umeng").get("app_key");
            channel = PlacementIdUtil.getOtherPlacements(context).get("channel");
            UMConfigure.init(context, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setLogEnabled(false); //调试时候开启日志
            YDLog.d("初始化UM!");
        }
    }

    public IBaseProxyAd getProxy(String channel) {
        switch (channel) {
            case "meta":
                return metaProxyAd;
            case "topon":
                return toponProxyAd;
            default:
                return null;
        }
    }

    private long lastLoadTime = 0;
    private boolean bNewPlayer = false;

    /**
     * 开始会话(职责： 初始化数据 加载广告 启动定时广告和横幅)
     *
     * @param activity game Activity
     */
    public void init(final Activity activity) {

        mHandler.post(() -> {
            //游戏左侧按钮
            LoadingUtils.addGameLeftBtn(activity);
            weakReference = new WeakReference<>(activity);
            lastLoadTime = new Date().getTime();
            bNewPlayer = SharedPreferencesUtils.isNewPlayerNoAdsTime(activity);
            YDLog.d("是否是新用户：" + bNewPlayer);
            SharedPreferencesUtils.setNewPlayerNoAdsTime(activity);
            // 初始化广告
            initAd(activity);
            // 加载广告
            loadAd();
            // 启动定时广告
            mHandler.postDelayed(() -> {
                if (!ConfigParser.getInstance().isReview()) {
                    if (ConfigParser.getInstance().getTimingVideoOpen()) {
                        startTimerVideo(activity);
                    }
                    if (ConfigParser.getInstance().getTimingInsertOpen()) {
                        startTimerInsertAd(activity);
                    }
                    if (ConfigParser.getInstance().getTimingRewardOpen()) {
                        startTimerRewardAd(activity);
                    }
                    if (ConfigParser.getInstance().getNativeSelfRenderOpen()) {
                        showNativeSelfRenderAd();
                    }
                } else {
                    YDLog.e("The review switch is turned on, and timed ads are not displayed");
                }
                if (ConfigParser.getInstance().isOpenBottomBanner()) {
                    BannerAdBusiness.getInstance().showBottomBanner(BannerAdBusiness.SHOW_BOTTOM_BANNER_MSG);
                }
                if (ConfigParser.getInstance().isOpenTopBanner()) {
                    BannerAdBusiness.getInstance().showTopBanner(BannerAdBusiness.SHOW_TOP_BANNER_MSG);
                }

            }, 5000);
        });

    }

    private void initAd(Activity activity) {
        if (metaProxyAd != null) {
            metaProxyAd.getFormProxy().initSDK(activity, null);
        }
        if (toponProxyAd != null) {
            toponProxyAd.getFormProxy().initSDK(activity, null);
        }
        BannerAdBusiness.getInstance().init(activity);
        FullVideoAdBusiness.getInstance().init(activity);
        InsertAdBusiness.getInstance().init(activity);
        RewardAdBusiness.getInstance().init(activity);
        NativeSelfRenderAdBusiness.getInstance().init(activity);
    }

    private void loadAd() {
        FullVideoAdBusiness.getInstance().load();
        InsertAdBusiness.getInstance().load();
        RewardAdBusiness.getInstance().load();
        NativeSelfRenderAdBusiness.getInstance().load();
    }

    private void startTimerVideo(Activity activity) {
        long timmerTime = ConfigParser.getInstance().getTimingVideoTime();
        YDLog.i("定时全屏广告时长：" + timmerTime);
        if (timmerTime > 0) {
            mHandler.postDelayed(() -> {
                // 在主线程中执行任务
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        YDLog.i("展示定时视频广告");
                        // 获取应用是否在前台
                        if (AppUtils.isRunningForeground(activity) && activeAdCount.get() <= 0) {
                            // 应用在前台,展示定时全屏广告
                            YDLog.i("应用是在前台,展示定时全屏广告");
                            FullVideoAdBusiness.getInstance().showTimingFullVideo();
                        } else {
                            // 应用不在前台,不展示定时全屏广告
                            YDLog.d("应用不在前台,不展示定时全屏广告");

                        }
                        // 继续执行下一个周期
                        mHandler.postDelayed(this, timmerTime);
                    }
                });
            }, timmerTime);
        }
    }

    private void startTimerRewardAd(Activity activity) {
        long timmerTime = ConfigParser.getInstance().getTimingRewardVideoTime();
        YDLog.i("定时激励广告时长：" + timmerTime);
        if (timmerTime > 0) {
            mHandler.postDelayed(() -> {
                // 在主线程中执行任务
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.isRunningForeground(activity) && activeAdCount.get() <= 0) {
                            if (SharedPreferencesUtils.getAdsRequestCount(mContext, "Video") >= ConfigParser.getInstance().getVideoLimitRequestCnt()) {
                                YDLog.e("视频请求次数达上限，屏蔽请求");
                                mHandler.postDelayed(this, timmerTime);
                                return;
                            }
                            // 应用在前台,展示定时激励广告
                            YDLog.i("应用是在前台,展示定时激励广告");
                            RewardAdBusiness.getInstance().show(null);
                            SharedPreferencesUtils.addAdsRequestCount(mContext, "Video");
                        } else {
                            // 应用不在前台,不展示定时激励广告
                            YDLog.e("应用不在前台,不展示定时激励广告");

                        }
                        // 继续执行下一个周期
                        mHandler.postDelayed(this, timmerTime);
                    }
                });
            }, timmerTime);
        }
    }

    private void startTimerInsertAd(Activity activity) {
        long timmerTime = ConfigParser.getInstance().getTimingInsertTime();
        YDLog.i("定时插屏广告时长：" + timmerTime);
        if (timmerTime > 0) {
            mHandler.postDelayed(() -> {
                // 在主线程中执行任务
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.isRunningForeground(activity) && activeAdCount.get() <= 0) {
                            // 应用在前台,展示定时插屏广告
                            if (SharedPreferencesUtils.getAdsRequestCount(mContext, "ChaPing") >= ConfigParser.getInstance().getInsertLimitRequestCnt()) {
                                YDLog.e("插屏请求次数达上限，屏蔽请求");
                                mHandler.postDelayed(this, timmerTime);
                                return;
                            }
                            YDLog.i("应用是在前台,展示定时插屏广告");
                            InsertAdBusiness.getInstance().showInsert();
                            SharedPreferencesUtils.addAdsRequestCount(mContext, "ChaPing");
                        } else {
                            // 应用不在前台,不展示定时插屏广告
                            YDLog.e("应用不在前台,不展示定时插屏广告");
                        }
                        // 继续执行下一个周期
                        mHandler.postDelayed(this, timmerTime);
                    }
                });


            }, timmerTime);
        }
    }


    /**
     * 展示插屏或者全屏广告，游戏 逻辑 业务调用
     */
    public void showInsertOrFull() {
        mHandler.post(() -> {
            String insertOrFullMode = ConfigParser.getInstance().getInsertOrFullMode();
            switch (insertOrFullMode) {
                case "1":
                    showInsert();
                    break;
                default:
                    showFullVideo(null);
                    break;
            }
        });

    }

    public void showMistake(String adCode) {
        mHandler.post(() -> {
            if (!ConfigParser.getInstance().isReview()) {
                String mistakeMode = ConfigParser.getInstance().getMistakeMode();
                switch (mistakeMode) {
                    case "1":
                        YDLog.d("误触激励视频");
                        showMistakeRewardAd(adCode);
                        break;
                    default:
                        YDLog.d("误触全屏视频");
                        showMistakeFullAd(adCode);
                        break;
                }
            } else {
                YDLog.e("The review switch is on, and no false touch ads are displayed");
            }
        });

    }

    /**
     * 展示触摸事件广告
     */
    public void showTouchEvent(MotionEvent event) {
        mHandler.post(() -> {
            if (!ConfigParser.getInstance().isReview()) {
                String touchEventMode = ConfigParser.getInstance().getTouchEventMode();
                switch (touchEventMode) {
                    case "1":
                        showTouchClickAd(event, TouchEventBusiness.TouchType.TOUCH_CLICK);
                        break;
                    case "2":
                        showTouchClickAd(event, TouchEventBusiness.TouchType.TOUCH_LONG);
                        break;
                    case "3":
                        showTouchClickAd(event, TouchEventBusiness.TouchType.TOUCH_CLICK);
                        showTouchClickAd(event, TouchEventBusiness.TouchType.TOUCH_LONG);
                        break;
                }
            }
        });

    }

    /**
     * 展示插屏广告 游戏 逻辑 业务调用
     */
    public void showInsert() {
        mHandler.post(() -> {
            InsertAdBusiness.getInstance().showInsert();
        });

    }

    /**
     * 展示插屏广告(无冷却) 游戏 逻辑 业务调用
     */
    public void showInsertNoCD() {
        mHandler.post(() -> {
            InsertAdBusiness.getInstance().showNoCDInsert();
        });

    }

    /**
     * 展示全屏广告 游戏 逻辑 业务调用
     */
    public void showFullVideo(IFullVideoProxyListener listener) {
        mHandler.post(() -> {
            FullVideoAdBusiness.getInstance().showFullVideo(listener);
        });

    }

    /**
     * 展示全屏广告(无冷却)
     */
    public void showFullVideoNoCD() {
        mHandler.post(() -> {
            FullVideoAdBusiness.getInstance().showNoCDFullVideo();
        });

    }

    /**
     * 展示激励广告 游戏 逻辑 业务调用
     */
    public void showReward(IRewardProxyListener proxyListener) {
        mHandler.post(() -> {
            RewardAdBusiness.getInstance().show(proxyListener);
        });

    }

    /**
     * 展示原生自渲染广告
     */
    public void showNativeSelfRenderAd() {
        mHandler.post(() -> {
            NativeSelfRenderAdBusiness.getInstance().show();
        });

    }

    /**
     * 展示事件广告
     */
    public void showTouchClickAd(MotionEvent event, TouchEventBusiness.TouchType type) {
        mHandler.post(() -> {
            TouchEventBusiness.getInstance().showTouchClickAd(event, type);
        });

    }

    /**
     * 是否审核中
     *
     * @return true 审核中 false 非审核中
     */
    public boolean isReview() {
        return ConfigParser.getInstance().isReview();
    }

    /**
     * 展示激励广告
     *
     * @param key 配置键
     */
    public void showMistakeRewardAd(String key) {
        if (getInstance().isNewPlayerShieldAds()) {
            YDLog.e("新用户前期屏蔽广告");
            return;
        }
        if (getInstance().getConfigBoolean(key, false)) {
            BusinessAd.getInstance().showReward(null);
        }
    }

    /**
     * 展示全屏广告
     */
    public void showMistakeFullAd(String key) {
        if (getInstance().isNewPlayerShieldAds()) {
            YDLog.e("新用户前期屏蔽广告");
            return;
        }
        if (getInstance().getConfigBoolean(key, false)) {
            BusinessAd.getInstance().showFullVideoNoCD();
        }
    }

    /**
     * 获取整型属性
     *
     * @param key          配置键
     * @param defaultValue 默认值
     * @return 配置值
     */
    public int getConfigInt(String key, int defaultValue) {
        return ConfigParser.getInstance().getConfigInt(key, defaultValue);
    }

    /**
     * 获取布尔属性
     *
     * @param key          配置键
     * @param defaultValue 默认值
     * @return 配置值
     */
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        return ConfigParser.getInstance().getConfigBoolean(key, defaultValue);
    }

    public boolean isNewPlayerShieldAds() {
        // 非新用户 false
        if (!bNewPlayer) {
            return false;
        }
        return (new Date().getTime() - lastLoadTime) < ConfigParser.getInstance().getNewPlayerNoAdsTime();
    }

}
