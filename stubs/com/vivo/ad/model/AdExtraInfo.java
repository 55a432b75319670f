package com.vivo.ad.model;

import org.json.JSONObject;

/** Stand-in for the vivo ad SDK's app info of an ad (the app that it downloads). */
public class AdExtraInfo {
    private final JSONObject json;

    public AdExtraInfo(JSONObject json) {
        this.json = json;
    }

    public String getAppName() {
        return json.optString("name");
    }

    public String getAppPackage() {
        return json.optString("package");
    }

    public String getDownloadUrl() {
        return json.optString("downloadUrl");
    }

    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    public String getFileName() {
        return json.optString("fileName");
    }

    public long getFileSize() {
        return json.optLong("size");
    }

    /** 1: the ad jumps to its app's page on its own. */
    public int getJumpMode() {
        return json.optInt("jumpMode");
    }

    public String getQuickAppPackage() {
        return json.optString("quickAppPackage");
    }

    public float getScore() {
        return (float) json.optDouble("score", -1);
    }

    public String getReviewInfo() {
        return json.optString("reviewInfo");
    }

    public int getBlurFlag() {
        return json.optInt("blurFlag");
    }

    public String getScoreText() {
        return json.optString("scoreText");
    }

    public String getVersionName() {
        return json.optString("versionName");
    }

    public long getSize() {
        return json.optLong("size");
    }

    public String getDeveloper() {
        return json.optString("developer");
    }

    /** How often the app was downloaded, as the store words it. */
    public String getDownloadCount() {
        return json.optString("downloadCount");
    }

    /** 1: a click on the ad downloads the app in the ad's own page. */
    public int getDownloadMode() {
        return json.optInt("downloadMode");
    }
}
