/*
 * Fetches remote ad configuration and serves it through typed getters that have fixed defaults.
 * init posts gameId and channelId to the config endpoint. On a 200 reply with a body, the JSON is
 * parsed into the static bean. If the bean's evntSwitch is "1", the event list is copied into
 * evnetMap and the ad-id sets are filled from it; otherwise evnetMap is cleared. A failed reply or
 * parse goes through retryConfigRequest, which calls init again. The getters read only the static
 * bean, evnetMap and the id sets, so until a response arrives they return their defaults.
 */
package com.oo.sdk.config;

import android.content.Context;

import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.StringUtil;
import com.oo.sdk.utils.YDLog;
import com.oo.sdk.utils.net.BaseJsonParse;
import com.oo.sdk.utils.net.HttpConnectionHelper;
import com.oo.sdk.utils.net.WebAccessThread;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigParser {
    /**
     * Built eagerly, but most state lives in static fields, so every holder of the instance sees
     * the same config.
     */
    private static final ConfigParser CONFIG_PARSER = new ConfigParser();
    /**
     * System property that points the config request at another server; unset, the given address
     * is used.
     */
    public static final String CONFIG_URL_PROPERTY = "oo.adconfig.url";
    /**
     * Keys are eventName strings matching ConfigConstant values, and values are the raw eventValue
     * strings. Getters parse a value on each read, so a non-numeric value makes Integer.valueOf or
     * Long.parseLong throw NumberFormatException in whichever getter reads it. getConfigInt is the
     * only getter that catches this.
     */
    public static Map<String, String> evnetMap = new HashMap<>();
    //原生插屏广告id
    public static Set<String> nativeInterIds=new LinkedHashSet<>();
    //插屏广告id
    public static Set<String> insertIds=new LinkedHashSet<>();
    //底部条banner
    public static Set<String> bannerBottomIds=new LinkedHashSet<>();
    //顶部条banner
    public static Set<String> bannerTopIds=new LinkedHashSet<>();
    //自渲染顶部条
    public static Set<String> nativeBannerTopIds=new LinkedHashSet<>();
    //自渲染底部条
    public static Set<String> nativeBannerBottomIds=new LinkedHashSet<>();
    //激励
    public static Set<String> rewardIds=new LinkedHashSet<>();
    //全屏视频广告id
    public static Set<String> fullIds=new LinkedHashSet<>();
    /**
     * Set by init. isUse233FullscreenAd and isUse233RewardAd pass it to PlacementIdUtil when their
     * key is absent, so init must run before either is called.
     */
    private Context mContext;
    /**
     * Null until a reply parses. The isOpen* getters treat null as switched on, and isReview
     * treats it as off.
     */
    public static AdConfigJsonParse.BuysBean bean;
    /**
     * Counts failed attempts across all init calls and is only ever incremented. After the third
     * failure, no later failure triggers a retry.
     */
    private int requestConfigCount=0;

    private ConfigParser() {
    }

    public static ConfigParser getInstance() {
        return CONFIG_PARSER;
    }

    /**
     * The request runs through WebAccessThread, and the result is handled only in onResponse, so
     * the config is not available when this method returns.
     */
    public void init(Context context) {
        mContext = context;
        try {
            WebAccessThread.WebAccessResponse webAccessResponse = new WebAccessThread.WebAccessResponse() {
                @Override
                public void onResponse(HttpConnectionHelper.ConnectResult response) {
                    if (response.getResponseCode() == 200 && !response.getResult().isEmpty()) {
                        BaseJsonParse.JsonBean<AdConfigJsonParse.BuysBean> jsonBean = new AdConfigJsonParse().parseJson(response.getResult());
                        if (jsonBean != null&&jsonBean.getBean()!=null) {
                            ConfigParser.bean =jsonBean.getBean();
                            YDLog.d("bean:"+ConfigParser.bean.toString());
                            // The id sets are parsed only when this switch is "1". When it is off,
                            // evnetMap is cleared, but the id sets keep whatever an earlier load
                            // put in them.
                            if (ConfigParser.bean != null && "1".equals(ConfigParser.bean.evntSwitch)) {
                                //解析事件
                                parseEvnet(response.getResult());
                                YDLog.d("事件开关开启");
                                //解析各类广告id
                                parseIds(ConfigConstant.BANNER_BOTTOM_IDS, bannerBottomIds);
                                parseIds(ConfigConstant.BANNER_TOP_IDS, bannerTopIds);
                                parseIds(ConfigConstant.NATIVE_BANNER_BOTTOM_IDS, nativeBannerBottomIds);
                                parseIds(ConfigConstant.NATIVE_BANNER_TOP_IDS, nativeBannerTopIds);
                                parseIds(ConfigConstant.NATIVE_INTER_IDS, nativeInterIds);
                                parseIds(ConfigConstant.REWARD_IDS, rewardIds);
                                parseIds(ConfigConstant.INSERT_IDS, insertIds);
                                parseIds(ConfigConstant.FULL_IDS, fullIds);
                            } else {
                                YDLog.d("事件开关关闭");
                                // With the map empty, every evnetMap-based getter falls back to
                                // its default.
                                evnetMap.clear();
                            }
                        } else {
                            YDLog.e("数据解析异常");
                            // A body that arrives but cannot be parsed is retried the same way as
                            // a network failure.
                            retryConfigRequest(context);
                        }
                    } else {
                        YDLog.e("配置信息获取失败");
                        retryConfigRequest(context);
                    }
                }
            };
            // A set system property replaces the default endpoint, which lets the config come from
            // another server without a code change.
            WebAccessThread webAccessThread = new WebAccessThread(System.getProperty(CONFIG_URL_PROPERTY, "https://adconfig.example/buys/getAdConfig"), false, webAccessResponse);
            Map params = new HashMap<>();
            params.put("gameId", PlacementIdUtil.getOtherPlacements(context).get("game_id"));
            params.put("channelId", PlacementIdUtil.getOtherPlacements(context).get("channel_id"));
            // Any exception thrown while building or starting the request is caught below, so init
            // never throws to its caller.
            webAccessThread.executeSafe(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void retryConfigRequest(Context context) {
        // Increments first, then tests against 3. Failures one and two re-run init, and failure
        // three only logs, so one init can lead to at most three requests.
        requestConfigCount++;
        YDLog.e( "配置信息获取失败，发起重试请求，当前重试请求次数：" + requestConfigCount);
        if (requestConfigCount < 3) {
            init(context);
        }
    }

    /**
     * Re-parses the raw body, because the bean does not carry the event list. It reads
     * data.adConfig.tbGamebuysEvents. A missing field stops the loop at that entry, keeping the
     * entries already stored.
     */
    private void parseEvnet(String eventStr) {
        try {
            JSONObject rootJson = new JSONObject(eventStr);
            JSONArray eventsJSONArray = rootJson.getJSONObject("data").getJSONObject("adConfig").getJSONArray("tbGamebuysEvents");
            for (int i = 0; i < eventsJSONArray.length(); i++) {
                JSONObject eventObject = eventsJSONArray.getJSONObject(i);
                String eventName = eventObject.getString("eventName");
                String eventValue = eventObject.getString("eventValue");
                // Entries are only added or overwritten and never removed here. A key missing from
                // a later response keeps its earlier value unless the switch-off branch clears the
                // map.
                evnetMap.put(eventName, eventValue);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Shares its key with getTimingVideoTime. A value such as "180000" turns the timer on and also
     * sets its interval to 180000 ms, while "0" turns it off.
     */
    public boolean getTimingVideoOpen() {
        if (evnetMap.get(ConfigConstant.TIMING_VIDEO) == null) {
            return false;
        }
        return Integer.valueOf(evnetMap.get(ConfigConstant.TIMING_VIDEO)) > 0;
    }

    /**
     * 默认3分钟
     * @return
     */
    public long getTimingVideoTime() {
        if (evnetMap.get(ConfigConstant.TIMING_VIDEO) == null) {
            // The default is 3 × 60 × 1000 = 180000 ms. It is also used when StringUtil.isNotEmpty
            // rejects the trimmed value.
            return 3 * 60 * 1000L;
        }
        String time = evnetMap.get(ConfigConstant.TIMING_VIDEO).trim();
        if (!StringUtil.isNotEmpty(time)) {
            return 3 * 60 * 1000L;
        }
        return Long.parseLong(time);
    }

    public boolean getTimingRewardOpen() {
        if (evnetMap.get(ConfigConstant.TIMING_REWARD) == null) {
            return false;
        }
        return Integer.valueOf(evnetMap.get(ConfigConstant.TIMING_REWARD)) > 0;
    }

    /**
     * 默认3分钟
     * @return
     */
    public long getTimingRewardVideoTime() {
        if (evnetMap.get(ConfigConstant.TIMING_REWARD) == null) {
            return 3 * 60 * 1000L;
        }
        String time = evnetMap.get(ConfigConstant.TIMING_REWARD).trim();
        if (!StringUtil.isNotEmpty(time)) {
            return 3 * 60 * 1000L;
        }
        return Long.parseLong(time);
    }
    /**
     * 新用户多少时间内不出广告
     * @return
     */
    public long getNewPlayerNoAdsTime() {
        // The default is 5 × 60 × 1000 = 300000 ms, used when the key is absent or the map is
        // empty.
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.NEW_PLAYER_NO_ADS_TIME)==null){
                return 5*60*1000L;
            }else{
                return Long.parseLong(evnetMap.get(ConfigConstant.NEW_PLAYER_NO_ADS_TIME));
            }
        }else{
            return 5*60*1000L;
        }
    }
    /**
     * 视频广告请求次数
     * @return
     */
    public long getVideoLimitRequestCnt(){
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.VIDEO_LIMIT_REQUEST_CNT)==null){
                return 1000L;
            }else{
                // The value is parsed as an int and widened to long, so a value above
                // Integer.MAX_VALUE throws.
                return Integer.valueOf(evnetMap.get(ConfigConstant.VIDEO_LIMIT_REQUEST_CNT));
            }
        }else{
            return 1000L;
        }
    }

    /**
     * 默认3分钟
     * @return
     */
    public long getFullVideoCoolTime() {
        if (evnetMap.get(ConfigConstant.FULL_VIDEO_COOL_TIME) == null) {
            return 3 * 60 * 1000L;
        }
        String time = evnetMap.get(ConfigConstant.FULL_VIDEO_COOL_TIME).trim();
        if (!StringUtil.isNotEmpty(time)) {
            return 3 * 60 * 1000L;
        }
        return Long.parseLong(time);
    }

    /**
     * 全屏视频广告是否以233广告为主
     * @return
     */
    public boolean isUse233FullscreenAd() {
        // Without a configured rate, the choice falls back to whether the "m233" placement has an
        // app_key. It never rolls dice in that case.
        if (evnetMap.get(ConfigConstant.FULL_SCREEN_USE_PROBABILITY) == null) {
            return StringUtil.isNotEmpty(PlacementIdUtil.getPlacements(mContext, "m233").get("app_key"));
        }
        // The value is a percentage re-rolled on every call, so with 50 two calls in a row can
        // disagree.
        return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.FULL_SCREEN_USE_PROBABILITY)));
    }

    public boolean getTimingInsertOpen() {
        if (evnetMap.get(ConfigConstant.TIMING_INSERT) == null) {
            return false;
        }
        return Integer.valueOf(evnetMap.get(ConfigConstant.TIMING_INSERT)) > 0;
    }

    /**
     * 默认0
     *
     * @return
     */
    public long getTimingInsertTime() {
        // Shares its key with getTimingInsertOpen. The configured value acts both as the on flag
        // (above 0) and as this time.
        if (evnetMap.get(ConfigConstant.TIMING_INSERT) == null) {
            return 0;
        }
        String time = evnetMap.get(ConfigConstant.TIMING_INSERT);
        if (!StringUtil.isNotEmpty(time)) {
            return 0;
        }
        return Long.parseLong(time);
    }

    /**
     * 插屏广告播放完成后的冷却时间
     * 默认1分钟
     *
     * @return
     */
    public int getInsertAdCoolTime() {
        if (evnetMap.get(ConfigConstant.INSERT_AD_COOL_TIME) == null) {
            // The default is 60000 ms, returned as an int unlike the other time getters.
            return 1 * 60 * 1000;
        }
        return Integer.parseInt(evnetMap.get(ConfigConstant.INSERT_AD_COOL_TIME));
    }
    /**
     * 插屏广告请求次数
     * @return
     */
    public long getInsertLimitRequestCnt(){
        if (evnetMap.get(ConfigConstant.INSERT_LIMIT_REQUEST_CNT) == null) {
            return 1000L;
        }
        return Integer.parseInt(evnetMap.get(ConfigConstant.INSERT_LIMIT_REQUEST_CNT));
    }
    /**
     *自渲染广告请求次数
     * @return
     */
    public long getNativeSelfRenderLimitRequestCnt(){
        if (evnetMap.get(ConfigConstant.NATIVE_SELF_RENDER_LIMIT_REQUEST_CNT) == null) {
            return 1000L;
        }
        return Integer.parseInt(evnetMap.get(ConfigConstant.NATIVE_SELF_RENDER_LIMIT_REQUEST_CNT));
    }
    /**
     * 插屏是否以233广告为主
     * @return
     */
    public boolean isUse233InsertAd(){
        // When the key is absent, the default is false. isUse233FullscreenAd and isUse233RewardAd
        // fall back to the app_key check instead.
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.INSERT_USE_233_PROBABILITY)==null){
                return false;
            }else{
                return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.INSERT_USE_233_PROBABILITY)));
            }
        }else{
            return false;
        }
    }
    /**
     * 激励视频广告是否以233广告为主
     * @return
     */
    public boolean isUse233RewardAd(){
        // Same fallback and rate rules as isUse233FullscreenAd, using REWARD_USE_233_PROBABILITY.
        if(evnetMap.get(ConfigConstant.REWARD_USE_233_PROBABILITY)==null){
            return StringUtil.isNotEmpty(PlacementIdUtil.getPlacements(mContext, "m233").get("app_key"));
        }else{
            return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.REWARD_USE_233_PROBABILITY)));
        }

    }
    /**
     * banner是否以233广告为主
     * @return
     */
    public boolean isUse233BannerAd(){
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.BANNER_USE_233_PROBABILITY)==null){
                return false;
            }else{
                return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.BANNER_USE_233_PROBABILITY)));
            }
        }else{
            return false;
        }
    }
    /**
     * 是否初始umSdk,默认都初始化
     * @return
     */
    public boolean isInitUmAnalysis(){
        // The default is true. When configured, the value is a percentage rolled per call, so
        // callers should read it once rather than on each use.
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.UM_GAME_INIT_PRO)==null){
                return true;
            }else{
                return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.UM_GAME_INIT_PRO)));
            }
        }else{
            return true;
        }
    }
    /**
     * 全屏视频关闭后是否弹出插屏
     * @return
     */
    public boolean isFullScreenCloseShowInsert(){
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.FULL_SCREEN_CLOSE_SHOW_INSERT)==null){
                return false;
            }else{
                return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.FULL_SCREEN_CLOSE_SHOW_INSERT)));
            }
        }else{
            return false;
        }
    }
    /**
     * 首次打开游戏不显示广告的时间 默认为0
     * @return
     */
    public long getNotShowBannerTime(){
        // The default is 0 ms, meaning no delay before banners.
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.NOT_SHOW_BANNER_TIME)==null){
                return 0;
            }else{
                return Long.parseLong(evnetMap.get(ConfigConstant.NOT_SHOW_BANNER_TIME));
            }
        }else{
            return 0;
        }
    }
    /**
     * 是否在全屏视频与激励视频间切换
     * @return
     */
    public boolean isSwitchFullRewardAD(){
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.SWITCH_FULL_REWARD_AD)==null){
                return false;
            }else{
                return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.SWITCH_FULL_REWARD_AD)));
            }
        }else{
            return false;
        }
    }
    /**
     * 顶部banner广告刷新间隔
     * @return
     */
    public int getRefreshTopBannerTime(){
        // The default is 30 × 1000 = 30000 ms.
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.REFRESH_TOP_BANNER_TIME)==null){
                return 30*1000;
            }else{
                return Integer.valueOf(evnetMap.get(ConfigConstant.REFRESH_TOP_BANNER_TIME));
            }
        }else{
            return 30*1000;
        }
    }
    /**
     * 底部banner广告刷新间隔
     * @return
     */
    public int getRefreshBottomBannerTime(){
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.REFRESH_BOTTOM_BANNER_TIME)==null){
                return 30*1000;
            }else{
                return Integer.valueOf(evnetMap.get(ConfigConstant.REFRESH_BOTTOM_BANNER_TIME));
            }
        }else{
            return 30*1000;
        }
    }
    /**
     * The default is 1000 requests, and a configured value is parsed as an int.
     */
    public long getBannerLimitRequestCnt(){
        if(evnetMap.size()>0){
            if(evnetMap.get(ConfigConstant.BANNER_LIMIT_REQUEST_CNT)==null){
                return 1000L;
            }else{
                return Integer.valueOf(evnetMap.get(ConfigConstant.BANNER_LIMIT_REQUEST_CNT));
            }
        }else{
            return 1000L;
        }
    }
    /**
     * banner获取mistouch广告次数,默认1次
     * @return
     */
    public long getBannerMistouchCloseCnt(){
        // The default is 1. The value is parsed as a long without trimming.
        if (evnetMap.get(ConfigConstant.BANNER_MISTOUCH_CLOSE_CNT) == null) {
            return 1;
        }else{
            return Long.parseLong(evnetMap.get(ConfigConstant.BANNER_MISTOUCH_CLOSE_CNT));
        }

    }
    /**
     * 插屏获取mistouch广告次数,默认1次
     * @return
     */
    public long getInsertMistouchCloseCnt(){
        if (evnetMap.get(ConfigConstant.INSERT_MISTOUCH_CLOSE_CNT) == null) {
            return 1;
        }else{
            return Long.parseLong(evnetMap.get(ConfigConstant.INSERT_MISTOUCH_CLOSE_CNT));
        }

    }
    /**
     * 获取插屏误触是否开启
     *
     * @return
     */
    public boolean isOpenInterMistouch() {
        // The rate is a percentage: "20" returns true when the random draw is 0–19, about one call
        // in five.
        if (evnetMap.size() > 0) {
            if (evnetMap.get(ConfigConstant.INTER_MISTOUCH_RATE) == null) {
                return false;
            }
            return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.INTER_MISTOUCH_RATE)));
        } else {
            return false;
        }
    }

    /**
     * 获取banner误触是否开启
     *
     * @return
     */
    public boolean isOpenBannerMistouch() {
        if (evnetMap.size() > 0) {
            if (evnetMap.get(ConfigConstant.BANNER_MISTOUCH_RATE) == null) {
                return false;
            }
            return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.BANNER_MISTOUCH_RATE)));
        } else {
            return false;
        }
    }
    /**
     * 获取顶部banner显示开关
     *
     * @return
     */
    public boolean isOpenTopBanner() {
        // The top banner defaults to off, while isOpenBottomBanner defaults to on.
        if (evnetMap.get(ConfigConstant.BANNER_TOP_SWITCH) == null) {
            return false;
        }
        return Integer.valueOf(evnetMap.get(ConfigConstant.BANNER_TOP_SWITCH)) > 0;
    }
    /**
     * 获取底部banner显示开关
     *
     * @return
     */
    public boolean isOpenBottomBanner() {
        if (evnetMap.get(ConfigConstant.BANNER_BOTTOM_SWITCH) == null) {
            return true;
        }
        return Integer.valueOf(evnetMap.get(ConfigConstant.BANNER_BOTTOM_SWITCH)) > 0;
    }
    /**
     * 插屏发出后是否弹出未知广告
     * 1弹,2不弹,3随机弹
     * @return
     */
    public String getInsertShowMode(){
        // Returns the raw code string without validating it, so callers must compare it against
        // "1", "2" or "3" themselves. The default is "3".
        if(evnetMap.get(ConfigConstant.INSERT_SHOW_MODE)==null){
            return "3";
        }else{
            return evnetMap.get(ConfigConstant.INSERT_SHOW_MODE);
        }

    }
    /**
     * banner发出后是否弹出未知广告
     * 1弹,2不弹,3随机弹
     * @return
     */
    public String getBannerShowMode(){
        if(evnetMap.get(ConfigConstant.BANNER_SHOW_MODE)==null){
            return "3";
        }else{
            return evnetMap.get(ConfigConstant.BANNER_SHOW_MODE);
        }

    }
    /**
     * 插屏和全屏切换模式
     * 1 插屏 2全屏 3随机
     * @return
     */
    public String getInsertOrFullMode(){
        if(evnetMap.get(ConfigConstant.INSERT_OR_FULL_MODE)==null){
            // The default is "2", unlike the show-mode getters, which default to "3".
            return "2";
        }else{
            return evnetMap.get(ConfigConstant.INSERT_OR_FULL_MODE);
        }
    }
    /**
     * 误触模式
     * 1全弹 2不弹 3 随机
     * @return
     */
    public String getMistakeMode(){
        if(evnetMap.get(ConfigConstant.MISTAKE_MODE)==null){
            return "2";
        }else{
            return evnetMap.get(ConfigConstant.MISTAKE_MODE);
        }
    }
    /**
     * 获取防误触事件模式
     *1屏蔽某一些事件的监听
     * 2非屏蔽某一些事件的监听
     * @return
     */
    public String getTouchEventMode() {
        if (evnetMap.get(ConfigConstant.TOUCH_EVENT_MODE) == null) {
            // The default "0" is outside the two documented modes.
            return "0";
        }
        return evnetMap.get(ConfigConstant.TOUCH_EVENT_MODE);
    }

    /**
     * 拦截长按事件时长 默认0
     *
     * @return
     */
    public int getLongTouchTime() {
        // The default is 0 ms.
        if (evnetMap.size() > 0) {
            if (evnetMap.get(ConfigConstant.LONG_TOUCH_TIME) == null) {
                return 0;
            }
            return Integer.valueOf(evnetMap.get(ConfigConstant.LONG_TOUCH_TIME));

        } else {
            return 0;
        }
    }

    /**
     * 触发事件点击次数
     *
     * @return
     */
    public int getTouchEventClickCount() {
        // The default is 0 clicks.
        if (evnetMap.get(ConfigConstant.CLICK_COUNT) == null) {
            return 0;
        }
        return Integer.valueOf(evnetMap.get(ConfigConstant.CLICK_COUNT));
    }

    /**
     * 长按事件发生概率
     *
     * @return
     */
    public boolean getLongTouchEventRate() {
        // Both rate getters return false when their key is absent, and otherwise roll the
        // configured percentage on every call.
        if (evnetMap.get(ConfigConstant.LONG_TOUCH_EVENT_RATE) == null) {
            return false;
        }
        return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.LONG_TOUCH_EVENT_RATE)));
    }

    /**
     * 点击事件发生概率
     *
     * @return
     */
    public boolean getTouchEventClickRate() {
        if (evnetMap.get(ConfigConstant.CLICK_EVENT_RATE) == null) {
            return false;
        }
        return randomRate(Integer.valueOf(evnetMap.get(ConfigConstant.CLICK_EVENT_RATE)));
    }

    /**
     * 获取自渲染时间
     * 默认为30s
     *
     * @return
     */
    public long getNativeSelfRenderTime() {
        if (evnetMap.get(ConfigConstant.NATIVE_SELF_RENDER_TIME) == null) {
            // The default is 30000 ms. When the key is absent, getNativeSelfRenderOpen returns
            // false, so this default only applies to callers that skip that check.
            return 30 * 1000;
        }
        return Integer.valueOf(evnetMap.get(ConfigConstant.NATIVE_SELF_RENDER_TIME));
    }

    /**
     * 自渲染是否开启（nativeSelfRenderTime大于0）
     *
     * @return
     */
    public boolean getNativeSelfRenderOpen() {
        if (evnetMap.get(ConfigConstant.NATIVE_SELF_RENDER_TIME) == null) {
            return false;
        }
        return Integer.parseInt(evnetMap.get(ConfigConstant.NATIVE_SELF_RENDER_TIME)) > 0;
    }

    /**
     * 通用获取int类型配置信息
     * @param key 获取key的值
     * @param defaultVal 默认配置值
     * @return
     */
    public  int getConfigInt(String key,int defaultVal){
        // A missing key, an empty map or a non-numeric value all return defaultVal, so this getter
        // never throws NumberFormatException.
        if (evnetMap.size() > 0) {
            if (evnetMap.get(key) == null) {
                return defaultVal;
            }
            try {
                return Integer.parseInt(evnetMap.get(key));
            } catch (Exception e) {
                return defaultVal;
            }
        } else {
            return defaultVal;
        }
    }
    /**
     * 通用获取boolean类型配置信息
     * @param key 获取key的值
     * @param defaultVal 默认配置值
     * @return
     */
    public  boolean getConfigBoolean(String key,boolean defaultVal){
        // The value is a percentage, not a true/false flag. "1" gives about a 1% chance of true,
        // "100" always gives true and "0" never does.
        if (evnetMap.get(key) == null) {
            return defaultVal;
        }
        return randomRate(Integer.parseInt(evnetMap.get(key)));
    }
    /**
     * 解析id
     * @param key
     * @param ids
     */
    private  void parseIds(String key, Set<String>ids) {
        // An empty map means no config has been loaded, so the sets keep their current contents.
        if (evnetMap.size() == 0) {
            return;
        }
        try {
            // The set is cleared before parsing, so a value that fails to parse leaves it empty.
            // LinkedHashSet keeps the JSON order and drops repeated ids.
            ids.clear();
            JSONArray idsJsonArray = new JSONArray(evnetMap.get(key));
            for (int i = 0; i < idsJsonArray.length(); i++) {
                ids.add(idsJsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each id getter returns the shared static set itself. A caller that changes it changes it for
     * everyone, and the next successful load clears and refills it in place.
     */
    public Set<String> getInsertIds(){
        return insertIds;
    }
    public Set<String> getFullIds(){
        return fullIds;
    }
    public Set<String> getNativeInsertIds(){
        return nativeInterIds;
    }
    public Set<String> getRewardIds(){
        return rewardIds;
    }
    public Set<String> getTopBannerIds(){
        return bannerTopIds;
    }

    public Set<String> getBottomBannerIds(){
        return bannerBottomIds;
    }
    public Set<String> getNativeBannerTopIds(){
        return nativeBannerTopIds;
    }
    public Set<String> getNativeBannerBottomIds(){
        return nativeBannerBottomIds;
    }
    public boolean isOpenSplash(){
        // Open when no config has arrived; otherwise only the exact string "1" opens it. The other
        // isOpen* getters follow the same rule.
        return  bean == null||isSwitchOn(bean.splashSwitch);
    }
    public boolean isOpenInsert(){
        return  bean == null||isSwitchOn(bean.interSwitch);
    }
    public boolean isOpenFullScreen(){
        return  bean == null||isSwitchOn(bean.fullSwitch);
    }
    public boolean isOpenNativeInsert(){
        return  bean == null||isSwitchOn(bean.nativeInterSwitch);
    }
    public boolean isOpenBanner(){
        return  bean == null||isSwitchOn(bean.bannerSwitch);
    }
    public boolean isOpenNativeBanner(){
        return  bean == null||isSwitchOn(bean.nativeBannerSwitch);
    }
    public boolean isReview(){
        // Unlike the switches, a missing bean means false here.
        return  bean != null && "1".equals(bean.isReview);
    }

    /**
     * 一定的概率 % 是否能够获取到
     *
     * @param ratePro 概率
     * @return
     */
    private boolean randomRate(Integer ratePro) {
        Random random = new Random();
        // nextInt(100) yields 0–99, so a draw is true when it is below ratePro. For example, 30 is
        // true for draws 0–29, which is a 30% chance. Any value of 100 or more is always true, and
        // 0 or a negative value is never true.
        int i = random.nextInt(100);
        YDLog.d("概率：随机到的概率数:" + i + ",后台配置概率数:" + ratePro);
        if (i < ratePro) {
            return true;
        } else if (ratePro == 0) {
            return false;
        } else {
            return false;
        }


    }
    public boolean isSwitchOn(String switchValue) {
        YDLog.d("switchValue:" + switchValue);
        // Only the exact string "1" counts as on. Null, "true" or " 1" are off.
        if ("1".equals(switchValue)) {
            return true;
        } else {
            return false;
        }

    }

}
