package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's tracking URL of an ad (event type, URL). */
public class TrackUrl {
    private final int type;
    private final String url;

    public TrackUrl(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
