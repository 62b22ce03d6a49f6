/*
 * Shows interstitial ads through either the 233 insert proxy or topon's normal and native insert
 * proxies. For topon, a configured show mode decides which style appears. One shared instance
 * holds the proxies, the activity reference, the alternation flag used by poll mode and the
 * last-show time. init must run before any show method, because each one reads the activity
 * through weakReference. Public show paths check the new-player shield and the stored "Insert"
 * request cap, and showInsert also checks a cooldown. Each path that passes its checks adds one to
 * the "Insert" count whether or not an ad appears.
 */
package com.oo.sdk.business;

import android.app.Activity;
import android.widget.FrameLayout;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.INativeInsertAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.INativeInsertProxyListener;
import com.oo.sdk.utils.SharedPreferencesUtils;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 插屏业务类
 */
public class InsertAdBusiness {
    /**
     * These mode strings are compared by value in showInsertMode's switch. Any other value falls
     * to the default branch, which behaves like NATIVE_MODE.
     */
    private static final String POLL_INSERT_MODE = "1"; //普通插屏原生插屏轮循展示
    private static final String INSERT_MODE = "2"; //只展示普通插屏
    private static final String NATIVE_MODE = "3"; //只展示原生插屏
    private static final String ALL_INSERT_MODE = "4";//普通和原生同时展示
    private static InsertAdBusiness insertAdBusiness = new InsertAdBusiness();
    private IBaseProxyAd toponProxy;//topon sdk代理
    private IBaseProxyAd metaProxy;//233 sdk代理
    private IInsertAd toponInsertProxyAd;//topon插屏
    private IInsertAd metaInsertProxyAd;// 233插屏
    private INativeInsertAd toponNativeInsertProxyAd;//topon原生插屏
    private WeakReference<Activity> weakReference;
    private FrameLayout container;// 原生插屏父容器
    private FrameLayout.LayoutParams relLayoutParams;// 原生插屏尺寸
    /**
     * Poll-mode turn flag: true means the next poll show tries native first. It flips only on a
     * close callback from showNativeInsert or showNormalInsert, so a show that fails or never
     * closes leaves the turn unchanged.
     */
    private boolean isShowNativeInsert = true;
    /**
     * Milliseconds from Date.getTime. init overwrites the zero, so the first showInsert waits a
     * full cool time after init.
     */
    private long lastShowInsertTime = 0; //插屏播放时间

    private InsertAdBusiness() {

    }

    public static InsertAdBusiness getInstance() {
        return insertAdBusiness;
    }

    /**
     * Resolves topon's normal and native insert proxies and 233's insert proxy; any missing one
     * stays null and is skipped later. The native proxy receives container and relLayoutParams
     * right after its own init.
     */
    public void init(Activity activity) {
        weakReference = new WeakReference<>(activity);
        setShowInsert();//设置插屏播放时间
        toponProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        metaProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.META.adType);

        if (toponProxy != null) {
            toponInsertProxyAd = toponProxy.getInsertProxyAd();
            toponNativeInsertProxyAd = toponProxy.getNativeInsertProxyAd();
            initContainer(activity);

            if (toponInsertProxyAd != null) {
                toponInsertProxyAd.initInsert(activity);
            }

            if (toponNativeInsertProxyAd != null) {
                toponNativeInsertProxyAd.initNativeInsert(activity);
                toponNativeInsertProxyAd.setContainer(container,relLayoutParams);
            }
        }

