/*
 * Names the keys under which the remote config's event list stores each ad setting, so
 * ConfigParser can look values up in its evnetMap by these exact strings. The string, not the
 * constant name, must match the server's eventName; several differ, for example TIMING_VIDEO is
 * "timingFullVideo" and FULL_SCREEN_CLOSE_SHOW_INSERT is "fullVideoCloseShowInsertRate". Every
 * value arrives as a string, and the getter decides its meaning. Rate keys are whole-number
 * percentages rolled by randomRate. Time keys are milliseconds. Id keys hold JSON arrays of
 * strings. Mode keys hold the codes "1", "2" or "3" listed beside them.
 */
package com.oo.sdk.config;

/**
 * Interface fields are implicitly public static final, so callers read them as ConfigConstant.NAME
 * without implementing the interface.
 */
public interface ConfigConstant {
    /**
     * 首次打开游戏不显示广告的时间
     */
    String NOT_SHOW_BANNER_TIME = "NotShowBannerTime";
    /**
     * 全屏弹窗穿插激励视频概率
     */
    String SWITCH_FULL_REWARD_AD = "switchFullRewardAD";
    /**
     * 顶部banner广告刷新间隔
     */
    String REFRESH_TOP_BANNER_TIME = "refreshTopBannerTime";
    /**
     * 底部banner广告刷新间隔
     */
    String REFRESH_BOTTOM_BANNER_TIME = "refreshBottomBannerTime";
    /**
     * 视频广告最大请求次数
     */
    String VIDEO_LIMIT_REQUEST_CNT = "videoLimitRequestCnt";
    /**
     * banner广告一天最大请求次数
     */
    String BANNER_LIMIT_REQUEST_CNT = "bannerLimitRequestCnt";
    /**
     * banner一天广告误触盖断次数
     */
    String BANNER_MISTOUCH_CLOSE_CNT = "bannerMistouchCloseCnt";

    /**
     * 插屏一天广告误触盖断次数
     */
    String INSERT_MISTOUCH_CLOSE_CNT = "insertMistouchCloseCnt";
    /**
     * 插屏广告一天最大请求次数
     */
    String INSERT_LIMIT_REQUEST_CNT = "insertLimitRequestCnt";
    /**
     * 自渲染广告最大请求次数
     */
    String NATIVE_SELF_RENDER_LIMIT_REQUEST_CNT = "nativeSelfRenderLimitRequestCnt";
    /**
     * 展示插屏广告模式 1弹，2不弹，3随机
     */
    String INSERT_SHOW_MODE = "insertShowMode";
    /**
     * 展示banner广告模式 1弹，2不弹，3随机
     */
    String BANNER_SHOW_MODE = "bannerShowMode";
    /**
     * 插屏广告和全屏视频同时存在时展示那中类型 1 插屏 2全屏 3随机
     */
    String INSERT_OR_FULL_MODE = "insertOrFullMode";
    /**
     * 误触代码1全弹，2不弹，3随机
     */
    String MISTAKE_MODE = "mistakeMode";
    /**
     * 防止误触模式
     * 1屏蔽某一些事件的监听
     * 2非屏蔽某一些事件的监听
     */
    String TOUCH_EVENT_MODE = "touchEventMode";
    /**
     * 长按事件时长
     */
    String LONG_TOUCH_TIME = "longTouchTime";
    /**
     * 触发事件点击次数
     */
    String CLICK_COUNT = "clickCount";
    /**
     * 长按事件发生概率
     */
    String LONG_TOUCH_EVENT_RATE = "longTouchEventRate";
    /**
     * 点击事件发生概率
     */
    String CLICK_EVENT_RATE = "clickEventRate";


    /**
     * nativeSelfRenderTime时间(毫秒)
     */
    String NATIVE_SELF_RENDER_TIME = "nativeSelfRenderTime";
    /**
     * 底部banner显示开关
     */
    String BANNER_BOTTOM_SWITCH = "bannerBottomSwitch";

    /**
     * 顶部banner显示开关
     */
    String BANNER_TOP_SWITCH = "bannerTopSwitch";


    /**
     * 插屏误触概率
     */
    String INTER_MISTOUCH_RATE = "interMistouchRate";

    /**
     * 全屏视频关闭后弹插屏的概率
     */
    String FULL_SCREEN_CLOSE_SHOW_INSERT = "fullVideoCloseShowInsertRate";
    /**
     * banner误触概率
     */
    String BANNER_MISTOUCH_RATE = "bannerMistouchRate";

    /**
     * 友盟初始化控制
     */
    String UM_GAME_INIT_PRO = "umGameInit";

    /**
     * 全屏视频以233sdk为主的概率
     */
    String FULL_SCREEN_USE_PROBABILITY = "fullscreenUseProbability";

    /**
     * 全屏视频广告冷却时间
     */
    String FULL_VIDEO_COOL_TIME = "fullVideoCoolTime";
    /**
     * 设置定时插屏开关
     */
    String TIMING_INSERT = "timingInsert";
    /**
     * 插屏广告冷却时间
     */
    String INSERT_AD_COOL_TIME = "insertAdCoolTime";

    /**
     * 设置定时全屏视频开关
     */
    String TIMING_VIDEO = "timingFullVideo";
    /**
     * 设置定时激励视频开关
     */
    String TIMING_REWARD = "timingRewardVideo";
    /**
     * 全屏视频广告id
     */
    String FULL_IDS = "fullIds";
    /**
     * 插屏广告id
     */
    String INSERT_IDS = "insertIds";
    /**
     * 激励视频广告id
     */
    String REWARD_IDS = "rewardIds";
    /**
     * 顶部banner广告id
     */
    String BANNER_TOP_IDS = "bannerTopIds";
    /**
     * 底部banner广告id
     */
    String BANNER_BOTTOM_IDS = "bannerBottomIds";

    /**
     * 自渲染底部banner广告id
     */
    String NATIVE_BANNER_BOTTOM_IDS = "nativeBannerBottomIds";

    /**
     * 自渲染顶部banner广告id
     */
    String NATIVE_BANNER_TOP_IDS = "nativeBannerTopIds";
    /**
     * 原生插屏广告id
     */
    String NATIVE_INTER_IDS = "nativeInterIds";
    /**
     * 新用户多少时间内不出广告
     */
    String NEW_PLAYER_NO_ADS_TIME = "newPlayerNoAdsTime";
    /**
     * banner以233为主的概率
     */
    String BANNER_USE_233_PROBABILITY = "bannerUse233Probability";
    /**
     * 插屏以233为主的概率
     */
    String INSERT_USE_233_PROBABILITY = "insertUse233Probability";
    /**
     * 激励视频以233为主的概率
     */
    String REWARD_USE_233_PROBABILITY = "rewardUse233Probability";

}
