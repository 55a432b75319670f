package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the vivo ad SDK's per-ad config: link and click flags and the tracking URLs. */
public class AdConfig {
    private final int realLink;
    private final int realClick;
    private final int flags;
    private final List<TrackUrl> trackUrls = new ArrayList<>();

    public AdConfig(JSONObject json) {
        realLink = json.optInt("realLink");
        realClick = json.optInt("realClick");
        flags = json.optInt("flags");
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
}
