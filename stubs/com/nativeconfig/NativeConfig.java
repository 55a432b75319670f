package com.nativeconfig;

// Stand-in for the game SDK's native config, whose library the project lacks: the config text is the system property
// native.config (empty when unset), as the native library stand-in reads its values.
public final class NativeConfig {

    private NativeConfig() {
    }

    public static String getConfigString() {
        return System.getProperty("native.config", "");
    }
}
