package com.vivo.unionsdk.utils;

/* Stand-in for the vivo union SDK utility class of this name (the SDK jar is not in the project). */
public class MiitHelper {
    private static boolean loaded;

    public static boolean isOutward() {
        return false;
    }

    public static void initMiitLibrary() {
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /** Device identifiers; none can be read on this machine, so all are empty. */
    public static class IdInfo {
        public String getSsoId() { return ""; }
        public String getUdid() { return ""; }
        public String getAaid() { return ""; }
    }

    public static class DeviceIds extends IdInfo {
        public String getOaid() { return ""; }
        public String getVaid() { return ""; }
    }
}
