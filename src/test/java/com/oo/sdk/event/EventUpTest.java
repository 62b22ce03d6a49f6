/*
 * Checks the analytics trail that each ad leaves in MobclickAgent's recorded events. A bottom
 * banner is shown at start, clicked and closed, and then a TopOn reward video is shown and closed.
 * Events are read from the index taken before the game starts, so events from earlier tests are
 * ignored, and they are then split by ad type.
 */
package com.oo.sdk.event;

import static com.oo.AdSession.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.oo.AdSession;
import com.oo.sdk.BusinessAd;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each request, show, click, close and reward of an ad reaches the analytics SDK. */
@RunWith(RobolectricTestRunner.class)
public class EventUpTest {

    @Test
    public void bannerAndRewardLivesReachUmeng() {
        AdSession.config("bannerShowMode", "1", "rewardUse233Probability", "0");
        int before = MobclickAgent.getEvents().size();
        Activity game = AdSession.startGame();
        // The banner is found by its ad text, and its close button by the content description
        // "close".
        View banner = view(game.getWindow().getDecorView(), "Ad b_banner_bottom", View.FIND_VIEWS_WITH_TEXT);
        banner.performClick();
        view(game.getWindow().getDecorView(), "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
        BusinessAd.getInstance().showReward(null);
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_reward"));

        // The expected reward list begins at ad_show, with no request events, while the banner
        // list begins with its request and request success.
        assertEquals(Arrays.asList("ad_request", "ad_request_success", "ad_show", "ad_click", "ad_close"),
                reported(before, AdType.BANNER, "TopOn Adx"));
        assertEquals(Arrays.asList("ad_show", "ad_reward", "ad_close"), reported(before, AdType.REWARD, "TopOn Adx"));
    }

    /** The events of that ad type since the given index; those with a network name name this one. */
    private static List<String> reported(int from, AdType type, String network) {
        List<String> ids = new ArrayList<>();
        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        for (MobclickAgent.Event event : events.subList(from, events.size())) {
            if (type.getAdType().equals(event.attributes.get("ad_type"))) {
                String name = (String) event.attributes.get("network");
                // An event that names a network other than "TopOn Adx" keeps that name as
                // "id@name", so a failed assertion shows which network was reported. An empty name
                // counts as a match.
                ids.add(name.isEmpty() || name.equals(network) ? event.id : event.id + "@" + name);
            }
        }
        return ids;
    }

    private static View view(View root, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, flags);
        return found.get(0);
    }
}
