/*
 * Checks that NoticeSplashActivity starts YdActivity, not the splash, when the config it holds has
 * splashSwitch "0". The config URL is the same one AdSession.startSdk uses, and the bean is preset
 * before the activity is built so that it is in place when the activity reads it. 3000 ms of
 * looper time covers the notice's delay.
 */
package com.oo.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.oo.AdSession;
import com.oo.sdk.config.AdConfigJsonParse;
import com.oo.sdk.config.ConfigParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the splash switched off the notice opens the game itself. */
@RunWith(RobolectricTestRunner.class)
public class NoticeWithoutSplashTest {

    @Test
    public void splashSwitchOffOpensGameMain() {
        System.setProperty(ConfigParser.CONFIG_URL_PROPERTY, "http://127.0.0.1:9/buys/getAdConfig");
        ConfigParser.bean = new AdConfigJsonParse.BuysBean();
        ConfigParser.bean.splashSwitch = "0";
        Robolectric.buildActivity(NoticeSplashActivity.class).setup();
        AdSession.idle(3000);
        assertEquals("com.oo.YdActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
