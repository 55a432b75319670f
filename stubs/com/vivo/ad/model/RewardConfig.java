package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's reward rules of a reward video ad, read from its "rewardConfig" object
 * ("rewardSeconds" 30, "completePercent" 80, "checkInterval" 5, "endCardDelay" 0 s, "playMode", "retainStyle",
 * "retainMode", "actions": [{"count"}]; this stand-in's own keys and defaults).
 */
public class RewardConfig {
    private final JSONObject json;

    public RewardConfig(JSONObject json) {
        this.json = json;
    }

    public int getRewardSeconds() {
        return json.optInt("rewardSeconds", 30);
    }

    public int getCompletePercent() {
        return json.optInt("completePercent", 80);
    }

    public int getCheckInterval() {
        return json.optInt("checkInterval", 5);
    }

    public long getEndCardDelay() {
        return json.optLong("endCardDelay");
    }

    public int getPlayMode() {
        return json.optInt("playMode");
    }

    public int getRetainStyle() {
        return json.optInt("retainStyle");
    }

    public int getRetainMode() {
        return json.optInt("retainMode");
    }

    public List<ActionConfig> getActionConfigs() {
        List<ActionConfig> configs = new ArrayList<>();
        JSONArray actions = json.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            configs.add(new ActionConfig(actions.optJSONObject(i).optInt("count")));
        }
        return configs;
    }
}
