package com.vivo.mobilead.global.config;

/** Stand-in for the vivo ad SDK's global ad settings: the report flag that each report carries. */
public final class AdConfig {
    public static int reportFlag = 0;

    private AdConfig() {
    }
}
