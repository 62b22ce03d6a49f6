/*
 * A single JUnit method used as a run harness rather than as a check. It serves the config file
 * from a local AdConfigServer and opens the activity the launcher intent names. It then advances
 * the main looper in 100 ms steps, following each activity the app starts. A finished activity is
 * torn down before its successor starts. The server is stopped in finally even when a step throws.
 */
package com.oo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.oo.sdk.config.ConfigParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import adconfig.AdConfigServer;

/**
 * Starts the app in its host, Robolectric, as a device would: the ad-config stand-in runs, the
 * config setting points at it, the launcher activity starts, and each activity that the app
 * starts is started in turn, for -Dlaunch.seconds (default 20) of app time. The app's log goes
 * to standard output. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        AdConfigServer server = new AdConfigServer(0, Paths.get("stubs/adconfig/adconfig.json"));
        server.start();
        // Set after server.start() and before any activity exists, so the app's first config
        // request reaches this server.
        System.setProperty(ConfigParser.CONFIG_URL_PROPERTY, server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> current = start(intent);
            // Long.getLong gives 20 when the property is absent or not a number. For example,
            // -Dlaunch.seconds=5 gives 50 steps of 100 ms.
            long seconds = Long.getLong("launch.seconds", 20);
            for (long ms = 0; ms < seconds * 1000; ms += 100) {
                Thread.sleep(5); // lets the app's network thread answer
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // Only one started intent is taken per step. A second activity started in the same
                // step is picked up in the next step.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    // Only an activity that has called finish is destroyed. One that stays open is
                    // left alive behind the new one.
                    if (current.get().isFinishing()) {
                        current.pause().stop().destroy();
                    }
                    current = start(next);
                }
            }
            System.out.println("== running: " + current.get().getClass().getName());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        System.out.println("== starting " + intent.getComponent().getClassName());
        // The intent must name its component explicitly; the class is loaded by that name, and the
        // unchecked cast assumes it is an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
