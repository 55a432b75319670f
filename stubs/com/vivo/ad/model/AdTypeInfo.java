package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's type info of an ad's app (1: opens a page in the installed app). */
public class AdTypeInfo {
    private final int type;

    public AdTypeInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
