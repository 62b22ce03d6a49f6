/*
 * Test helper that writes chosen values straight into the SDK's static parsed config, starts the
 * SDK and the game activity under Robolectric, and then inspects what got shown. config must run
 * before startSdk or startGame so the values are in place when the SDK first reads them.
 * Time-driven steps all go through idle, which advances the paused main looper's clock. The query
 * helpers search view trees by text or content description, and search the dialogs that
 * Robolectric records as shown.
 */
package com.oo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigConstant;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: puts a config in place and starts the SDK and the game activity the way the app
 * does (BusinessAd.applicationInit, then YdActivity), with the ad-config server unreachable so
 * that the given config stays.
 */
public final class AdSession {

    private AdSession() {
    }

    /**
     * Applies key/value pairs as the events of a parsed config with all switches on; unless they
     * say otherwise, a new player is not shielded from ads.
     */
    public static void config(String... keyValues) {
        // bean and evnetMap are static and shared by every test in the JVM, so clearing them first
        // keeps an earlier test's config out.
        ConfigParser.bean = null;
        ConfigParser.evnetMap.clear();
        // This is put before the loop, so a pair with the same key passed by the caller overwrites
        // it.
        ConfigParser.evnetMap.put(ConfigConstant.NEW_PLAYER_NO_ADS_TIME, "0");
        // Arguments are read as key at i and value at i + 1. For example, config("a", "1", "b",
        // "2") puts a=1 and b=2. A later duplicate key wins. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            ConfigParser.evnetMap.put(keyValues[i], keyValues[i + 1]);
        }
    }

    /** Starts the SDK and YdActivity and runs the 5 s until the session's timed ads and banners. */
    public static YdActivity startGame() {
        startSdk();
        // setup() takes the activity through create, start and resume, so its onCreate work has
        // run before the clock moves.
        YdActivity activity = Robolectric.buildActivity(YdActivity.class).setup().get();
        idle(5000);
        return activity;
    }

    /** BusinessAd.applicationInit as the launcher runs it. */
    public static void startSdk() {
        // The property is set before applicationInit so that the config request made during init
        // goes to this address.
        System.setProperty(ConfigParser.CONFIG_URL_PROPERTY, "http://127.0.0.1:9/buys/getAdConfig");
        Application app = RuntimeEnvironment.getApplication();
        BusinessAd.getInstance().applicationInit(app, null);
        // idle(0) runs only tasks that are already due; it does not move the clock.
        idle(0);
        // applicationInit runs once a process; a later test in this JVM has a new Application,
        // so the 233 SDK is started on it the way applicationInit does.
        ProxyFactory.getProxy("meta").getFormProxy().applicationInit(app, null);
        idle(0);
    }

    public static void idle(long millis) {
        // Runs main-looper tasks due within the next millis of simulated time. For example,
        // idle(4900) followed by idle(100) reaches the same point as idle(5000).
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** @return how many views under root show that text */
    public static int withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is a case-insensitive contains on each view's text. Views that are hidden or
        // gone are counted too; visibleWithText filters those out.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    /** @return how many views on the activity's screen show that text and are shown */
    public static int visibleWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        int count = 0;
        for (View view : found) {
            // isShown is true only if the view and all its ancestors are visible and attached to a
            // window.
            if (view.isShown()) {
                count++;
            }
        }
        return count;
    }

    /** @return the shown image view on the activity's screen that shows that drawable, or null */
    public static ImageView imageShowing(Activity activity, String drawableName) {
        // getIdentifier returns 0 when no drawable has that name.
        int id = activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName());
        return findImage(activity.getWindow().getDecorView(), id);
    }

    private static ImageView findImage(View view, int drawableId) {
        // The search is depth-first and checks a view before its children. The first match in
        // child order is returned.
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawableId) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImage(group.getChildAt(i), drawableId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** @return the showing full-screen ad with that label, or null */
    public static Dialog shown(String label) {
        // getShownDialogs keeps dialogs that have since been dismissed, so isShowing filters them
        // out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), label) > 0) {
                return dialog;
            }
        }
        return null;
    }

    /** @return the dialog shown last, or null */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the Close button of a full-screen ad and runs what follows. */
    public static void closeAd(Dialog dialog) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first view whose content description contains "close"; found.get(0) throws if
        // the dialog has none.
        found.get(0).performClick();
        // Runs the click's follow-up tasks without advancing the clock.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
