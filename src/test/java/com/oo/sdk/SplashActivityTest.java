/*
 * Runs SplashActivity three times in one method, because SDK start carries over between them. The
 * first run is before the SDK starts, so the game opens at once. The second run shows a splash ad
 * for between 4 and 5 s of looper time. The third run, after that ad, gets no ad and goes straight
 * on.
 */
package com.oo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.oo.AdSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The splash ad, then the game; without the SDK or an ad the game opens at once. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsSplashAdThenGameAndGoesOnWithoutOne() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity noSdk = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AdSession.idle(100);
        assertEquals("com.oo.YdActivity", app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(noSdk.isFinishing());

        AdSession.startSdk();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, AdSession.withText(splash.getWindow().getDecorView(), "Ad b_splash"));
        AdSession.idle(4000);
        // The earlier call already took the first YdActivity start, so null here means the splash
        // has not started the game by 4000 ms.
        assertNull(app.getNextStartedActivity());
        AdSession.idle(1000);
        assertEquals("com.oo.YdActivity", app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity noAd = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AdSession.idle(1);
        assertEquals("com.oo.YdActivity", app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(noAd.isFinishing());
    }
}
