/*
 * Starts TopOn auto-loading for interstitial and rewarded video units and builds the list of unit
 * ids each auto-loader receives. The ids come first from the "topon" placements read through the
 * context, then from the sets ConfigParser holds, and are gathered in an insertion-ordered set so
 * that an id added twice at this stage appears once. Load success and failure are only logged;
 * nothing is passed back to the caller.
 */
package com.oo.sdk.ad.topon;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.utils.CollectionUtils;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.YDLog;

import java.util.LinkedHashSet;
import java.util.Set;

public class AutoAdHelp {

    /**
     * 预加载插屏、全屏
     */
    public static void insertAutoInit(Context context){
        // The unit id array is rebuilt from placements and config on every call, so config changes
        // made before this call are picked up.
        ATInterstitialAutoAd.init(context , getInterstitialAutoLoadUnitIds(context), new ATInterstitialAutoLoadListener() {
            @Override
            public void onInterstitialAutoLoaded(String s) {
                YDLog.d("TopOn插屏加载成功");
            }

            @Override
            public void onInterstitialAutoLoadFail(String s, AdError adError) {
                YDLog.e(String.format("TopOn插屏加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
            }
        });
    }

    /**
     * 预加载激励视频
     */
    public static void rewardAutoInit(Context context){
        ATRewardVideoAutoAd.init(context, getRewardAutoLoadUnitIds(context), new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String s) {
                YDLog.d("TopOn激励加载成功");
            }

            @Override
            public void onRewardVideoAutoLoadFail(String s, AdError adError) {
                YDLog.e(String.format("TopOn激励加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
            }
        });
    }

    /**
     * 全屏广告id（含全屏、插屏id）unitid集合
     * @param context activity
     * @return set
     */
    public static String[] getInterstitialAutoLoadUnitIds(Context context){
        // LinkedHashSet keeps insertion order: the full-video placement id, then the interstitial
        // one, before any configured ids are merged in.
        Set<String> set = new LinkedHashSet<>();
        Set<String> insertIds = ConfigParser.getInstance().getInsertIds();
        Set<String> full_ids = ConfigParser.getInstance().getFullIds();
        CollectionUtils.addAndCheckEmpty(set, PlacementIdUtil.getPlacements(context, "topon").get("ad_full_video"));
        CollectionUtils.addAndCheckEmpty(set, PlacementIdUtil.getPlacements(context, "topon").get("ad_inter"));
        // size() is called directly, so ConfigParser must return non-null sets here; an empty set
        // skips the merge.
        if (insertIds.size() > 0) {
            set = CollectionUtils.mergeSets(set, insertIds);
        }
        if (full_ids.size() > 0) {
            set = CollectionUtils.mergeSets(set, full_ids);
        }
        // toArray with a zero-length array yields an array sized to the set; with no ids at all
        // the auto-loader gets an empty array.
        return set.toArray(new String[0]);
    }

    /**
     * 激励广告id unitid集合
     */
    public static String[] getRewardAutoLoadUnitIds(Context context){
        Set<String> set = new LinkedHashSet<>();
        Set<String> reward_ids = ConfigParser.getInstance().getRewardIds();
        // Only the "ad_reward" placement key is read; configured reward ids are merged after it.
        CollectionUtils.addAndCheckEmpty(set, PlacementIdUtil.getPlacements(context, "topon").get("ad_reward"));
        if (reward_ids.size() > 0) {
            set = CollectionUtils.mergeSets(set, reward_ids);
        }
        return set.toArray(new String[0]);
    }
}
