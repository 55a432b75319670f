package com.vivo.mobilead.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's media config: the config object of a config response, kept as it came. */
public class AdData {
    private final JSONObject json;

    public AdData(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
