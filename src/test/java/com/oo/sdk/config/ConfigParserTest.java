/*
 * Exercises ConfigParser's fetch of the remote ad config. The URL comes from the
 * CONFIG_URL_PROPERTY system property, init makes the request, and the result lands in the static
 * ConfigParser.bean and evnetMap. One test serves a real data file through AdConfigServer. The
 * others start a bare JDK HttpServer that gives the n-th request a chosen status and body, to
 * check the retry count, the fallback defaults and the evntSwitch rule. Because bean and evnetMap
 * are static and shared between tests, the tests reset them before calling init.
 */
package com.oo.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oo.AdSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import adconfig.AdConfigServer;

/** The remote ad config, its retries and its defaults. */
@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    @Test
    public void fetchesAndParsesTheGamesConfig() throws Exception {
        AdConfigServer server = new AdConfigServer(0, Paths.get("stubs/adconfig/adconfig.json"));
        server.start();
        try {
            System.setProperty(ConfigParser.CONFIG_URL_PROPERTY, server.url());
            ConfigParser.getInstance().init(RuntimeEnvironment.getApplication());
            // The wait ends once bean is set. The server can stop then, because every check below
            // reads values already parsed.
            await(() -> ConfigParser.bean != null);
        } finally {
            server.stop();
        }
        ConfigParser config = ConfigParser.getInstance();
        assertFalse(config.isReview());
        assertTrue(config.isOpenSplash());
        assertEquals("1", config.getInsertShowMode());
        assertEquals(50, config.getInsertLimitRequestCnt());
        assertEquals(180000, config.getTimingVideoTime());
        // Each id getter returns a set of ids from the data file. A type with no ids gives an
        // empty set, not null.
        assertEquals(Set.of("b_reward_2"), config.getRewardIds());
        assertEquals(Set.of("b_banner_bottom_2"), config.getBottomBannerIds());
        assertTrue(config.getNativeInsertIds().isEmpty());
    }

    @Test
    public void failedEmptyOrBrokenAnswersAreRetriedTwiceThenDefaultsStay() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Request 1 gets status 500, request 2 gets status 200 with no body, and request 3 gets
        // status 200 with text that is not JSON. Each of these counts as a failed fetch.
        HttpServer server = answer(requests, new int[]{500, 200, 200}, new String[]{"{}", "", "not json"});
        try {
            ConfigParser.bean = null;
            ConfigParser.evnetMap.clear();
            ConfigParser.getInstance().init(RuntimeEnvironment.getApplication());
            await(() -> requests.get() == 3);
            // After the third request the test waits twice for 300 ms, running the looper in
            // between, and still expects 3: the first try plus two retries, with no fourth
            // request.
            Thread.sleep(300);
            AdSession.idle(0);
            Thread.sleep(300);
            assertEquals(3, requests.get());
        } finally {
            server.stop(0);
        }
        ConfigParser config = ConfigParser.getInstance();
        // bean stays null, so every getter below falls back to its built-in default.
        assertNull(ConfigParser.bean);
        assertTrue(config.isOpenSplash());
        assertTrue(config.isOpenBanner());
        assertFalse(config.isReview());
        assertEquals("3", config.getInsertShowMode());
        assertEquals("3", config.getBannerShowMode());
        assertEquals("2", config.getMistakeMode());
        assertEquals("0", config.getTouchEventMode());
        assertEquals(60000, config.getInsertAdCoolTime());
        assertEquals(180000, config.getFullVideoCoolTime());
        assertEquals(300000, config.getNewPlayerNoAdsTime());
        assertEquals(1000, config.getVideoLimitRequestCnt());
        assertTrue(config.isOpenBottomBanner());
        assertFalse(config.isOpenTopBanner());
        assertFalse(config.getNativeSelfRenderOpen());
        assertFalse(config.getTimingVideoOpen());
    }

    @Test
    public void eventSwitchOffDropsTheEvents() throws Exception {
        // A value put in evnetMap before init is used to show that the answer clears it.
        ConfigParser.evnetMap.put(ConfigConstant.INSERT_SHOW_MODE, "2");
        HttpServer server = answer(new AtomicInteger(), new int[]{200},
                new String[]{"{\"data\":{\"adConfig\":{\"evntSwitch\":\"0\",\"isReview\":\"1\",\"tbGamebuysEvents\":[]}}}"});
        try {
            ConfigParser.bean = null;
            ConfigParser.getInstance().init(RuntimeEnvironment.getApplication());
            await(() -> ConfigParser.bean != null);
        } finally {
            server.stop(0);
        }
        assertTrue(ConfigParser.getInstance().isReview());
        // evntSwitch "0" empties evnetMap while isReview from the same answer is kept, so
        // getInsertShowMode returns the default "3" instead of the planted "2".
        assertTrue(ConfigParser.evnetMap.isEmpty());
        assertEquals("3", ConfigParser.getInstance().getInsertShowMode());
    }

    /** A config server on this machine giving the n-th request the n-th answer. */
    private static HttpServer answer(AtomicInteger requests, int[] codes, String[] bodies) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/buys/getAdConfig", exchange -> {
            // Math.min clamps the index, so requests past the end of the arrays repeat the last
            // answer. With three answers, request 4 (count 3) gets index 2.
            int n = Math.min(requests.getAndIncrement(), codes.length - 1);
            byte[] body = bodies[n].getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer to send no body, which is how the empty answer goes
            // out. A length of 0 would mean a chunked body instead.
            exchange.sendResponseHeaders(codes[n], body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Port 0 above makes the server pick a free port, which is read back here so ConfigParser
        // points at this server.
        System.setProperty(ConfigParser.CONFIG_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/buys/getAdConfig");
        return server;
    }

    /** Runs the main looper while the request thread answers. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s in all. idle(0) in each round lets callbacks
        // posted to the main looper run, and the final assert fails the test if the condition
        // never comes true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AdSession.idle(0);
        }
        assertTrue(done.getAsBoolean());
    }
}
