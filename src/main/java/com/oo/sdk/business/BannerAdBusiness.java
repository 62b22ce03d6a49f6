/*
 * Runs a top and a bottom banner slot for one activity, and each slot alternates between a plain
 * banner proxy and a native template banner proxy taken from the TOPON proxy. init must run first:
 * it builds both FrameLayout containers, attaches them to the activity, hands them to the four
 * proxies and installs their listeners. After that, control cycles through bannerHandler. A
 * delayed message names which kind to show next. showTopBanner or showBottomBanner checks the
 * gates, shows that kind and puts the other kind on the timer, while the close, fail and skip
 * callbacks reschedule or jump straight to the other kind. The two slots keep separate timers and
 * close times but share one persisted request counter.
 */
package com.oo.sdk.business;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;
import com.oo.sdk.utils.AppUtils;
import com.oo.sdk.utils.DisplayUtil;
import com.oo.sdk.utils.PhoneInfoGetter;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.SharedPreferencesUtils;
import com.oo.sdk.utils.YDLog;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * Singleton holding all slot state; the handler that drives polling runs on the main looper.
 */
public class BannerAdBusiness {

    /**
     * Built when the class loads, so getInstance never returns null and never creates a second
     * instance.
     */
    private static final BannerAdBusiness bannerAdBusiness = new BannerAdBusiness();
    /**
     * Only a weak hold on the activity; every later use reads it through get(), which yields null
     * once the activity has been collected.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Source of all four banner proxies; when getProxy returns null, init builds nothing and every
     * proxy and container field keeps its earlier value.
     */
    private IBaseProxyAd proxy; // banner广告加载对象

    /**
     * Each slot's container and FrameLayout params are passed to both of its proxies; the params
     * are also the layout used by addContentView when banner_show_mode is not "2".
     */
    private FrameLayout bannerTopContainer; // 自定义banner广告容器
    private FrameLayout.LayoutParams relLayoutTopParams;
    private FrameLayout bannerBottomContainer;
    private FrameLayout.LayoutParams relLayoutBottomParams;

    /**
     * Epoch milliseconds of each slot's last close. Zero means never closed, so the gap in
     * isCanShowBanner is the whole epoch time and the cooldown cannot block before a first close.
     */
    private long topBannerLastCloseTime = 0;    // 上一次点关闭的时间
    private long bottomBannerLastCloseTime = 0;

    /**
     * Each slot has one plain and one native proxy. Any of them may be null when the TOPON proxy
     * does not supply it, and every use checks for that.
     */
    private IBannerAd bannerTopProxyAd; //普通banner代理对象

    private INativeBannerAd nativeBannerTopProxyAd; //原生模板banner代理对象
    private IBannerAd bannerBottomProxyAd; //普通banner代理对象
    private INativeBannerAd nativeBannerBottomProxyAd; //原生模板banner代理对象

    /**
     * Handler message codes: the code alone picks both the slot and the kind to show. All four
     * values differ, and handleMessage and the refresh methods dispatch on them.
     */
    public static final int SHOW_BOTTOM_BANNER_MSG = 0x00030001;
    public static final int SHOW_BOTTOM_NATIVE_BANNER_MSG = 0x00030002;

    public static final int SHOW_TOP_BANNER_MSG = 0x00030003;
    public static final int SHOW_TOP_NATIVE_BANNER_MSG = 0x00030004;

    private BannerAdBusiness() {
    }

    public static BannerAdBusiness getInstance() {
        return bannerAdBusiness;
    }

    /**
     * Must run before any show call. The activity is stored first because the container step reads
     * it back through weakReference. Containers are built before the slot steps because the slots
     * hand those containers to their proxies. A second call replaces the containers and reassigns
     * the proxies and listeners.
     */
    public void init(Activity activity) {
        weakReference = new WeakReference<>(activity);
        proxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        if (proxy != null) {
            initBannerContainer(activity);
            initTopBanner();
            initBottomBanner();
        }
    }

