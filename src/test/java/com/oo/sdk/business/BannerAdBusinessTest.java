/*
 * Banner tests. Each one starts the SDK and YdActivity through AdSession, then advances
 * main-looper time and counts the shown views carrying the ordinary bottom, top and native bottom
 * banner texts. The cases cover show modes, switches, the daily limit, the refresh time, window
 * mode and the mistouch close. Every started activity goes into started so the @After method can
 * detach the shared native ad views. The window-mode test edits the static placements JSON through
 * reflection and puts the value back in finally.
 */
package com.oo.sdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.nativead.api.ATNativeAdView;
import com.oo.AdSession;
import com.oo.YdActivity;
import com.oo.sdk.config.AdConfigJsonParse;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.utils.PlacementIdUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Banners. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdBusinessTest {

    /**
     * Banner ad views carry "Ad " followed by the unit id. These constants are matched
     * case-insensitively as contained text.
     */
    private static final String BOTTOM = "Ad b_banner_bottom";
    private static final String TOP = "Ad b_banner_top";
    private static final String NATIVE_BOTTOM = "Ad b_native_banner_bottom";

    private final List<Activity> started = new ArrayList<>();

    @Test
    public void bottomAndTopBannersAppearAfterTheStart() {
        AdSession.config("bannerShowMode", "1", "bannerBottomSwitch", "1", "bannerTopSwitch", "1");
        // startSdk and a direct build are used instead of startGame, so the clock can be stopped
        // at 4900 ms, just before the 5 s point.
        AdSession.startSdk();
        YdActivity activity = Robolectric.buildActivity(YdActivity.class).setup().get();
        started.add(activity);
        AdSession.idle(4900);
        assertEquals(0, AdSession.visibleWithText(activity, BOTTOM));
        assertEquals(0, AdSession.visibleWithText(activity, TOP));
        AdSession.idle(100);
        // Neither banner was shown at 4900 ms and both are shown at 5000 ms, so banners appear
        // exactly 5 s after setup.
        assertEquals(1, AdSession.visibleWithText(activity, BOTTOM));
        assertEquals(1, AdSession.visibleWithText(activity, TOP));
    }

    @Test
    public void switchesOffShowNoBanner() {
        AdSession.config("bannerShowMode", "1", "bannerBottomSwitch", "0", "bannerTopSwitch", "0");
        YdActivity activity = start();
        // A minute of looper time covers any delayed banner or refresh that could otherwise appear
        // later.
        AdSession.idle(60000);
        assertEquals(0, AdSession.visibleWithText(activity, BOTTOM));
        assertEquals(0, AdSession.visibleWithText(activity, TOP));
        assertEquals(0, AdSession.visibleWithText(activity, NATIVE_BOTTOM));
    }

    @Test
    public void showModeThreeShowsTheNativeBottomBannerAfterItsDelay() {
        AdSession.config("bannerShowMode", "3");
        YdActivity activity = start();
        assertEquals(0, AdSession.visibleWithText(activity, BOTTOM));
        // startGame has already run 5 s. The native banner then appears between 1900 and 2000 ms,
        // and no ordinary bottom banner is shown.
        AdSession.idle(1900);
        assertEquals(0, AdSession.visibleWithText(activity, NATIVE_BOTTOM));
        AdSession.idle(100);
        assertTrue(AdSession.visibleWithText(activity, NATIVE_BOTTOM) > 0);
        assertEquals(0, AdSession.visibleWithText(activity, BOTTOM));
    }

    @Test
    public void bannerSwitchOffFallsBackToTheNativeBanner() {
        AdSession.config("bannerShowMode", "1");
        // The bean is set after config, because config resets bean to null.
        AdConfigJsonParse.BuysBean bean = new AdConfigJsonParse.BuysBean();
        bean.bannerSwitch = "0";
        bean.nativeBannerSwitch = "1";
        ConfigParser.bean = bean;
        YdActivity activity = start();
        AdSession.idle(2000);
        assertTrue(AdSession.visibleWithText(activity, NATIVE_BOTTOM) > 0);
        assertEquals(0, AdSession.visibleWithText(activity, BOTTOM));
    }

    @Test
    public void dailyLimitStopsTheRequests() {
        AdSession.config("bannerShowMode", "1", "bannerLimitRequestCnt", "1", "refreshBottomBannerTime", "10000");
        YdActivity activity = start();
        // startGame's 5 s has shown the first banner. Then neither the native banner after 12 s
        // nor any bottom banner after a further 60 s is shown.
        assertEquals(1, AdSession.visibleWithText(activity, BOTTOM));
        AdSession.idle(12000);
        assertEquals(0, AdSession.visibleWithText(activity, NATIVE_BOTTOM));
        AdSession.idle(60000);
        assertEquals(0, AdSession.visibleWithText(activity, BOTTOM));
        assertEquals(0, AdSession.visibleWithText(activity, NATIVE_BOTTOM));
    }

    @Test
    public void refreshAlternatesOrdinaryAndNative() {
        AdSession.config("bannerShowMode", "1", "refreshBottomBannerTime", "10000");
        YdActivity activity = start();
        assertEquals(1, AdSession.visibleWithText(activity, BOTTOM));
        // Trace from the first banner, with a 10 s refresh. At 9.9 s the ordinary banner is still
        // shown. By 12 s the native banner has replaced it. By 20 s the ordinary banner is back
        // and the native one is gone.
        AdSession.idle(9900);
        assertEquals(1, AdSession.visibleWithText(activity, BOTTOM));
        AdSession.idle(2100);
        assertEquals(0, AdSession.visibleWithText(activity, BOTTOM));
        assertTrue(AdSession.visibleWithText(activity, NATIVE_BOTTOM) > 0);
        AdSession.idle(8000);
        assertEquals(1, AdSession.visibleWithText(activity, BOTTOM));
        assertEquals(0, AdSession.visibleWithText(activity, NATIVE_BOTTOM));
    }

    @Test
    public void aNativeBannerHiddenBeforeItsDelayIsNotShown() {
        AdSession.config("bannerShowMode", "1", "refreshBottomBannerTime", "1500");
        YdActivity activity = start();
        // With a 1.5 s refresh, 3.8 s later the ordinary banner shows and the native banner does
        // not. The native banner has been hidden by the next refresh before its own delay ends.
        AdSession.idle(3800);
        assertEquals(1, AdSession.visibleWithText(activity, BOTTOM));
        assertEquals(0, AdSession.visibleWithText(activity, NATIVE_BOTTOM));
    }

    @Test
    public void windowModeRemovesTheEarlierWindowsWhenAnotherGameScreenStarts() throws Exception {
        // placements is private and static. getOtherPlacements is called before the field is read
        // so that the JSON is loaded, and the edit then affects every later reader in the process.
        Field field = PlacementIdUtil.class.getDeclaredField("placements");
        field.setAccessible(true);
        PlacementIdUtil.getOtherPlacements(RuntimeEnvironment.getApplication());
        JSONObject other = ((JSONObject) field.get(null)).getJSONObject("other");
        other.put("banner_show_mode", "2");
        try {
            AdSession.config("bannerShowMode", "1");
            start();
            View bottomWindow = null;
            // With banner_show_mode "2" the bottom banner sits in a window of its own among
            // WindowManagerGlobal's views.
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (AdSession.withText(window, BOTTOM) > 0) {
                    bottomWindow = window;
                }
            }
            assertNotNull(bottomWindow);
            // Starting a second game screen must remove the earlier screen's banner window.
            started.add(Robolectric.buildActivity(YdActivity.class).setup().get());
            AdSession.idle(0);
            assertFalse(WindowManagerGlobal.getInstance().getWindowViews().contains(bottomWindow));
        } finally {
            // "1" is put back because the JSON is shared by later tests in the JVM.
            other.put("banner_show_mode", "1");
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                // The exact class comparison skips the activities' decor views, which are
                // FrameLayout subclasses. Only the leftover plain FrameLayout banner windows are
                // removed.
                if (window.getClass() == FrameLayout.class) {
                    started.get(0).getWindowManager().removeViewImmediate(window);
                }
            }
        }
    }

    @Test
    public void mistouchCloseWorksOnlyAfterEnoughAdClicks() {
        // With mistouch rate 100 and close count 2, taps on close are ignored until the ad has
        // been tapped twice. Trace: close, the ad stays. Ad tap 1, close, the ad stays. Ad tap 2,
        // close, the ad is gone.
        AdSession.config("bannerShowMode", "3", "bannerMistouchRate", "100", "bannerMistouchCloseCnt", "2");
        YdActivity activity = start();
        AdSession.idle(2000);
        ImageView close = AdSession.imageShowing(activity, "native_ad_close_btn");
        assertNotNull(close);

        tap(close);
        assertTrue(AdSession.visibleWithText(activity, NATIVE_BOTTOM) > 0);
        tap(adView(activity));
        tap(close);
        assertTrue(AdSession.visibleWithText(activity, NATIVE_BOTTOM) > 0);
        tap(adView(activity));
        tap(close);
        assertEquals(0, AdSession.visibleWithText(activity, NATIVE_BOTTOM));
    }

    /**
     * The native banner proxies are process-wide and keep one ad view that stays in the screen it
     * was last added to; it is taken out of this method's screens so that the next method does not
     * depend on this one.
     */
    @After
    public void takeNativeBannersOffTheScreens() {
        for (Activity activity : started) {
            detachNativeAdViews(activity.getWindow().getDecorView());
        }
        started.clear();
    }

    /**
     * Removes every ATNativeAdView from its parent. Children are visited from last to first, so a
     * removal does not shift the indexes still to be visited.
     */
    private static void detachNativeAdViews(View view) {
        if (view instanceof ATNativeAdView) {
            ((ViewGroup) view.getParent()).removeView(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                detachNativeAdViews(group.getChildAt(i));
            }
        }
    }

    private YdActivity start() {
        YdActivity activity = AdSession.startGame();
        started.add(activity);
        return activity;
    }

    private static View adView(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, NATIVE_BOTTOM, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view that contains the native banner text; the caller expects one to
        // be on screen.
        return found.get(0);
    }

    /** A finger tap, which a view that is not clickable ignores. */
    private static void tap(View view) {
        // Dispatches straight to the view at (1, 1), with the up 50 ms after the down, so parents
        // do not intercept. The click that Android posts on ACTION_UP runs in the idle(0) that
        // follows.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        AdSession.idle(0);
    }
}
