package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the vivo ad SDK's per-ad config: link and click flags, the tracking URLs and the shake. */
public class AdConfig {
    private final int realLink;
    private final int realClick;
    private final int flags;
    private final List<TrackUrl> trackUrls = new ArrayList<>();

    public AdConfig(JSONObject json) {
        realLink = json.optInt("realLink");
        realClick = json.optInt("realClick");
        flags = json.optInt("flags");
        this.json = json;
        JSONArray urls = json.optJSONArray("trackUrls");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            JSONObject u = urls.optJSONObject(i);
            if (u != null) {
                trackUrls.add(new TrackUrl(u.optInt("type"), u.optString("url")));
            }
        }
    }

    public int getRealLink() {
        return realLink;
    }

    public int getRealClick() {
        return realClick;
    }

    public int getFlags() {
        return flags;
    }

    public List<TrackUrl> getTrackUrls() {
        return trackUrls;
    }

    /** The ad dialog's shake: "shake" 1 turns it on, "shakeConfig" sets it. */
    private final JSONObject json;

    public boolean isShakeEnabled() {
        return json.optInt("shake") == 1;
    }

    public ShakeConfig getShakeConfig() {
        JSONObject config = json.optJSONObject("shakeConfig");
        return config == null ? null : new ShakeConfig(config);
    }
}
