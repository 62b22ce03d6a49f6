/*
 * Reads placements.json from assets once and caches the parsed JSONObject in a static field.
 * Per-network lookups are answered as new string maps. load is synchronized, so concurrent first
 * calls parse the file only once.
 */
package com.oo.sdk.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 广告位配置，读取 assets 下的 placements.json：每个广告平台（"topon"、"m233"、"umeng"）一组，
 * 另有 "other" 一组游戏参数。
 */
public class PlacementIdUtil {

    private static final String PLACEMENTS_FILE = "placements.json";
    private static JSONObject placements;

    /**
     * @return 该平台的全部键值，没有该平台时为空
     */
    public static HashMap<String, String> getPlacements(Context context, String network) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject entry = load(context).optJSONObject(network);
        if (entry != null) {
            Iterator<String> keys = entry.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString converts non-string values to text, so every map value is a string.
                map.put(key, entry.optString(key));
            }
        }
        // A new map is built on each call, so callers may change it without touching the cache.
        return map;
    }

    public static HashMap<String, String> getOtherPlacements(Context context) {
        return getPlacements(context, "other");
    }

    private static synchronized JSONObject load(Context context) {
        if (placements == null) {
            try (InputStream in = context.getAssets().open(PLACEMENTS_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                placements = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                YDLog.e("广告位配置读取失败：" + e);
                // Failures are not cached: placements stays null, so the next call reads the file
                // again. This call gets an empty object, which makes every lookup empty.
                return new JSONObject();
            }
        }
        return placements;
    }
}
