/*
 * Robolectric tests of YdActivity. They cover the first-run copy of the bundled player-prefs save,
 * which link intents the activity lets through, and the ad session that starts with the game: the
 * left button, banners, reward and interstitial ads. Ads are found through the text their views
 * carry, "Ad " followed by the unit id. Each ad test sets its config with AdSession.config before
 * AdSession.startGame.
 */
package com.oo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Game start and the game's calls. */
@RunWith(RobolectricTestRunner.class)
public class YdActivityTest {

    /**
     * The same file name is used for the asset and for the file under shared_prefs.
     */
    private static final String SAVE = "com.zmcpy.chzy.ymdzj.v2.playerprefs.xml";

    @Test
    public void copiesTheBundledSaveIntoTheAppsDataDirectoryOnFirstRunOnly() throws Exception {
        File save = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs/" + SAVE);
        // Deleting the save first makes this launch a first run, whatever an earlier test left
        // behind.
        save.delete();
        Robolectric.buildActivity(YdActivity.class).setup();
        String bundled;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(SAVE)) {
            bundled = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(bundled, Files.readString(save.toPath()));

        // A different content is written, so the second launch can only pass by leaving an
        // existing save untouched.
        Files.writeString(save.toPath(), "<map />");
        Robolectric.buildActivity(YdActivity.class).setup();
        assertEquals("<map />", Files.readString(save.toPath()));
    }

    @Test
    public void refusesHttpLinks() {
        Activity activity = Robolectric.buildActivity(YdActivity.class).setup().get();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")));
        // getNextStartedActivity returns null when nothing was started, so this shows the https
        // link never reached the system. The market link below, by contrast, does.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x")));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void startsTheAdSessionWithLeftButtonAndBanners() {
        AdSession.config("bannerShowMode", "1", "bannerTopSwitch", "1");
        YdActivity activity = AdSession.startGame();
        View button = activity.findViewById(activity.getResources().getIdentifier("btn_icon_1", "id", activity.getPackageName()));
        assertNotNull(button);
        assertEquals(1, AdSession.withText(activity.getWindow().getDecorView(), "Ad b_banner_bottom"));
        assertEquals(1, AdSession.withText(activity.getWindow().getDecorView(), "Ad b_banner_top"));
    }

    @Test
    public void gameCallsShowTheirAds() {
        AdSession.config("rewardUse233Probability", "0", "insertAdCoolTime", "0", "insertShowMode", "2");
        YdActivity activity = AdSession.startGame();
        activity.onJniCall("ShowRewarVideoAd");
        // idle(0) runs the posted work that shows the reward dialog.
        AdSession.idle(0);
        assertEquals(1, AdSession.withText(AdSession.latestDialog().getWindow().getDecorView(), "Ad b_reward"));
        // The reward dialog is closed first, so that latestDialog afterwards returns the
        // interstitial's dialog.
        AdSession.closeAd(AdSession.latestDialog());

        YdActivity.showYdCustomAd("setting");
        AdSession.idle(0);
        assertEquals(1, AdSession.withText(AdSession.latestDialog().getWindow().getDecorView(), "Ad b_inter"));
    }

}
