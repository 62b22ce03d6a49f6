/*
 * One end-to-end test of the launch path against the local AdConfigServer. The launcher intent
 * must name NoticeSplashActivity. The notice must then receive the config, show the age image,
 * start the analytics SDK with the app key, and start SplashActivity after its delay. The server
 * is stopped in finally so that a failed assertion does not leave it running.
 */
package com.oo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.oo.AdSession;
import com.oo.sdk.config.ConfigParser;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import adconfig.AdConfigServer;

/** The launcher shows the age notice, starts the SDK and opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void noticeShowsAgeStartsSdkAndOpensSplash() throws Exception {
        AdConfigServer server = new AdConfigServer(0, Paths.get("stubs/adconfig/adconfig.json"));
        server.start();
        System.setProperty(ConfigParser.CONFIG_URL_PROPERTY, server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertEquals(NoticeSplashActivity.class.getName(), launch.getComponent().getClassName());
            Activity notice = Robolectric.buildActivity(NoticeSplashActivity.class, launch).setup().get();
            // The config arrives from a background thread, so the loop polls up to 100 times. Each
            // pass sleeps 20 ms of real time and runs the main looper, for about 2 s in all, until
            // bean is set. The assertion below fails if bean never arrives.
            for (int i = 0; i < 100 && ConfigParser.bean == null; i++) {
                Thread.sleep(20);
                AdSession.idle(0);
            }
            assertNotNull(ConfigParser.bean);

            View year = notice.findViewById(notice.getResources().getIdentifier("id_year_view", "id", app.getPackageName()));
            // The image is identified by the resource its background was created from, not by
            // comparing drawable objects.
            assertEquals(notice.getResources().getIdentifier("year_12", "drawable", app.getPackageName()),
                    shadowOf(year.getBackground()).getCreatedFromResId());
            // 3000 ms of looper time covers the notice's delay before the SDK starts and the
            // splash opens.
            AdSession.idle(3000);
            assertEquals("um_ymdzj", UMConfigure.getAppKey());
            assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
