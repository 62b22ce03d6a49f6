package com.oo.sdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oo.AdSession;
import com.oo.YdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 10, the native self-render ad. */
@RunWith(RobolectricTestRunner.class)
public class NativeSelfRenderAdBusinessTest {

    private static final String AD = "Ad b_native_self_render";

    @Test
    public void showsClosesAndShowsAgainAfterItsTime() {
        AdSession.config("nativeSelfRenderTime", "20000", "bannerBottomSwitch", "0");
        YdActivity activity = AdSession.startGame();
        assertEquals(1, shown(activity, AD));
        assertNull(closeButton(activity));

        AdSession.idle(1500);
        ImageView close = closeButton(activity);
        assertNotNull(close);
        close.performClick();
        AdSession.idle(0);
        assertEquals(0, shown(activity, AD));

        AdSession.idle(18000);
        assertEquals(0, shown(activity, AD));
        AdSession.idle(500);
        assertEquals(1, shown(activity, AD));
    }

    @Test
    public void dailyLimitStopsTheNextShow() {
        AdSession.config("nativeSelfRenderTime", "20000", "nativeSelfRenderLimitRequestCnt", "1",
                "bannerBottomSwitch", "0");
        YdActivity activity = AdSession.startGame();
        assertEquals(1, shown(activity, AD));
        AdSession.idle(20000);
        assertEquals(0, shown(activity, AD));
        AdSession.idle(60000);
        assertEquals(0, shown(activity, AD));
    }

    private static int shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        int count = 0;
        for (View view : found) {
            if (view.isShown()) {
                count++;
            }
        }
        return count;
    }

    private static ImageView closeButton(Activity activity) {
        int id = activity.getResources().getIdentifier("ad_close", "drawable", activity.getPackageName());
        return findShownImage(activity.getWindow().getDecorView(), id);
    }

    private static ImageView findShownImage(View view, int drawableId) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawableId) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findShownImage(group.getChildAt(i), drawableId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
