/*
 * Turns the "data" object of an ad configuration response into a BuysBean of string switches.
 * BaseJsonParse.parseJson supplies that object and turns any JSONException thrown here into a null
 * result.
 */
package com.oo.sdk.config;

import com.oo.sdk.utils.net.BaseJsonParse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析广告配置响应中的 data.adConfig 开关
 */
public class AdConfigJsonParse extends BaseJsonParse<AdConfigJsonParse.BuysBean> {

    /**
     * Each switch keeps the raw string from the response, or null when its key is absent.
     */
    public static class BuysBean {
        public String evntSwitch;
        public String splashSwitch;
        public String interSwitch;
        public String fullSwitch;
        public String nativeInterSwitch;
        public String bannerSwitch;
        public String nativeBannerSwitch;
        public String isReview;

        @Override
        public String toString() {
            return "BuysBean{evntSwitch=" + evntSwitch + ", splashSwitch=" + splashSwitch
                    + ", interSwitch=" + interSwitch + ", fullSwitch=" + fullSwitch
                    + ", nativeInterSwitch=" + nativeInterSwitch + ", bannerSwitch=" + bannerSwitch
                    + ", nativeBannerSwitch=" + nativeBannerSwitch + ", isReview=" + isReview + "}";
        }
    }

    @Override
    protected BuysBean parseData(JSONObject data) throws JSONException {
        // adConfig is required: without it, getJSONObject throws and the whole parse yields null.
        JSONObject adConfig = data.getJSONObject("adConfig");
        BuysBean bean = new BuysBean();
        // optString with a null fallback gives null for a missing key and converts non-string
        // values to text, so a numeric 1 is stored as "1".
        bean.evntSwitch = adConfig.optString("evntSwitch", null);
        bean.splashSwitch = adConfig.optString("splashSwitch", null);
        bean.interSwitch = adConfig.optString("interSwitch", null);
        bean.fullSwitch = adConfig.optString("fullSwitch", null);
        bean.nativeInterSwitch = adConfig.optString("nativeInterSwitch", null);
        bean.bannerSwitch = adConfig.optString("bannerSwitch", null);
        bean.nativeBannerSwitch = adConfig.optString("nativeBannerSwitch", null);
        bean.isReview = adConfig.optString("isReview", null);
        return bean;
    }
}
