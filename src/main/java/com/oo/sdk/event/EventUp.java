/*
 * One shared reporter. init must run before adEvent, because adEvent passes the context stored by
 * init to MobclickAgent.
 */
package com.oo.sdk.event;

import android.content.Context;

import com.oo.sdk.utils.YDLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告事件上报：每个事件以 AdEventEnum 为事件名，渠道、广告位和广告类型为属性，交给友盟统计
 */
public class EventUp {

    private static final EventUp EVENT_UP = new EventUp();

    private Context mContext;

    private EventUp() {
    }

    public static EventUp getInstance() {
        return EVENT_UP;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the singleton never holds on
        // to an Activity.
        mContext = context.getApplicationContext();
    }

    public void adEvent(String event, String network, String id, String adType) {
        YDLog.d("广告事件：" + event + "，渠道：" + network + "，广告位：" + id + "，类型：" + adType);
        Map<String, Object> attributes = new HashMap<>();
        // A null network is sent as an empty string; id and adType are sent as given.
        attributes.put("network", network == null ? "" : network);
        attributes.put("id", id);
        attributes.put("ad_type", adType);
        MobclickAgent.onEventObject(mContext, event, attributes);
    }
}