    /**
     * 底部banner初始化
     */
    private void initBottomBanner() {
        // Listeners are attached before the proxies are initialised and given the bottom
        // container; both bottom proxies share that one container and one params object.
        bannerBottomProxyAd = proxy.getBannerProxyAd();   // 普通Banner
        nativeBannerBottomProxyAd = proxy.getNativeBannerProxyAd();             // 原生模板banner
        setBottomBannerListener();
        if (null != bannerBottomProxyAd) {
            bannerBottomProxyAd.initBanner(weakReference.get());
            bannerBottomProxyAd.setBannerContainer(bannerBottomContainer, relLayoutBottomParams);
        }
        if (null != nativeBannerBottomProxyAd) {
            nativeBannerBottomProxyAd.initNativeBanner(weakReference.get());
            nativeBannerBottomProxyAd.setNativeBannerContainer(bannerBottomContainer, relLayoutBottomParams);
        }
    }

    /**
     * 顶部banner初始化
     */
    private void initTopBanner() {
        // Same order as the bottom slot, but using the top proxy getters and the top container and
        // params.
        bannerTopProxyAd = proxy.getBannerTopProxyAd();   // 普通Banner
        nativeBannerTopProxyAd = proxy.getNativeBannerTopProxyAd();             // 原生模板banner
        setTopBannerListener();
        if (null != bannerTopProxyAd) {
            bannerTopProxyAd.initBanner(weakReference.get());
            bannerTopProxyAd.setBannerContainer(bannerTopContainer, relLayoutTopParams);
        }
        if (null != nativeBannerTopProxyAd) {
            nativeBannerTopProxyAd.initNativeBanner(weakReference.get());
            nativeBannerTopProxyAd.setNativeBannerContainer(bannerTopContainer, relLayoutTopParams);
        }
    }

    /**
     * 初始化banner模板
     *
     * @param activity
     */
    private void initBannerContainer(Activity activity) {

        // Read here, but both branches below build the same 380 by 80 dp params, so orientation
        // does not change the banner size.
        int screenOrientation = PhoneInfoGetter.getOrientation(activity);

        // Banner windows that an earlier init added are removed before their containers are
        // replaced; a window's root has no ViewGroup parent.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        for (FrameLayout container : new FrameLayout[]{bannerTopContainer, bannerBottomContainer}) {
            if (container != null && container.getParent() != null && !(container.getParent() instanceof ViewGroup)) {
                windowManager.removeView(container);
            }
        }