        if (metaProxy != null) {
            metaInsertProxyAd = metaProxy.getInsertProxyAd();
            if (metaInsertProxyAd != null) {
                metaInsertProxyAd.initInsert(activity);
            }
        }
    }

    /**
     * Starts a load on each available proxy without waiting for or checking the results.
     */
    public void load() {
        if (toponInsertProxyAd != null) {
            toponInsertProxyAd.loadInsert();
        }

        if (toponNativeInsertProxyAd != null) {
            toponNativeInsertProxyAd.loadNativeInsert();
        }

        if (metaInsertProxyAd != null) {
            metaInsertProxyAd.loadInsert();
        }
    }

    /**
     * 定时插屏展示
     */
    public void showTimingInstertAd() {
        // This path neither checks nor resets the cooldown. Timed shows can therefore follow a
        // showInsert immediately, and they do not push back the next one.
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            YDLog.e("新用户前期屏蔽广告");
            return;
        }
        // Example: with a limit of 20, a stored count of 20 blocks the request because 20 >= 20. A
        // count of 19 goes through and the count becomes 20.
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Insert") >=
            ConfigParser.getInstance().getInsertLimitRequestCnt()) {
            YDLog.e("插屏请求次数达上限，屏蔽请求");
            return;
        }

        showRandomAd();
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Insert");// 插屏请求次数加一
    }

    /**
     * 根据配置选择在topon或233展示广告
     */
    private void showRandomAd() {
        // Makes the same choice that showInsert and showNoCDInsert make inline: 233 with no
        // listener, otherwise the topon show mode.
        if (ConfigParser.getInstance().isUse233InsertAd()) {
            showM233();
        } else {
            showTopon();
        }
    }

    private void showM233() {
        if (metaInsertProxyAd != null) {
            YDLog.d("使用233插屏插屏");
            // With a null listener, a failure reaches no one and there is no fallback to topon.
            metaInsertProxyAd.showInsert(null);
        }
    }

    private void showTopon() {
        showInsertMode();
    }



    /**
     * 展示插屏样式
     */
    private void showInsertMode() {
        // Each branch checks its own open switch before showing. A closed switch or a missing
        // proxy only logs, and nothing is shown.
        String showMode = ConfigParser.getInstance().getInsertShowMode();
        switch (showMode) {
            case INSERT_MODE:
                YDLog.d( "插屏展示方式：" + showMode + ", 只展示普通插屏");
                if (ConfigParser.getInstance().isOpenInsert()) {
                    if (toponInsertProxyAd != null) {
                        toponInsertProxyAd.showInsert(null);
                    }
                } else {
                    YDLog.d("普通插屏开关关闭");
                }
                break;

            case NATIVE_MODE:
                YDLog.d( "插屏展示方式：" + showMode + ", 只展示原生插屏");
                if (ConfigParser.getInstance().isOpenNativeInsert()) {
                    if (toponNativeInsertProxyAd != null) {
                        toponNativeInsertProxyAd.showNativeInsert(null);
                    }
                } else {
                    YDLog.d("原生插屏开关关闭");
                }
                break;
            case ALL_INSERT_MODE:
                YDLog.d( "插屏展示方式：" + showMode + ", 普通插屏和原生插屏同时展示");
                showAllInsert();
                break;
            case POLL_INSERT_MODE:
                YDLog.d( "插屏展示方式：" + showMode + ", 普通插屏和原生插屏交替展示");
                showPollInsert();
                break;
            default:
                // Any unrecognized mode ends up here and acts like NATIVE_MODE.
                YDLog.d( "插屏展示方式：" + showMode + ", 只展示原生插屏");
                if (ConfigParser.getInstance().isOpenNativeInsert()) {
                    if (toponNativeInsertProxyAd != null) {
                        toponNativeInsertProxyAd.showNativeInsert(null);
                    }
                } else {
                    YDLog.d("原生插屏开关关闭");
                }
                break;
        }
    }

    /**
     * The cooldown-gated show. Checks run in the order shield, cap, cooldown, and a failed check
     * returns without touching the count or the time.
     */
    public void showInsert() {
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            YDLog.e("新用户前期屏蔽广告");
            return;
        }
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Insert") >=
                ConfigParser.getInstance().getInsertLimitRequestCnt()) {
            YDLog.e("插屏请求次数达上限，屏蔽请求");
            return;
        }

        // Example: with a cool time of 15000 and the last show 10000 ms ago, 10000 > 15000 is
        // false, so the call is dropped without updating the count.
        if (!isCanPlayInsert()) {
            YDLog.e("插屏播放的间隔过短");
            return;
        }

        if (ConfigParser.getInstance().isUse233InsertAd()) {
            if (metaInsertProxyAd != null) {
                YDLog.d("使用233插屏");
                metaInsertProxyAd.showInsert(null);
            }
        } else {
            showInsertMode();
        }

        // Stamped at request time, even if the chosen proxy is null and nothing shows, so the
        // cooldown restarts either way.
        setShowInsert();
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Insert"); //插屏请求次数
    }

    /**
     * 不受冷却时间限制的插屏展示
     */
    public void showNoCDInsert() {
        // Works like showInsert without the cooldown check and without stamping
        // lastShowInsertTime, so it does not delay the next showInsert.
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            YDLog.e("新用户前期屏蔽广告");
            return;
        }

        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Insert") >=
                ConfigParser.getInstance().getInsertLimitRequestCnt()) {
            YDLog.e("插屏请求次数达上限，屏蔽请求");
            return;
        }

        if (ConfigParser.getInstance().isUse233InsertAd()) {
            if (metaInsertProxyAd != null) {
                YDLog.d("使用233插屏");
                metaInsertProxyAd.showInsert(null);
            }
        } else {
            showInsertMode();
        }

        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Insert");// 插屏请求次数
    }

    /**
     * 轮循模式展示普通插屏和原生插屏
     */
    private void showPollInsert() {
        // Tries the style whose turn it is. It falls back to the other style only when the
        // preferred one is switched off in config, and if both are off nothing shows.
        if (isShowNativeInsert) {
            //展示原生插屏
            if (ConfigParser.getInstance().isOpenNativeInsert()) {
                showNativeInsert();
            } else {
                YDLog.e("原生插屏暂未开放,展示普通插屏");
                if (ConfigParser.getInstance().isOpenInsert()) {
                    showNormalInsert();
                } else {
                    YDLog.e("普通插屏暂未开放");
                }
            }
        } else {
            //展示普通插屏
            if (ConfigParser.getInstance().isOpenInsert()) {
                showNormalInsert();
            } else {
                YDLog.e("普通插屏暂未开放,展示原生插屏");
                if (ConfigParser.getInstance().isOpenNativeInsert()) {
                    showNativeInsert();
                } else {
                    YDLog.e("原生插屏暂未开放");
                }
            }
        }
    }

    /**
     * 原生插屏
     */
    public void showNativeInsert() {
        // This method is public, so a direct call also flips isShowNativeInsert when the ad
        // closes. A show failure falls back once to a normal insert with no listener, which
        // therefore cannot flip the flag or fall back again.
        if (toponNativeInsertProxyAd != null) {
            toponNativeInsertProxyAd.showNativeInsert(new INativeInsertProxyListener() {
                @Override
                public void onNativeInsertLoadFailed(int errCode, String errMsg) {

                }

                @Override
                public void onNativeInsertShow() {

                }

                @Override
                public void onNativeInsertShowFailed(int errCode, String errMsg) {
                    YDLog.e("原生插屏展示失败，展示普通插屏");
                    if (ConfigParser.getInstance().isOpenInsert()) {
                        if (toponInsertProxyAd != null) {
                            toponInsertProxyAd.showInsert(null);
                        } else {
                            YDLog.e("普通插屏暂未开放");
                        }
                    }
                }

                @Override
                public void onNativeInsertClick() {

                }

                @Override
                public void onNativeInsertClose() {
                    // Closing a native insert hands the next poll turn to the normal insert.
                    isShowNativeInsert = !isShowNativeInsert;
                }
            });
        }
    }

    /**
     * 普通插屏
     */
    private void showNormalInsert() {
        // Counterpart of showNativeInsert: a failure falls back once to a native insert with no
        // listener, and closing hands the next poll turn to native.
        if (toponInsertProxyAd != null) {
            toponInsertProxyAd.showInsert(new IInsertProxyListener() {
                @Override
                public void onAdLoadFailed(int errCode, String errMsg) {

                }

                @Override
                public void onInsertShow() {
                }

                @Override
                public void onInsertShowFailed(int errCode, String errMsg) {
                    YDLog.e("普通插屏展示失败，展示原生插屏");
                    if (ConfigParser.getInstance().isOpenNativeInsert()) {
                        if (toponNativeInsertProxyAd != null) {
                            toponNativeInsertProxyAd.showNativeInsert(null);
                        }
                    } else {
                        YDLog.e("原生插屏暂未开放");
                    }
                }

                @Override
                public void onInsertClick() {

                }

                @Override
                public void onInsertClose() {
                    isShowNativeInsert = !isShowNativeInsert;
                }


            });
        }
    }

    /**
     * 普通插屏与原生插屏同时展示
     */
    private void showAllInsert() {
        // Native is requested before normal. The two switches are independent, so either style,
        // both or neither may show.
        if (ConfigParser.getInstance().isOpenNativeInsert()) {
            if (toponNativeInsertProxyAd != null) {
                YDLog.d("播放原生插屏");
                toponNativeInsertProxyAd.showNativeInsert(null);
            }
        } else {
            YDLog.e("原生插屏暂未开放");
        }

        if (ConfigParser.getInstance().isOpenInsert()) {
            if (toponInsertProxyAd != null) {
                YDLog.d("播放普通插屏");
                toponInsertProxyAd.showInsert(null);
            }
        } else {
            YDLog.e("普通插屏暂未开放");
        }
    }

    /**
     * Public, so other code can restart the insert cooldown as if an ad had just been shown.
     */
    public void setShowInsert() {
        lastShowInsertTime = new Date().getTime();
    }

    /**
     * The comparison is strictly greater, so a gap exactly equal to the configured cool time still
     * blocks.
     */
    public boolean isCanPlayInsert() {
        long currentTime = new Date().getTime();
        long space = currentTime - lastShowInsertTime;
        return space > ConfigParser.getInstance().getInsertAdCoolTime();
    }

    private void initContainer(Activity activity) {
    }
}
