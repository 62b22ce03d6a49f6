/*
 * Defines four string identifiers for video playback events: progress, pause, resume and voice
 * change.
 */
package com.oo.sdk.ad.topon.utils;

public class VideoAction {
    /**
     * 播放进度
     */
    public static String VIDEO_PROGRESS = "video_progress";
    /**
     * 暂停
     */
    public static String VIDEO_PAUSE = "video_pause";

    /**
     * 恢复
     */
    public static String VIDEO_RESUME = "video_resume";


    /**
     * 声音变化
     */
    public static String VOICE_CHANGE = "voice_change";

}
