/*
 * Tests how BusinessAd reads the events that AdSession.config writes into ConfigParser, and the
 * shield that keeps ads from new players. bean and evnetMap are static, so each method sets the
 * values it depends on itself.
 */
package com.oo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oo.AdSession;
import com.oo.sdk.config.AdConfigJsonParse;
import com.oo.sdk.config.ConfigConstant;
import com.oo.sdk.config.ConfigParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The config queries the game makes, and the new-player shield. */
@RunWith(RobolectricTestRunner.class)
public class BusinessAdConfigTest {

    @Test
    public void answersTheGamesConfigQueries() {
        AdSession.config("clickCount", "7", "level", "x", "buttonMistouchRate", "100", "longTouchEventRate", "0");
        BusinessAd ad = BusinessAd.getInstance();
        assertFalse(ad.isReview());
        assertEquals(7, ad.getConfigInt("clickCount", 0));
        // "x" is not a number, so getConfigInt falls back to the default, just as it does for a
        // missing key.
        assertEquals(3, ad.getConfigInt("level", 3));
        assertEquals(3, ad.getConfigInt("missing", 3));
        // "100" reads as true and "0" as false. A missing key gives the default.
        assertTrue(ad.getConfigBoolean("buttonMistouchRate", false));
        assertFalse(ad.getConfigBoolean("longTouchEventRate", true));
        assertTrue(ad.getConfigBoolean("missing", true));

        // config left bean null, and isReview was false. Setting isReview to "1" on a new bean
        // turns it true.
        ConfigParser.bean = new AdConfigJsonParse.BuysBean();
        ConfigParser.bean.isReview = "1";
        assertTrue(ad.isReview());
    }

    @Test
    public void newPlayersAreShieldedFromAdsForTheConfiguredTime() {
        AdSession.config(ConfigConstant.NEW_PLAYER_NO_ADS_TIME, "600000", "insertShowMode", "2");
        AdSession.startGame();
        assertTrue(BusinessAd.getInstance().isNewPlayerShieldAds());
        BusinessAd.getInstance().showInsertNoCD();
        AdSession.idle(0);
        // No dialog was shown at all, because the shield blocks even the call that has no
        // cool-down.
        assertNull(AdSession.latestDialog());

        // The change made after start takes effect at once, so the shield check reads the event on
        // each call.
        ConfigParser.evnetMap.put(ConfigConstant.NEW_PLAYER_NO_ADS_TIME, "0");
        assertFalse(BusinessAd.getInstance().isNewPlayerShieldAds());
    }
}
