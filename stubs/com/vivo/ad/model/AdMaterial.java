package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's material of an ad: its type (1 image, 2 video, ...). */
public class AdMaterial {
    private final int type;

    public AdMaterial(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
