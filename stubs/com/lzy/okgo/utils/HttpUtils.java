/*
 * Stand-in for OkGo's (com.lzy.okgo, not served) URL helper: a URL with its query parameters.
 */
package com.lzy.okgo.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    /** url with each value of params appended as key=value, both encoded. */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                sb.append(first ? '?' : '&').append(encode(e.getKey())).append('=').append(encode(v));
                first = false;
            }
        }
        return sb.toString();
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
