/*
 * SDK init result: success, or failure with a code and message.
 */
package com.oo.sdk.proxy.listener;

/**
 * SDK初始化回调
 */
public interface IInitSDKListener {

    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMsg);
}
