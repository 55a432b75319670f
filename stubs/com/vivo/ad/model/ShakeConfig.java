package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's shake settings of an ad ("distanceThreshold", m/s² beyond gravity). */
public class ShakeConfig {
    private final float distanceThreshold;

    public ShakeConfig(JSONObject json) {
        distanceThreshold = (float) json.optDouble("distanceThreshold", 10);
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}
