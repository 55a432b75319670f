package com.vivo.ad.model;

import java.util.List;

/** Stand-in for the vivo ad SDK's material of an ad: its type (1 image, 2 video, ...), items, title, summary, icon. */
public class AdMaterial {
    private final int type;
    private final List<AdItem> items;
    private final String title;
    private final String summary;
    private final String iconUrl;

    public AdMaterial(int type, List<AdItem> items, String title, String summary, String iconUrl) {
        this.type = type;
        this.items = items;
        this.title = title;
        this.summary = summary;
        this.iconUrl = iconUrl;
    }

    public int getType() {
        return type;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    private String positionId = "";

    /** The position id of the material on another ad network (a GDT ad's token): "materialPositionId" of the ad. */
    public String getPositionId() {
        return positionId;
    }

    AdMaterial withPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    private String videoUrl = "";
    private String videoId = "";
    private int duration;
    private String imageUrl = "";
    private int flags;

    /** The ad's video ("videoUrl", "videoId", "duration" in seconds) and image ("imageUrl"). */
    void setMedia(org.json.JSONObject json) {
        videoUrl = json.optString("videoUrl");
        videoId = json.optString("videoId");
        duration = json.optInt("duration");
        imageUrl = json.optString("imageUrl");
        flags = json.optInt("materialFlags");
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    /** The video's length in seconds. */
    public int getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The material's switches ("materialFlags"; see BitUtil.getBit). */
    public int getFlags() {
        return flags;
    }
}
