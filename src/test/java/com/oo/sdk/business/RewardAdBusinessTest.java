/*
 * Checks showReward: which network serves the reward video, and that the game's
 * IRewardProxyListener hears show, reward and close in that order. rewardUse233Probability 100
 * sends the request to the 233 video. After MetaAdApi is initialised, the test expects the 233
 * attempt to fail and TopOn to take over with the same listener. A spent videoLimitRequestCnt must
 * silence both the ad and the listener.
 */
package com.oo.sdk.business;

import static com.oo.AdSession.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meta.android.mpg.cm.MetaAdApi;
import com.oo.AdSession;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reward video. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdBusinessTest {

    @Test
    public void showRewardShowsToponAndTellsTheGameRewardThenClose() {
        AdSession.config("rewardUse233Probability", "0");
        AdSession.startGame();
        Heard heard = new Heard();
        BusinessAd.getInstance().showReward(heard);
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_reward"));
        assertEquals(Arrays.asList("show", "reward", "close"), heard.calls);
    }

    @Test
    public void use233ProbabilityShows233FirstAndFallsBackToToponOnce() {
        AdSession.config("rewardUse233Probability", "100");
        AdSession.startGame();
        Heard heard = new Heard();
        BusinessAd.getInstance().showReward(heard);
        AdSession.idle(0);
        // The 233 video gives the listener the same show, reward and close sequence as TopOn.
        AdSession.closeAd(shown("Ad 233 ad 999000000"));
        assertEquals(Arrays.asList("show", "reward", "close"), heard.calls);

        // From here the 233 attempt is expected to fail. Clearing the list then shows that the
        // fallback reports one clean show, reward and close, with no failure callback first.
        MetaAdApi.get().init(RuntimeEnvironment.getApplication(), "", null);
        heard.calls.clear();
        BusinessAd.getInstance().showReward(heard);
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_reward"));
        assertEquals(Arrays.asList("show", "reward", "close"), heard.calls);
    }

    @Test
    public void dailyVideoLimitStopsTheRewardVideo() {
        AdSession.config("rewardUse233Probability", "0", "videoLimitRequestCnt", "1");
        AdSession.startGame();
        // The first video, which has no listener, spends the single request allowed by
        // videoLimitRequestCnt.
        BusinessAd.getInstance().showReward(null);
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_reward"));
        Heard heard = new Heard();
        BusinessAd.getInstance().showReward(heard);
        AdSession.idle(0);
        assertNull(shown("Ad b_reward"));
        // A refused video tells the listener nothing, not even onAdLoadFailed.
        assertEquals(0, heard.calls.size());
    }

    /**
     * Records each callback under a short name in the order it arrives. Every interface method
     * adds an entry, so unexpected callbacks show up in the comparison.
     */
    static final class Heard implements IRewardProxyListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAdShow() {
            calls.add("show");
        }

        @Override
        public void onAdClick() {
            calls.add("click");
        }

        @Override
        public void onAdClose() {
            calls.add("close");
        }

        @Override
        public void onAdClickSkip() {
            calls.add("skip");
        }

        @Override
        public void onAdReward() {
            calls.add("reward");
        }

        @Override
        public void onAdShowFailed(int errCode, String errMsg) {
            calls.add("showFailed");
        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {
            calls.add("loadFailed");
        }
    }
}
