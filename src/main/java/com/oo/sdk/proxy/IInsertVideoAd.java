package com.oo.sdk.proxy;

/**
 * 插屏视频代理（暂无成员）
 */
public interface IInsertVideoAd {
}
