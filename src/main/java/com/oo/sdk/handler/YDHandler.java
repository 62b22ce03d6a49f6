/*
 * One shared handler bound to the main looper, so the native self-render refresh in handleMessage
 * always runs on the UI thread.
 */
package com.oo.sdk.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oo.sdk.business.NativeSelfRenderAdBusiness;

/**
 * 主线程消息：21845 刷新原生自渲染广告
 */
public class YDHandler extends Handler {

    public static final int REFRESH_NATIVE_AD_MSG = 21845;

    private static final YDHandler INSTANCE = new YDHandler();

    private YDHandler() {
        super(Looper.getMainLooper());
    }

    public static YDHandler getInstance() {
        return INSTANCE;
    }

    public void send(int what, long delayMillis) {
        // Each call queues another message, so repeated sends cause repeated refreshes.
        sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == REFRESH_NATIVE_AD_MSG) {
            NativeSelfRenderAdBusiness.getInstance().refreshNativeAd();
        }
    }
}
