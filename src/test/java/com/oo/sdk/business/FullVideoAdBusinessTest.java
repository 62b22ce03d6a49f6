/*
 * Checks BusinessAd's full-screen video flow under Robolectric. Each test sets config keys, starts
 * the game, asks for a full video, runs the main looper with idle and then looks for an ad by its
 * text. Values written straight into ConfigParser.evnetMap partway through a test are expected to
 * apply to the next call, so a test can change the cool-down or the 233 probability between two
 * shows. fullscreenUseProbability chooses between the TopOn ad ("Ad b_full") and the 233 one.
 */
package com.oo.sdk.business;

import static com.oo.AdSession.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.meta.android.mpg.cm.MetaAdApi;
import com.oo.AdSession;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Full-screen video. */
@RunWith(RobolectricTestRunner.class)
public class FullVideoAdBusinessTest {

    @Test
    public void showFullVideoShowsAFullVideoAndNoInsertAfterIt() {
        AdSession.config("fullVideoCoolTime", "0", "fullscreenUseProbability", "0", "insertShowMode", "2");
        AdSession.startGame();
        BusinessAd.getInstance().showFullVideo(null);
        AdSession.idle(0);
        // fullVideoCloseShowInsertRate is left unset here, and the test expects no insert to
        // follow the close.
        AdSession.closeAd(shown("Ad b_full"));
        assertNull(shown("Ad b_inter"));
    }

    @Test
    public void showFullVideoTellsTheCallersListenerOfShowAndClose() {
        AdSession.config("fullVideoCoolTime", "0", "fullscreenUseProbability", "0");
        AdSession.startGame();
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records every listener method by name, so an extra or out-of-order
        // callback, such as a click or a failure, makes the list differ from the two expected
        // entries.
        BusinessAd.getInstance().showFullVideo((IFullVideoProxyListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IFullVideoProxyListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_full"));
        assertEquals(Arrays.asList("onAdShow", "onAdClose"), calls);
    }

    @Test
    public void coolDownRefusesShowFullVideoButNotShowFullVideoNoCD() throws Exception {
        AdSession.config("fullVideoCoolTime", "600000", "fullscreenUseProbability", "0");
        AdSession.startGame();
        // With a 600000 ms cool-down, the first showFullVideo right after start is refused, so the
        // cool-down is already running when the game starts; showFullVideoNoCD ignores that check.
        BusinessAd.getInstance().showFullVideo(null);
        AdSession.idle(0);
        assertNull(shown("Ad b_full"));
        BusinessAd.getInstance().showFullVideoNoCD();
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_full"));

        // A 1000 ms cool-down and 1100 ms of real sleep let one showFullVideo through, and the
        // call straight after it is refused, since only a moment has passed since that show.
        ConfigParser.evnetMap.put("fullVideoCoolTime", "1000");
        Thread.sleep(1100);
        BusinessAd.getInstance().showFullVideo(null);
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_full"));
        BusinessAd.getInstance().showFullVideo(null);
        AdSession.idle(0);
        assertNull(shown("Ad b_full"));
    }

    @Test
    public void useProbabilityPicks233AndFallsBackToToponWhen233Fails() {
        AdSession.config("fullscreenUseProbability", "100");
        AdSession.startGame();
        BusinessAd.getInstance().showFullVideoNoCD();
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad 233 ad 999000001"));
        assertNull(shown("Ad b_full"));

        // After this call the test expects the 233 attempt to fail and the same request to fall
        // back to the TopOn full video.
        MetaAdApi.get().init(RuntimeEnvironment.getApplication(), "", null);
        BusinessAd.getInstance().showFullVideoNoCD();
        AdSession.idle(0);
        assertNotNull(shown("Ad b_full"));
    }

    @Test
    public void closeShowInsertRateShowsAnInsertAfterEitherFullVideoCloses() {
        AdSession.config("fullVideoCloseShowInsertRate", "100", "fullscreenUseProbability", "0", "insertShowMode", "2");
        AdSession.startGame();
        BusinessAd.getInstance().showFullVideoNoCD();
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad b_full"));
        AdSession.closeAd(shown("Ad b_inter"));

        // Switching to the 233 path shows that the close-insert rate applies whichever network
        // served the full video.
        ConfigParser.evnetMap.put("fullscreenUseProbability", "100");
        BusinessAd.getInstance().showFullVideoNoCD();
        AdSession.idle(0);
        AdSession.closeAd(shown("Ad 233 ad 999000001"));
        assertNotNull(shown("Ad b_inter"));
    }

    @Test
    public void timedFullVideoAppearsAfterItsInterval() {
        AdSession.config("timingFullVideo", "60000", "fullscreenUseProbability", "0");
        BusinessAd.activeAdCount.set(0);
        AdSession.startGame();
        // 59000 ms is 1000 short of timingFullVideo, so nothing shows yet. The next 1000 ms
        // reaches 60000 and the timed video appears, and 60000 ms after it closes the next one is
        // due.
        AdSession.idle(59000);
        assertNull(shown("Ad b_full"));
        AdSession.idle(1000);
        AdSession.closeAd(shown("Ad b_full"));
        AdSession.idle(60000);
        assertNotNull(shown("Ad b_full"));
    }
}
