/*
 * Runs ProxyOpenSplash twice. Before the SDK starts, the splash fails and the activity has
 * finished after idle(0). After startSdk, the splash ad shows and the activity stays open. Within
 * 5000 ms of looper time the ad ends and the activity finishes.
 */
package com.oo.sdk.ad.topon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oo.AdSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stand-alone splash shows a TopOn splash and finishes on dismiss or failure. */
@RunWith(RobolectricTestRunner.class)
public class ProxyOpenSplashTest {

    @Test
    public void showsSplashAndFinishesOnDismissOrFailure() {
        Activity failed = Robolectric.buildActivity(ProxyOpenSplash.class).setup().get();
        AdSession.idle(0);
        assertTrue(failed.isFinishing());

        AdSession.startSdk();
        Activity splash = Robolectric.buildActivity(ProxyOpenSplash.class).setup().get();
        AdSession.idle(0);
        assertEquals(1, AdSession.withText(splash.getWindow().getDecorView(), "Ad b_splash"));
        assertFalse(splash.isFinishing());
        AdSession.idle(5000);
        assertTrue(splash.isFinishing());
    }
}
