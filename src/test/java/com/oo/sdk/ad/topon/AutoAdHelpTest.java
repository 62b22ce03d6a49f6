/*
 * Checks the unit ids given to auto-loading. With the config lists empty, only the local ids come
 * back. Config ids are then appended in list order, and an id already present is skipped. For
 * example, insertIds b_inter, c_inter and fullIds c_full, c_inter give b_full, b_inter, c_inter,
 * c_full.
 */
package com.oo.sdk.ad.topon;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.oo.sdk.config.ConfigParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The ids that TopOn's auto-loading gets: the local ones first, then the config's, each once. */
@RunWith(RobolectricTestRunner.class)
public class AutoAdHelpTest {

    @Test
    public void localIdsComeFirstThenConfigIdsWithoutRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        // These lists are static, so they are cleared to make the first assertions see local ids
        // only.
        ConfigParser.insertIds.clear();
        ConfigParser.fullIds.clear();
        ConfigParser.rewardIds.clear();
        assertArrayEquals(new String[]{"b_full", "b_inter"}, AutoAdHelp.getInterstitialAutoLoadUnitIds(context));
        assertArrayEquals(new String[]{"b_reward"}, AutoAdHelp.getRewardAutoLoadUnitIds(context));

        ConfigParser.insertIds.addAll(List.of("b_inter", "c_inter"));
        ConfigParser.fullIds.addAll(List.of("c_full", "c_inter"));
        ConfigParser.rewardIds.addAll(List.of("c_reward", "b_reward"));
        assertArrayEquals(new String[]{"b_full", "b_inter", "c_inter", "c_full"},
                AutoAdHelp.getInterstitialAutoLoadUnitIds(context));
        assertArrayEquals(new String[]{"b_reward", "c_reward"}, AutoAdHelp.getRewardAutoLoadUnitIds(context));
    }
}
