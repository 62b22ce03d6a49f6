package com.oo.sdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import com.oo.AdSession;
import com.oo.YdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10, the native self-render ad. */
@RunWith(RobolectricTestRunner.class)
public class NativeSelfRenderAdBusinessTest {

    private static final String AD = "Ad b_native_self_render";

    @Test
    public void showsClosesAndShowsAgainAfterItsTime() {
        AdSession.config("nativeSelfRenderTime", "20000", "bannerBottomSwitch", "0");
        YdActivity activity = AdSession.startGame();
        assertEquals(1, AdSession.visibleWithText(activity, AD));
        assertNull(AdSession.imageShowing(activity, "ad_close"));

        AdSession.idle(1500);
        ImageView close = AdSession.imageShowing(activity, "ad_close");
        assertNotNull(close);
        close.performClick();
        AdSession.idle(0);
        assertEquals(0, AdSession.visibleWithText(activity, AD));

        AdSession.idle(18000);
        assertEquals(0, AdSession.visibleWithText(activity, AD));
        AdSession.idle(500);
        assertEquals(1, AdSession.visibleWithText(activity, AD));
    }

    @Test
    public void dailyLimitStopsTheNextShow() {
        AdSession.config("nativeSelfRenderTime", "20000", "nativeSelfRenderLimitRequestCnt", "1",
                "bannerBottomSwitch", "0");
        YdActivity activity = AdSession.startGame();
        assertEquals(1, AdSession.visibleWithText(activity, AD));
        AdSession.idle(20000);
        assertEquals(0, AdSession.visibleWithText(activity, AD));
        AdSession.idle(60000);
        assertEquals(0, AdSession.visibleWithText(activity, AD));
    }

}
