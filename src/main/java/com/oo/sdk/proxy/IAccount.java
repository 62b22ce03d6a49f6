package com.oo.sdk.proxy;

/**
 * 账号代理（暂无成员）
 */
public interface IAccount {
}
