// Stand-in for the Tencent AMS monitor SDK (its URL helpers): not served by any registry.
package com.tencent.ams.a.a.c;

import android.content.Context;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a {
    public static final String URL = "url";

    /** The key of a tracking URL: its host. */
    public static String b(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The URL without the parameters that the actions set, under URL. */
    public static Map<String, String> a(String url, List<String> names, String prefix, String suffix, String unused) {
        Map<String, String> result = new HashMap<>();
        result.put(URL, a(url, names, prefix, suffix));
        return result;
    }

    public static String a(String url, List<String> names, String prefix, String suffix) {
        String out = url;
        for (String name : names) {
            String start = prefix + name + suffix;
            int at = out.indexOf(start);
            if (at >= 0) {
                int end = out.indexOf(prefix, at + start.length());
                out = out.substring(0, at) + (end < 0 ? "" : out.substring(end));
            }
        }
        return out;
    }

    /** A macro value, URL-encoded. */
    public static String a(String value, com.tencent.ams.a.a.b.a action, com.tencent.ams.a.a.b.b item) {
        return value == null ? "" : Uri.encode(value);
    }

    /** The signature of a URL: SHA-1 of the app's package and the URL, in hex. */
    public static String a(Context context, String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest((context.getPackageName() + url).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : hash) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String a(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
