/*
 * Tests the self-render native ad that startGame puts on the game screen. Its text shows at once,
 * a close image named "ad_close" is added about 1500 ms later, and closing the ad hides it until
 * nativeSelfRenderTime has passed. visibleWithText counts visible views that carry the ad text,
 * and imageShowing finds a showing image by resource name, so every check reads the screen itself.
 */
package com.oo.sdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oo.AdSession;
import com.oo.YdActivity;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.utils.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The native self-render ad. */
@RunWith(RobolectricTestRunner.class)
public class NativeSelfRenderAdBusinessTest {

    private static final String AD = "Ad b_native_self_render";

    @Test
    public void showsClosesAndShowsAgainAfterItsTime() {
        AdSession.config("nativeSelfRenderTime", "20000", "bannerBottomSwitch", "0");
        YdActivity activity = AdSession.startGame();
        assertEquals(1, AdSession.visibleWithText(activity, AD));
        // The close image is missing at first and present after 1500 ms.
        assertNull(AdSession.imageShowing(activity, "ad_close"));

        AdSession.idle(1500);
        ImageView close = AdSession.imageShowing(activity, "ad_close");
        assertNotNull(close);
        close.performClick();
        AdSession.idle(0);
        assertEquals(0, AdSession.visibleWithText(activity, AD));

        // The close came at 1500 ms. At 1500 + 18000 = 19500 ms nothing shows yet, and 500 ms more
        // reaches 20000 ms, where the ad is back, so the interval counts from the start of the
        // game, not from the close.
        AdSession.idle(18000);
        assertEquals(0, AdSession.visibleWithText(activity, AD));
        AdSession.idle(500);
        assertEquals(1, AdSession.visibleWithText(activity, AD));
    }

    @Test
    public void aSecondShowOnTheSameScreenKeepsOneCloseButton() {
        AdSession.config("nativeSelfRenderTime", "20000", "bannerBottomSwitch", "0");
        YdActivity activity = AdSession.startGame();
        // A second show on a screen that already holds the ad. Removing the one close image found
        // must leave none, so only one close image was added.
        BusinessAd.getInstance().showNativeSelfRenderAd();
        AdSession.idle(1500);
        ImageView close = AdSession.imageShowing(activity, "ad_close");
        ((ViewGroup) close.getParent()).removeView(close);
        assertNull(AdSession.imageShowing(activity, "ad_close"));
    }

    @Test
    public void destroyBeforeTheCloseButtonIsAddedAddsNone() {
        AdSession.config("nativeSelfRenderTime", "20000", "bannerBottomSwitch", "0");
        YdActivity activity = AdSession.startGame();
        // The TopOn native proxy is destroyed within the 1500 ms before the close image would
        // appear, and none is added afterwards.
        ProxyFactory.getProxy("topon").getNativeProxyAd().onDestroy();
        AdSession.idle(1500);
        assertNull(AdSession.imageShowing(activity, "ad_close"));
    }

    @Test
    public void theAdTakesTheDefaultSizeInDp() {
        AdSession.config("nativeSelfRenderTime", "20000", "bannerBottomSwitch", "0");
        YdActivity activity = AdSession.startGame();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, AD, View.FIND_VIEWS_WITH_TEXT);
        View container = found.get(0);
        // Climbs from the text view to the view added directly into android.R.id.content, whose
        // layout params carry the ad's size.
        while (((View) container.getParent()).getId() != android.R.id.content) {
            container = (View) container.getParent();
        }
        // 65 dp wide and 95 dp high, converted to pixels for this activity's density.
        assertEquals(DisplayUtil.dip2px(activity, 65), container.getLayoutParams().width);
        assertEquals(DisplayUtil.dip2px(activity, 95), container.getLayoutParams().height);
    }

    @Test
    public void dailyLimitStopsTheNextShow() {
        AdSession.config("nativeSelfRenderTime", "20000", "nativeSelfRenderLimitRequestCnt", "1",
                "bannerBottomSwitch", "0");
        YdActivity activity = AdSession.startGame();
        assertEquals(1, AdSession.visibleWithText(activity, AD));
        // With nativeSelfRenderLimitRequestCnt 1, the show at start uses up the allowance. At
        // 20000 ms the ad is gone instead of refreshed, and 60000 ms more brings nothing back.
        AdSession.idle(20000);
        assertEquals(0, AdSession.visibleWithText(activity, AD));
        AdSession.idle(60000);
        assertEquals(0, AdSession.visibleWithText(activity, AD));
    }

}
