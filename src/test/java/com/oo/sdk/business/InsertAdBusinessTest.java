/*
 * Checks BusinessAd's interstitial paths: the TopOn insert under insertShowMode 2, its cool-down
 * and daily request cap, the native insert drawn into the game's own window under mode 3 or the
 * default config, and the 233 insert chosen by insertUse233Probability. Each test configures,
 * starts the game, asks for an insert, runs the looper and looks for the ad by its text.
 */
package com.oo.sdk.business;

import static com.oo.AdSession.shown;
import static com.oo.AdSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oo.AdSession;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Interstitial. */
@RunWith(RobolectricTestRunner.class)
public class InsertAdBusinessTest {

    @Test
    public void showInsertShowsTheToponInsertOnceTheCoolDownHasPassed() {
        AdSession.config("insertShowMode", "2", "insertAdCoolTime", "0");
        AdSession.startGame();
        BusinessAd.getInstance().showInsert();
        AdSession.idle(0);
        assertNotNull(shown("Ad b_inter"));
    }

    @Test
    public void coolDownRefusesShowInsertButNotShowInsertNoCD() throws Exception {
        AdSession.config("insertShowMode", "2", "insertAdCoolTime", "600000");
        AdSession.startGame();
        // A 600000 ms cool-down refuses showInsert right after start, but not showInsertNoCD.
        // Later, 1100 ms of sleep outlasts a 1000 ms cool-down for exactly one show.
        BusinessAd.getInstance().showInsert();
        AdSession.idle(0);
        assertNull(shown("Ad b_inter"));
        BusinessAd.getInstance().showInsertNoCD();
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_inter"));

        ConfigParser.evnetMap.put("insertAdCoolTime", "1000");
        Thread.sleep(1100);
        BusinessAd.getInstance().showInsert();
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_inter"));
        BusinessAd.getInstance().showInsert();
        AdSession.idle(0);
        assertNull(shown("Ad b_inter"));
    }

    @Test
    public void dailyRequestLimitStopsBothShows() {
        AdSession.config("insertShowMode", "2", "insertAdCoolTime", "0", "insertLimitRequestCnt", "1");
        AdSession.startGame();
        BusinessAd.getInstance().showInsert();
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_inter"));
        // With insertLimitRequestCnt 1, the first show used the whole allowance, so neither the
        // NoCD call nor the normal call shows anything, and one idle covers both.
        BusinessAd.getInstance().showInsertNoCD();
        BusinessAd.getInstance().showInsert();
        AdSession.idle(0);
        assertNull(shown("Ad b_inter"));
    }

    @Test
    public void nativeModeAndDefaultDrawTheNativeInsertIntoTheGame() {
        AdSession.config("insertShowMode", "3");
        Activity game = AdSession.startGame();
        BusinessAd.getInstance().showInsertNoCD();
        AdSession.idle(0);
        // The native insert is not a separate screen. It is found as text inside the game's decor
        // view, and the native_ad_close view removes it.
        assertTrue(withText(game.getWindow().getDecorView(), "Ad b_native_inter") > 0);
        assertNull(shown("Ad b_inter"));
        game.findViewById(game.getResources().getIdentifier("native_ad_close", "id", game.getPackageName())).performClick();
        AdSession.idle(0);
        assertEquals(0, withText(game.getWindow().getDecorView(), "Ad b_native_inter"));

        // Called with no pairs, config gives the defaults, and the test expects those defaults to
        // draw the native insert as well.
        AdSession.config();
        BusinessAd.getInstance().showInsertNoCD();
        AdSession.idle(0);
        assertTrue(withText(game.getWindow().getDecorView(), "Ad b_native_inter") > 0);
        assertNull(shown("Ad b_inter"));
    }

    @Test
    public void use233ProbabilityShowsThe233Insert() {
        AdSession.config("insertShowMode", "2", "insertUse233Probability", "100");
        AdSession.startGame();
        BusinessAd.getInstance().showInsertNoCD();
        AdSession.idle(0);
        assertNotNull(shown("Ad 233 ad 999000003"));
        assertNull(shown("Ad b_inter"));
    }
}
