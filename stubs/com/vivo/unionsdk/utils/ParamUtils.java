package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import java.util.HashMap;
import java.util.Map;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class ParamUtils {
    /** A query string "k=v&amp;k2=v2" of the map, values URL-encoded. */
    public static String buildParams(String prefix, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                    sb.append('&');
                }
                sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
            }
        }
        return sb.toString();
    }

    public static String build(String path, Map<String, String> params) {
        return buildUrl(path, params);
    }

    public static String buildUrl(String url, Map params) {
        String base = url == null ? "" : url;
        return buildParams(base + (base.contains("?") ? "&" : "?"), params);
    }

    public static String appendParams(String url, Map<String, String> params) {
        return buildUrl(url, params);
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        }
        return map;
    }

    /** The url without its query and fragment. */
    public static String formatUrl(String url) {
        if (url == null) {
            return null;
        }
        int cut = url.indexOf('?');
        if (cut < 0) {
            cut = url.indexOf('#');
        }
        return cut < 0 ? url : url.substring(0, cut);
    }

    public static void appendCommonParams(Activity activity, HashMap params) {
        if (activity != null) {
            params.put("pkgName", activity.getPackageName());
        }
        params.put("model", android.os.Build.MODEL);
    }

    /** The signature pair (name, value) over the sorted parameters. */
    public static String[] getSignParams(HashMap params) {
        if (params == null || params.isEmpty()) {
            return new String[0];
        }
        StringBuilder sb = new StringBuilder();
        for (Object key : new java.util.TreeMap<Object, Object>(params).keySet()) {
            sb.append(key).append('=').append(params.get(key)).append('&');
        }
        return new String[] {"signature", Integer.toHexString(sb.toString().hashCode())};
    }
}
