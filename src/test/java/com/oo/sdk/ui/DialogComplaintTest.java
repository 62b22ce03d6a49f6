/*
 * Checks the floating complaint image that appears over YdActivity once the SDK has started, and
 * the dialog it opens.
 */
package com.oo.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oo.AdSession;
import com.oo.YdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The complaint button. */
@RunWith(RobolectricTestRunner.class)
public class DialogComplaintTest {

    @Test
    public void ballOpensTheComplaintPageAndItsCloseDismissesIt() {
        AdSession.config();
        AdSession.startSdk();
        YdActivity activity = Robolectric.buildActivity(YdActivity.class).setup().get();
        // At 2900 ms the image is absent. 100 ms later, at 3000 ms, it is showing.
        AdSession.idle(2900);
        assertNull(AdSession.imageShowing(activity, "complaint"));
        AdSession.idle(100);
        ImageView ball = AdSession.imageShowing(activity, "complaint");
        assertNotNull(ball);

        ball.performClick();
        AdSession.idle(0);
        // latestDialog gives the dialog the click opened. Its WebView must have loaded the
        // feedback page and must have a WebViewClient set.
        Dialog dialog = AdSession.latestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(id(activity, "tv_title"));
        assertEquals("投诉", title.getText().toString());
        WebView page = dialog.findViewById(id(activity, "wv_tousu"));
        assertEquals("http://feedback.example/photo.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getWebViewClient());

        // The close view inside the dialog must dismiss it.
        dialog.findViewById(id(activity, "tousu_close")).performClick();
        AdSession.idle(0);
        assertFalse(dialog.isShowing());
    }

    /**
     * Resolves a view id from its resource name in the activity's package. getIdentifier gives 0
     * when there is no such id.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

}
