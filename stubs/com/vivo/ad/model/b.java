package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's ad model under its obfuscated name, as the game's report reads it: the ad
 * (AdInfo) with its source (C), its tracking text (T), its extra object (f) and its app (B).
 */
public class b extends AdInfo {
    private final JSONObject json;

    public b(JSONObject json) {
        super(json);
        this.json = json;
    }

    /** The ad id. */
    public String F() {
        return getAdId();
    }

    /** The ad type. */
    public int l() {
        return getAdType();
    }

    /** The material mode. */
    public int j() {
        return getMaterialMode();
    }

    /** The ad's source; null when the ad has none. */
    public Source C() {
        JSONObject source = json.optJSONObject("source");
        return source == null ? null : new Source(source.optInt("type"));
    }

    /** The ad's tracking text; null when the ad has none. */
    public Tracking T() {
        return json.has("tracking") ? new Tracking(json.optString("tracking")) : null;
    }

    /** The ad's extra object; null when the ad has none. */
    public Object f() {
        return json.opt("extra");
    }

    /** The ad's app; null when the ad has none. */
    public App B() {
        JSONObject app = json.optJSONObject("appInfo");
        return app == null ? null : new App(app.optString("package"), app.optString("extra"));
    }

    public static class Source {
        private final int type;

        Source(int type) {
            this.type = type;
        }

        /** The source type (1: a network ad). */
        public int a() {
            return type;
        }
    }

    public static class Tracking {
        private final String text;

        Tracking(String text) {
            this.text = text;
        }

        public String e() {
            return text;
        }
    }

    public static class App {
        private final String packageName;
        private final String extra;

        App(String packageName, String extra) {
            this.packageName = packageName;
            this.extra = extra;
        }

        public String d() {
            return packageName;
        }

        /** The app's extra JSON text. */
        public String r() {
            return extra;
        }
    }
}
