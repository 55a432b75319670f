package com.vivo.ad.model;

import java.util.List;

/** Stand-in for the vivo ad SDK's material of an ad: its type (1 image, 2 video, ...) and its items. */
public class AdMaterial {
    private final int type;
    private final List<AdItem> items;

    public AdMaterial(int type, List<AdItem> items) {
        this.type = type;
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public List<AdItem> getItems() {
        return items;
    }
}
