/*
 * Fixed ad event names. getEvent returns each one's lowercase string, which is the value to report
 * rather than the constant's name().
 */
package com.oo.sdk.event;

/**
 * 广告事件
 */
public enum AdEventEnum {
    REQUEST("ad_request"),
    REQUEST_SUCCESS("ad_request_success"),
    REQUEST_FAIL("ad_request_fail"),
    SHOW("ad_show"),
    SHOW_FAIL("ad_show_fail"),
    CLICK("ad_click"),
    CLOSE("ad_close"),
    REWARD("ad_reward");

    private final String event;

    AdEventEnum(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
