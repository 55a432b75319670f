// Stand-in for the Tencent AMS monitor SDK (its config loader): not served by any registry.
package com.tencent.ams.a.a.c;

import android.content.Context;

import com.tencent.ams.a.a.b.g;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c {
    private static volatile Context context;
    private static volatile g config;

    public static void c(Context ctx) {
        context = ctx;
    }

    /** Fetches the tracking config from url (a setting pointing at this machine). */
    public static void c(Context ctx, String url) throws Exception {
        context = ctx;
        if (url == null || url.isEmpty()) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            config = g.parse(new JSONObject(out.toString("UTF-8")));
        } finally {
            connection.disconnect();
        }
    }

    public static g a() {
        return config;
    }
}