        // 顶部banner模板
        bannerTopContainer = new FrameLayout(activity);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            relLayoutTopParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(weakReference.get(), 380), DisplayUtil.dip2px(activity, 80));
        } else {
            relLayoutTopParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(weakReference.get(), 380), DisplayUtil.dip2px(activity, 80));
        }
        // Top and bottom params differ only in gravity: both are horizontally centred, and this
        // one is pinned to the top.
        relLayoutTopParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // 底部banner模板
        bannerBottomContainer = new FrameLayout(activity);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            relLayoutBottomParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(weakReference.get(), 380), DisplayUtil.dip2px(activity, 80));
        } else {
            relLayoutBottomParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(weakReference.get(), 380), DisplayUtil.dip2px(activity, 80));
        }
        relLayoutBottomParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Mode "2" puts each container in its own application window over the activity; any other
        // value, including a missing key whose lookup gives null, adds both containers to the
        // content view. The placements map itself must not be null, since get is called on it
        // directly.
        if ("2".equals(PlacementIdUtil.getOtherPlacements(weakReference.get()).get("banner_show_mode"))) {
            // A window sized to its content and placed at top centre; the width and height set
            // just below repeat the constructor values.
            WindowManager.LayoutParams bannerTopParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            bannerTopParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            bannerTopParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            bannerTopParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            bannerTopParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            bannerTopParams.format = PixelFormat.TRANSLUCENT;
            // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the banner
            // window reach the activity beneath, and LAYOUT_IN_SCREEN lets the window be placed
            // over the status bar area.
            bannerTopParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            windowManager.addView(bannerTopContainer, bannerTopParams);

            // The bottom window uses the same flags and format, differing only in bottom-centre
            // gravity.
            WindowManager.LayoutParams bottomBannerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            bottomBannerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            bottomBannerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            bottomBannerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bottomBannerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            bottomBannerParams.format = PixelFormat.TRANSLUCENT;
            bottomBannerParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            windowManager.addView(bannerBottomContainer, bottomBannerParams);
        } else {
            // Content-view mode: the FrameLayout gravity places the two banners over the
            // activity's layout at top centre and bottom centre.
            activity.addContentView(bannerTopContainer, relLayoutTopParams);
            activity.addContentView(bannerBottomContainer, relLayoutBottomParams);
        }

    }


    /**
     * 设置底部banner回调
     */
    private void setBottomBannerListener() {
        // Plain bottom banner: a close records the close time and a failure does not, but both put
        // the native kind on the bottom timer. A skip instead cancels pending bottom messages and
        // shows the native kind at once.
        if (null != bannerBottomProxyAd) {
            bannerBottomProxyAd.setBannerListener(new IBannerProxyListener() {
                @Override
                public void readyBanner() {
                }

                @Override
                public void showBanner() {

                }

                @Override
                public void clickBanner() {
                }

                @Override
                public void closeBanner() {
                    // The time is recorded before rescheduling, so when that timer fires,
                    // showBottomBanner's cooldown check measures from this close.
                    bottomBannerLastCloseTime = getBannerCloseTime();
                    refreshBottomPollBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);

                }

                @Override
                public void failedBanner() {
                    refreshBottomPollBanner(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                }

                @Override
                public void skipBanner() { // 跳过普通底部banner，直接展示底部原生banner
                    removeBottomBannerMsg();
                    YDLog.e("跳过普通底部banner，展示底部原生banner");
                    // Sent with no delay, so the native bottom show runs on a later main-loop turn
                    // and still passes the handler's foreground check.
                    bannerHandler.sendEmptyMessage(SHOW_BOTTOM_NATIVE_BANNER_MSG);
                }
            });
        }
        // Mirror of the plain listener with the kinds swapped: a native close or failure schedules
        // the plain bottom banner, and a skip shows it at once.
        if (null != nativeBannerBottomProxyAd) {
            nativeBannerBottomProxyAd.setNativeBannerListener(new INativeBannerProxyListener() {
                @Override
                public void readyNativeBanner() {
                }

                @Override
                public void showNativeBanner() {
                }

                @Override
                public void clickNativeBanner() {
                }

                @Override
                public void closeNativeBanner() {
                    bottomBannerLastCloseTime = getBannerCloseTime();
                    refreshBottomPollBanner(SHOW_BOTTOM_BANNER_MSG);
                }

                @Override
                public void failedNativeBanner() {
                    refreshBottomPollBanner(SHOW_BOTTOM_BANNER_MSG);
                }

                @Override
                public void skipNativeBanner() {// 跳过原生底部banner，展示底部普通banner
                    removeBottomBannerMsg();
                    bannerHandler.sendEmptyMessage(SHOW_BOTTOM_BANNER_MSG);
                }
            });
        }
    }

    /**
     * 设置顶部banner回调
     */
    private void setTopBannerListener() {
        // Top slot listeners follow the bottom rules but use the top timer and the top close time.
        if (null != bannerTopProxyAd) {
            bannerTopProxyAd.setBannerListener(new IBannerProxyListener() {
                @Override
                public void readyBanner() {
                }

                @Override
                public void showBanner() {
                }

                @Override
                public void clickBanner() {
                }

                @Override
                public void closeBanner() {
                    topBannerLastCloseTime = getBannerCloseTime();
                    refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                }

                @Override
                public void failedBanner() {
                    refreshTopPollBanner(SHOW_TOP_NATIVE_BANNER_MSG);
                }

                @Override
                public void skipBanner() {
                    removeTopBannerMsg();
                    bannerHandler.sendEmptyMessage(SHOW_TOP_NATIVE_BANNER_MSG);
                }

            });
        }
        if (null != nativeBannerTopProxyAd) {
            nativeBannerTopProxyAd.setNativeBannerListener(new INativeBannerProxyListener() {
                @Override
                public void readyNativeBanner() {
                }

                @Override
                public void showNativeBanner() {
                }

                @Override
                public void clickNativeBanner() {
                }

                @Override
                public void closeNativeBanner() {
                    topBannerLastCloseTime = getBannerCloseTime();
                    refreshTopPollBanner(SHOW_TOP_BANNER_MSG);
                }

                @Override
                public void failedNativeBanner() {
                    refreshTopPollBanner(SHOW_TOP_BANNER_MSG);
                }

                @Override
                public void skipNativeBanner() {
                    removeTopBannerMsg();
                    bannerHandler.sendEmptyMessage(SHOW_TOP_BANNER_MSG);
                }
            });
        }

    }

    public void showBottomBanner(int showBannerMsg) {
        // A shielded new player, or a close still inside the cooldown, keeps the same kind on the
        // timer, so the attempt repeats after one interval.
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            YDLog.e("新用户前期屏蔽广告");
            refreshBottomPollBanner(showBannerMsg);
            return;
        }

        if (!isCanShowBanner(bottomBannerLastCloseTime)) {
            YDLog.e("关闭后,X秒不展示下方banner");
            refreshBottomPollBanner(showBannerMsg);
            return;
        }

        // The counter is shared by both slots under the key "Banner". At the limit this returns
        // without rescheduling, so bottom polling stops. For example, with a limit of 20, a count
        // of 20 ends polling, while a count of 19 allows one more show and raises the count to 20.
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Banner") >= ConfigParser.getInstance().getBannerLimitRequestCnt()) {
            YDLog.e("banner请求次数达上限，屏蔽请求");
            return;
        }
        switch (showBannerMsg) {
            case BannerAdBusiness.SHOW_BOTTOM_BANNER_MSG:
                if (ConfigParser.getInstance().isOpenBanner()) {  //优先评估普通banner
                    // With a null proxy, nothing is shown, counted or scheduled, and bottom
                    // polling stops here.
                    if (bannerBottomProxyAd != null) {
                        YDLog.i("展示底部轮播banner广告");
                        // The next kind is scheduled before showing. Any close or fail callback
                        // then calls refreshBottomPollBanner, which clears both bottom codes
                        // first, so that callback's choice replaces this timer.
                        refreshBottomPollBanner(BannerAdBusiness.SHOW_BOTTOM_NATIVE_BANNER_MSG); //下次轮询切换为底部原生banner
                        bannerBottomProxyAd.showBanner();
                        // One count per showBanner call.
                        addAdsRequestCount();
                    }

                } else {
                    YDLog.e("普通banner开关关闭，不展示普通banner");
                    // Falls back to the native kind with one recursive call. While its switch is
                    // on, the native case does not recurse back, so the depth stays at one. With
                    // both switches off nothing is scheduled, and bottom polling stops.
                    if (ConfigParser.getInstance().isOpenNativeBanner()) { //展示原生banner
                        showBottomBanner(BannerAdBusiness.SHOW_BOTTOM_NATIVE_BANNER_MSG);
                    }
                }

                break;
            case BannerAdBusiness.SHOW_BOTTOM_NATIVE_BANNER_MSG:
                if (ConfigParser.getInstance().isOpenNativeBanner()) { //优先评估原生banner
                    if (nativeBannerBottomProxyAd != null) {
                        YDLog.i("展示底部轮播原生模板banner广告");
                        refreshBottomPollBanner(BannerAdBusiness.SHOW_BOTTOM_BANNER_MSG); //下次轮询切换为底部普通banner
                        nativeBannerBottomProxyAd.showNativeBanner();
                        addAdsRequestCount();
                    }
                } else {
                    YDLog.e("原生banner开关关闭，不展示原生banner");
                    if (ConfigParser.getInstance().isOpenBanner()) { //展示普通banner
                        showBottomBanner(BannerAdBusiness.SHOW_BOTTOM_BANNER_MSG);
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Same gates and alternation as showBottomBanner, but with the top close time, the top timer
     * and the top proxies.
     */
    public void showTopBanner(int showBannerMsg) {
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            YDLog.e("新用户前期屏蔽广告");
            refreshTopPollBanner(showBannerMsg);
            return;
        }

        if (!isCanShowBanner(topBannerLastCloseTime)) {
            YDLog.e("关闭后,X秒不展示上方方banner");
            refreshTopPollBanner(showBannerMsg);
            return;
        }
        // Reads the same "Banner" count as the bottom slot, and every show in either slot adds one
        // to it.
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Banner") >= ConfigParser.getInstance().getBannerLimitRequestCnt()) {
            YDLog.e("banner请求次数达上限，屏蔽请求");
            return;
        }
        switch (showBannerMsg) {
            case BannerAdBusiness.SHOW_TOP_BANNER_MSG:
                if (ConfigParser.getInstance().isOpenBanner()) {  //优先评估普通banner
                    if (bannerTopProxyAd != null) {
                        YDLog.i("展示顶部普通banner广告");
                        refreshTopPollBanner(BannerAdBusiness.SHOW_TOP_NATIVE_BANNER_MSG); //下次轮询切换为顶部原生banner
                        bannerTopProxyAd.showBanner();
                        addAdsRequestCount();
                    }
                } else {
                    YDLog.e("普通banner开关关闭，不展示普通banner");
                    if (ConfigParser.getInstance().isOpenNativeBanner()) { //展示原生banner
                        showTopBanner(BannerAdBusiness.SHOW_TOP_NATIVE_BANNER_MSG);
                    }
                }
                break;
            case BannerAdBusiness.SHOW_TOP_NATIVE_BANNER_MSG:
                if (ConfigParser.getInstance().isOpenNativeBanner()) { //优先评估原生banner
                    if (nativeBannerTopProxyAd != null) {
                        YDLog.i("展示顶部原生banner广告");
                        refreshTopPollBanner(BannerAdBusiness.SHOW_TOP_BANNER_MSG); //下次轮询切换为顶部普通banner
                        nativeBannerTopProxyAd.showNativeBanner();
                        addAdsRequestCount();
                    }
                } else {
                    YDLog.e("原生banner开关关闭，不展示原生banner");
                    if (ConfigParser.getInstance().isOpenBanner()) { //展示普通banner
                        showTopBanner(BannerAdBusiness.SHOW_TOP_BANNER_MSG);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Persists the shared count that the limit checks in both show methods compare against
     * getBannerLimitRequestCnt.
     */
    private void addAdsRequestCount(){
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Banner");
    }

    /**
     * 移除底部banner消息
     */
    public void removeBottomBannerMsg() {
        // Clears both bottom codes, so after a skip or a refresh no earlier bottom message is left
        // pending.
        bannerHandler.removeMessages(SHOW_BOTTOM_BANNER_MSG);
        bannerHandler.removeMessages(SHOW_BOTTOM_NATIVE_BANNER_MSG);
    }

    /**
     * 底部banner轮询刷新
     */
    public void refreshBottomPollBanner(int showBannerMsg) {
        // The interval is in milliseconds and the log prints seconds, e.g. 30000 prints 30.
        // Clearing both bottom codes first means the later call wins: showBannerMsg picks which kind
        // shows next, and any earlier pending choice is discarded.
        long refreshBottomBannerTime = ConfigParser.getInstance().getRefreshBottomBannerTime();
        YDLog.d("下方Banner刷新间隔时间：" + refreshBottomBannerTime / 1000);
        removeBottomBannerMsg();
        // The delay is the configured interval in milliseconds. Handler treats a negative delay as
        // zero, so a non-positive interval sends the message at once.
        bannerHandler.sendEmptyMessageDelayed(showBannerMsg, refreshBottomBannerTime);
        //根据时间轮询间隔刷新广告
    }


    /**
     * 隐藏底部banner
     */
    private void hideBottomAllBanner() {
        // Called before every handler-driven bottom show, so whichever kind was up is hidden; null
        // proxies are skipped.
        if (bannerBottomProxyAd != null) bannerBottomProxyAd.hideBanner();
        if (nativeBannerBottomProxyAd != null) nativeBannerBottomProxyAd.hideNativeBanner();
    }


    /**
     * 移除顶部banner消息
     */
    public void removeTopBannerMsg() {
        // Top counterpart of removeBottomBannerMsg, clearing both top codes so that only one top
        // message can be pending.
        bannerHandler.removeMessages(SHOW_TOP_BANNER_MSG);
        bannerHandler.removeMessages(SHOW_TOP_NATIVE_BANNER_MSG);
    }

    /**
     * 顶部banner轮询刷新
     */
    public void refreshTopPollBanner(int showBannerMsg) {
        // Same rule as the bottom timer: one pending top message, and showBannerMsg decides whether
        // the plain or the native banner comes next.
        long refreshTopBannerTime = ConfigParser.getInstance().getRefreshTopBannerTime();
        YDLog.d("上方Banner刷新间隔时间：" + refreshTopBannerTime / 1000);
        removeTopBannerMsg();
        // Replaces any pending top message with showBannerMsg after the top interval.
        bannerHandler.sendEmptyMessageDelayed(showBannerMsg, refreshTopBannerTime);
    }


    /**
     * 隐藏顶部banner
     */
    private void hideTopAllBanner() {
        // Top counterpart of hideBottomAllBanner; it is called only from the handler, before each
        // top show.
        if (bannerTopProxyAd != null) bannerTopProxyAd.hideBanner();
        if (nativeBannerTopProxyAd != null) nativeBannerTopProxyAd.hideNativeBanner();
    }


    /**
     * 获取banner广告关闭时间
     */
    private long getBannerCloseTime() {
        // Returns the current epoch time in milliseconds.
        return new Date().getTime();
    }

    /**
     * 是否可以展示banner广告
     */
    private boolean isCanShowBanner(long lastCloseTime) {
        // A cooldown of zero or less turns the check off. Otherwise the gap must be strictly
        // greater than the cooldown. For example, with 30000 ms and a close at time t, a check at
        // t+20000 or t+30000 blocks, and a check at t+30001 allows the show.
        long notShowBannerTime = ConfigParser.getInstance().getNotShowBannerTime();
        if (notShowBannerTime <= 0) {
            return true;
        } else {
            // Wall-clock milliseconds, in the same units as the stored close time.
            long currentTime = new Date().getTime();
            long diffTime = currentTime - lastCloseTime;
            return diffTime > notShowBannerTime;
        }
    }

    /**
     * Bound to the main looper, so every show, hide and reschedule it triggers runs on the main
     * thread. The callback always returns true, so the Handler's own handleMessage is never
     * reached.
     */
    private final Handler bannerHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //当前应用不位于前台且没有正在展示的广告
            if (!AppUtils.isRunningForeground(weakReference.get()) && BusinessAd.activeAdCount.get() <= 0) {
                // While the app is in the background with no active ad, the same code goes back on
                // its slot's timer instead of showing, so that kind is kept until a later tick
                // finds the app in front.
                YDLog.e("当前应用不在前台，不刷新banner");
                // Here any code that is not a bottom code is sent to the top timer.
                if (msg.what == SHOW_BOTTOM_BANNER_MSG || msg.what == SHOW_BOTTOM_NATIVE_BANNER_MSG) {
                    refreshBottomPollBanner(msg.what);
                } else {
                    refreshTopPollBanner(msg.what);
                }
                return true;
            }
            switch (msg.what) {

                case BannerAdBusiness.SHOW_BOTTOM_BANNER_MSG:
                    // The hide happens first and always, then the show call. If a gate in the show
                    // call only reschedules, the slot stays empty until the next tick.
                    hideBottomAllBanner();
                    showBottomBanner(BannerAdBusiness.SHOW_BOTTOM_BANNER_MSG);
                    break;
                case BannerAdBusiness.SHOW_BOTTOM_NATIVE_BANNER_MSG:
                    YDLog.e("展示下方原生banner广告");
                    hideBottomAllBanner();
                    showBottomBanner(BannerAdBusiness.SHOW_BOTTOM_NATIVE_BANNER_MSG);
                    break;
                case BannerAdBusiness.SHOW_TOP_BANNER_MSG:
                    hideTopAllBanner();
                    showTopBanner(BannerAdBusiness.SHOW_TOP_BANNER_MSG);
                    break;
                case BannerAdBusiness.SHOW_TOP_NATIVE_BANNER_MSG:
                    hideTopAllBanner();
                    showTopBanner(BannerAdBusiness.SHOW_TOP_NATIVE_BANNER_MSG);
                    break;
            }
            // In the foreground, a code outside the four falls through the switch and is consumed
            // without action.
            return true;
        }
    });

}
