package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdData;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's config holder: wraps the config object of a config response and keeps the last one. */
public final class AdDataManager {
    private static final AdDataManager INSTANCE = new AdDataManager();
    private volatile AdData adData;

    public static AdDataManager getInstance() {
        return INSTANCE;
    }

    public AdData parseAdData(JSONObject json) {
        return json == null ? null : new AdData(json);
    }

    public void setAdData(AdData data) {
        adData = data;
    }

    public AdData getAdData() {
        return adData;
    }
}
