/*
 * Base for response parsers. parseJson takes the "data" object, passes it to the subclass's
 * parseData and wraps the result in a JsonBean.
 */
package com.oo.sdk.utils.net;

import com.oo.sdk.utils.YDLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 {"data": {...}} 形式的响应
 */
public abstract class BaseJsonParse<T> {

    public static class JsonBean<T> {
        private final T bean;

        public JsonBean(T bean) {
            this.bean = bean;
        }

        public T getBean() {
            return bean;
        }
    }

    /**
     * @return 无法解析或没有 data 时为 null
     */
    public JsonBean<T> parseJson(String json) {
        try {
            // A missing or non-object "data", and any JSONException thrown by parseData, all end
            // up as null here.
            return new JsonBean<>(parseData(new JSONObject(json).getJSONObject("data")));
        } catch (JSONException e) {
            YDLog.e("json解析失败：" + e.getMessage());
            return null;
        }
    }

    protected abstract T parseData(JSONObject data) throws JSONException;
}
