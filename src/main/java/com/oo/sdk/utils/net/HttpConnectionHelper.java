/*
 * Sends one blocking HTTP request, so it must run off the main thread. connect builds the query
 * with encode and sends it in the URL for GET or as the body for POST. It then reads the response
 * as UTF-8 with read and returns it with the status code. Any IOException becomes CONNECT_FAILED.
 */
package com.oo.sdk.utils.net;

import com.oo.sdk.utils.YDLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HttpURLConnection 请求，参数以表单编码发送
 */
public class HttpConnectionHelper {

    /**
     * 连接失败时的响应码
     */
    public static final int CONNECT_FAILED = -1;

    public static class ConnectResult {
        private final int responseCode;
        private final String result;

        public ConnectResult(int responseCode, String result) {
            this.responseCode = responseCode;
            this.result = result;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public String getResult() {
            return result;
        }
    }

    /**
     * @return 响应码和响应体；连接失败时为 CONNECT_FAILED 和空串
     */
    public static ConnectResult connect(String url, boolean isGet, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            // For GET, the query is appended only when it is non-empty, so no bare "?" is added.
            connection = (HttpURLConnection) new URL(isGet && !query.isEmpty() ? url + "?" + query : url).openConnection();
            // Connect and read timeouts are 10 s each; exceeding either throws and yields
            // CONNECT_FAILED.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            if (!isGet) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream, so failing statuses still
            // return their body.
            return new ConnectResult(code, read(code < 400 ? connection.getInputStream() : connection.getErrorStream()));
        } catch (IOException e) {
            YDLog.e("请求失败：" + url + "，" + e);
            return new ConnectResult(CONNECT_FAILED, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are skipped and the rest are URL-encoded. For example, {a: "1 2", b:
            // null, c: "x"} gives "a=1+2&c=x", in the map's iteration order.
            if (param.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            // getErrorStream can return null when there is no body; that case becomes an empty
            // string.
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
