/*
 * Covers ads set off by player input and by game buttons: taps and long presses on the game
 * Activity under touchEventMode, showMistake under mistakeMode, and showInsertOrFull under
 * insertOrFullMode. Touches are real MotionEvents dispatched to the Activity, and each is followed
 * by idle so that posted work runs. Every rate key is set to 100, and the tests expect each
 * qualifying event to show an ad unless a mode or the isReview flag rules it out.
 */
package com.oo.sdk.business;

import static com.oo.AdSession.shown;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;

import com.oo.AdSession;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.AdConfigJsonParse;
import com.oo.sdk.config.ConfigParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mistouch and touch ads. */
@RunWith(RobolectricTestRunner.class)
public class TouchEventBusinessTest {

    @Test
    public void everyClickCountthTapOnTheGameShowsAnInsert() {
        AdSession.config("touchEventMode", "1", "clickEventRate", "100", "clickCount", "3", "insertShowMode", "2");
        Activity game = AdSession.startGame();
        // With clickCount 3, the third tap shows an insert. After that insert closes, the count
        // starts again, so taps four and five show nothing and the sixth shows the next insert.
        tap(game);
        tap(game);
        assertNull(shown("Ad b_inter"));
        tap(game);
        AdSession.closeAd(shown("Ad b_inter"));
        tap(game);
        tap(game);
        assertNull(shown("Ad b_inter"));
        tap(game);
        assertNotNull(shown("Ad b_inter"));
    }

    @Test
    public void longPressHeldForLongTouchTimeShowsAnInsertAndAShorterOneDoesNot() {
        AdSession.config("touchEventMode", "2", "longTouchEventRate", "100", "longTouchTime", "1000", "insertShowMode", "2");
        Activity game = AdSession.startGame();
        // A press released after 900 ms, short of the 1000 ms longTouchTime, shows nothing even
        // after another 1000 ms. A press held for 1000 ms shows the insert without any ACTION_UP.
        touch(game, MotionEvent.ACTION_DOWN);
        AdSession.idle(900);
        touch(game, MotionEvent.ACTION_UP);
        AdSession.idle(1000);
        assertNull(shown("Ad b_inter"));

        touch(game, MotionEvent.ACTION_DOWN);
        AdSession.idle(1000);
        assertNotNull(shown("Ad b_inter"));
    }

    @Test
    public void showMistakeShowsARewardInMode1AndAFullVideoByDefault() {
        AdSession.config("mistakeMode", "1", "buttonMistouchRate", "100", "rewardUse233Probability", "0",
                "fullscreenUseProbability", "0");
        AdSession.startGame();
        BusinessAd.getInstance().showMistake("buttonMistouchRate");
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_reward"));

        // Without mistakeMode, the default gives a full video. A rate key that is not in the
        // config shows nothing, while buttonMistouchRate, still at 100, does show one.
        ConfigParser.evnetMap.remove("mistakeMode");
        BusinessAd.getInstance().showMistake("otherMistouchRate");
        AdSession.idle(0);
        assertNull(shown("Ad b_full"));
        BusinessAd.getInstance().showMistake("buttonMistouchRate");
        AdSession.idle(0);
        assertNotNull(shown("Ad b_full"));
        assertNull(shown("Ad b_reward"));
    }

    @Test
    public void reviewTurnsMistouchAndTouchAdsOff() {
        AdSession.config("mistakeMode", "1", "buttonMistouchRate", "100", "rewardUse233Probability", "0",
                "touchEventMode", "1", "clickEventRate", "100", "clickCount", "1", "insertShowMode", "2");
        // A config bean with the isReview flag at "1" is set directly, and the test expects it to
        // block both the mistouch reward and the tap insert.
        ConfigParser.bean = new AdConfigJsonParse.BuysBean();
        ConfigParser.bean.interSwitch = "1";
        ConfigParser.bean.fullSwitch = "1";
        ConfigParser.bean.isReview = "1";
        Activity game = AdSession.startGame();
        BusinessAd.getInstance().showMistake("buttonMistouchRate");
        tap(game);
        AdSession.idle(0);
        assertNull(shown("Ad b_reward"));
        assertNull(shown("Ad b_inter"));
    }

    @Test
    public void showInsertOrFullShowsAnInsertInMode1AndAFullVideoByDefault() {
        AdSession.config("insertOrFullMode", "1", "insertShowMode", "2", "insertAdCoolTime", "0",
                "fullVideoCoolTime", "0", "fullscreenUseProbability", "0");
        AdSession.startGame();
        BusinessAd.getInstance().showInsertOrFull();
        AdSession.idle(0);
        assertNull(shown("Ad b_full"));
        AdSession.closeAd(shown("Ad b_inter"));

        // The default insertOrFullMode gives a full video instead of an insert.
        ConfigParser.evnetMap.remove("insertOrFullMode");
        BusinessAd.getInstance().showInsertOrFull();
        AdSession.idle(0);
        assertNotNull(shown("Ad b_full"));
        assertNull(shown("Ad b_inter"));
    }

    private static void tap(Activity game) {
        touch(game, MotionEvent.ACTION_DOWN);
        touch(game, MotionEvent.ACTION_UP);
    }

    private static void touch(Activity game, int action) {
        // The arguments are down time, event time, action, x 100, y 100 and no meta state. recycle
        // returns the event to MotionEvent's pool after dispatch, and idle(0) runs whatever the
        // touch posted.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, 100, 0);
        game.dispatchTouchEvent(event);
        event.recycle();
        AdSession.idle(0);
    }
}
