package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's server addresses. The ad server is not rebuilt: the addresses come from the
 * system property "vivo.ad.server" (a base URL), which points at this machine (a stand-in server answers there).
 */
public final class ApiUrls {
    public static String AD_LIST_URL = base() + "/adList";
    public static String CONFIG_URL = base() + "/config";

    private static String base() {
        return System.getProperty("vivo.ad.server", "http://127.0.0.1:8700");
    }

    /** Points the addresses at the server that the setting names now. */
    public static void reload() {
        AD_LIST_URL = base() + "/adList";
        CONFIG_URL = base() + "/config";
    }
}
